/*
 * Shows a centered, non-cancelable dialog with a close button and a download row for a bundled
 * code image. Every click enters onClick, which builds an AspectJ join point and passes it to
 * guardedOnClick. guardedOnClick drops a repeat of the same click inside the SingleClick interval
 * and otherwise runs onClickBody. Download goes through c0, which hands a
 * QrAppletsSaveQrCodeInvocation to PermissionsAspect, so saveQrCodeImage runs only if that aspect
 * proceeds. When it runs, it flattens the image onto white, saves it and shows a toast. Static
 * join point parts and the two cached annotations are shared by all instances.
 */
package app.dialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.aop.PermissionsAspect;
import com.melmerio.jackery.aop.SingleClickAspect;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.app.AppApplication;

import anim.AnimAction;

import image.ImageSaver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.runtime.reflect.Factory;
import aop.PermissionsAnnotation;
import aop.SingleClick;
import com.melmerio.jackery.log.Logger;
import com.melmerio.jackery.util.StringUtils;

/**
 * 小程序码弹窗
 */
public class QrAppletsDialogs {
    public static final class QrAppletsDialog extends BaseDialog.Builder<QrAppletsDialog> {
        /**
         * PermissionsAnnotation of c0, cached after the first reflective lookup.
         */
        public static Annotation saveQrCodeAnnotation;
        public static JoinPoint.StaticPart onClickStaticPart;
        public static Annotation onClickAnnotation;
        /**
         * Describes the saveQrCode execution, and is reused by every join point that c0 builds.
         */
        public static JoinPoint.StaticPart saveQrCodeStaticPart;

        /**
         * Activity whose toast reports the save.
         */
        public AppActivity activity;

        static {
            // Runs at class load, so both static parts exist before the constructor or any click.
            initStaticParts();
        }

        public QrAppletsDialog(AppActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.dialog_qr_applets);
            setAnimStyle(AnimAction.ANIM_SCALE);
            // Both ids reach onClick and are told apart only in onClickBody.
            setOnClickListener(this, R.id.iv_close, R.id.download_ll);
            setGravity(Gravity.CENTER);
            setCancelable(false);
        }

        // Skips the click when the same call repeats within the SingleClick interval
        public static final void guardedOnClick(QrAppletsDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
            // Combines the declaring class, the method name and each argument's toString into a
            // tag that identifies this exact call.
            Signature signature = proceedingJoinPoint.getSignature();
            String className = signature.getDeclaringType().getName();
            String methodName = signature.getName();
            StringBuilder builder = new StringBuilder(StringUtils.concat(className, ".", methodName));
            builder.append("(");
            Object[] args = proceedingJoinPoint.getArgs();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (i != 0) {
                    builder.append(", ");
                }
                builder.append(arg);
            }
            String tag = builder.append(")").toString();
            // Example: with a SingleClick value of 1000 and the same tag last accepted at 4000 ms,
            // a click at 4999 is skipped and a click at 5000 runs.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect)
                    < singleClick.value()
                    && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect))) {
                Logger.tag("SingleClick");
                Logger.info("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
                return;
            }
            // The shared aspect records only accepted clicks, so any guarded method that passes
            // replaces the stored tag.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect,
                    currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect,
                    tag);
            // Hands on the proceeding join point, which onClickBody never reads.
            onClickBody(dialog, view, proceedingJoinPoint);
        }

        public static void initStaticParts() {
            Factory factory = new Factory("QrAppletsDialog.java", QrAppletsDialog.class);
            // Both parts describe method executions returning void: onClick with one View
            // parameter, and saveQrCode with none.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "app.dialog.QrAppletsDialogs$QrAppletsDialog", "android.view.View", "view", "", "void"), 43);
            saveQrCodeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "saveQrCode", "app.dialog.QrAppletsDialogs$QrAppletsDialog", "", "", "", "void"), 56);
        }

        public static final void onClickBody(QrAppletsDialog dialog, View view, JoinPoint joinPoint) throws NoSuchMethodException {
            // Close dismisses. Download requests the save through c0 and then also dismisses.
            // Other ids return without effect.
            if (view.getId() != R.id.iv_close) {
                if (view.getId() != R.id.download_ll) {
                    return;
                }
                dialog.c0();
            }
            dialog.dismiss();
        }

        public static final void saveQrCodeImage(QrAppletsDialog dialog, JoinPoint joinPoint) {
            // 保存二维码图片到本地
            Drawable drawable = dialog.getResources().getDrawable(R.drawable.applets_qr_code_icon);
            // The cast requires the resource to decode to a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            // The copy must be mutable, because Canvas can draw only into a mutable bitmap.
            Bitmap bitmapWithWhiteBackground = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmapWithWhiteBackground);
            // The fill covers the copied pixels. Drawing the original on top afterwards keeps its
            // opaque parts and turns its transparent parts white, so the fill must come first.
            canvas.drawColor(Color.WHITE); // 绘制白色背景
            canvas.drawBitmap(bitmap, 0, 0, null);

            // The white-backed copy is saved, not the original bitmap.
            ImageSaver.saveBitmap(bitmapWithWhiteBackground, AppApplication.getAppContext());
            dialog.activity.toast(R.string.save_success);
        }

        // Looked up by name through getDeclaredMethod("c0")
        @PermissionsAnnotation(descriptionId = R.string.permission_save_image_description, value = Manifest.permission.READ_MEDIA_IMAGES)
        public final void c0() throws NoSuchMethodException {
            // No arguments are passed, because the saveQrCode part describes a method without
            // parameters.
            JoinPoint joinPoint = Factory.makeJP(saveQrCodeStaticPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order must match the casts in proceed: dialog first, join point second.
            Object[] arguments = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new QrAppletsSaveQrCodeInvocation(arguments).linkClosureAndJoinPoint(69648);
            Annotation annotation = saveQrCodeAnnotation;
            if (annotation == null) {
                annotation = QrAppletsDialog.class.getDeclaredMethod("c0").getAnnotation(PermissionsAnnotation.class);
                saveQrCodeAnnotation = annotation;
            }
            // From here, saveQrCodeImage is reached only through the closure's proceed.
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionsAnnotation) annotation);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            try {
                // The join point wraps this dialog and the clicked view, and the guard builds its
                // tag from them.
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = onClickAnnotation;
                // Reflection runs only until the first click fills the cache.
                if (annotation == null) {
                    annotation = QrAppletsDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    onClickAnnotation = annotation;
                }
                guardedOnClick(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // Checked exceptions such as NoSuchMethodException escape unchanged, even though
                // onClick declares none.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
