/*
 * Shows a centered, non-cancelable dialog with a close button and a download row. Download saves a
 * bundled QR image, and both buttons then dismiss the dialog. Every click enters onClick, which
 * builds an AspectJ join point and hands it to guardedOnClick. guardedOnClick drops a repeat of
 * the same click inside the SingleClick interval; otherwise it runs onClickBody. Saving goes
 * through c0, which passes a WeComSaveQrCodeInvocation to PermissionsAspect, so saveQrCodeImage
 * runs only if that aspect proceeds. The static join point parts are shared by all instances and
 * set when the class loads, and both annotations are cached on first use.
 */
package app.dialog;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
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

public class WeComDialogs {

    public static final class WeComDialog extends BaseDialog.Builder<WeComDialog> {
        /**
         * PermissionsAnnotation of c0. It stays null until the first save request looks it up by
         * reflection, and then it is reused.
         */
        public static Annotation saveQrCodeAnnotation;
        public static JoinPoint.StaticPart onClickStaticPart;
        public static Annotation onClickAnnotation;
        public static JoinPoint.StaticPart saveQrCodeStaticPart;
        /**
         * Kept so saveQrCodeImage can show its toast on the activity that opened the dialog.
         */
        public AppActivity activity;

        public WeComDialog(AppActivity appActivity) {
            super(appActivity);
            this.activity = appActivity;
            setContentView(R.layout.dialog_wecom);
            setAnimStyle(AnimAction.ANIM_SCALE);
            // Both ids are routed to this builder's onClick, so onClickBody has to tell them
            // apart.
            setOnClickListener(this, R.id.iv_close, R.id.download_ll);
            setGravity(Gravity.CENTER);
            setCancelable(false);
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The join point carries this builder as this and target, with the clicked view as
                // its only argument; that argument's string form later becomes part of the
                // repeat-click tag.
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = onClickAnnotation;
                // Reflection runs only while the cache is empty, so normally only on the first
                // click.
                if (annotation == null) {
                    annotation = WeComDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    onClickAnnotation = annotation;
                }
                guardedOnClick(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // Any Throwable from the guard, including a checked NoSuchMethodException, is
                // rethrown unchanged even though onClick declares no throws clause.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        // Looked up by name through getDeclaredMethod("c0")
        @PermissionsAnnotation(descriptionId = R.string.permission_save_image_description, value = Manifest.permission.READ_MEDIA_IMAGES)
        public final void c0() throws NoSuchMethodException {
            // The join point has no arguments because the saveQrCode static part describes a
            // method without parameters.
            JoinPoint joinPoint = Factory.makeJP(saveQrCodeStaticPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // Order matters: WeComSaveQrCodeInvocation.proceed casts element 0 to the dialog and
            // element 1 to the join point.
            Object[] arguments = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new WeComSaveQrCodeInvocation(arguments).linkClosureAndJoinPoint(69648);
            Annotation annotation = saveQrCodeAnnotation;
            if (annotation == null) {
                annotation = WeComDialog.class.getDeclaredMethod("c0").getAnnotation(PermissionsAnnotation.class);
                saveQrCodeAnnotation = annotation;
            }
            // Control now belongs to PermissionsAspect. From here, saveQrCodeImage is reached only
            // if the aspect calls proceed on this join point.
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionsAnnotation) annotation);
        }

        public static final void saveQrCodeImage(WeComDialog dialog, JoinPoint joinPoint) {
            // The bitmap comes from the dialog's own resources, but it is saved with the
            // application context, not the dialog's.
            ImageSaver.saveBitmap(((BitmapDrawable) dialog.getResources().getDrawable(R.drawable.dx_wecom)).getBitmap(), AppApplication.getAppContext());
            dialog.activity.toast(R.string.save_success);
        }

        static {
            // Running this at class load means both static parts exist before any instance can
            // click or save.
            initStaticParts();
        }

        public static void initStaticParts() {
            Factory factory = new Factory("DxWeComDialog.java", WeComDialog.class);
            // Both parts describe method executions: onClick with one View parameter, and
            // saveQrCode with none. Every join point this class creates reuses them.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "app.dialog.WeComDialogs$WeComDialog", "android.view.View", "view", "", "void"), 40);
            saveQrCodeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "saveQrCode", "app.dialog.WeComDialogs$WeComDialog", "", "", "", "void"), 53);
        }

        // Skips the click when the same call repeats within the SingleClick interval
        public static final void guardedOnClick(WeComDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
            // Builds a tag such as ClassName.onClick(viewString) from the declaring type, the
            // method name and each argument's toString, with arguments joined by a comma and a
            // space.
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
            // Example: with a SingleClick value of 500 and a last accepted click at 10000 ms, a
            // click at 10300 with the same tag is dropped. A click at 10600, or one on a different
            // view, passes.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect)
                    < singleClick.value()
                    && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect))) {
                Logger.tag("SingleClick");
                Logger.info("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
                return;
            }
            // Time and tag are stored only for accepted clicks, so dropped clicks never extend the
            // window. Because the aspect instance is shared, an accepted click on any guarded
            // method replaces the last tag.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect,
                    currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect,
                    tag);
            // The proceeding join point fills the join point slot, but onClickBody never reads it.
            onClickBody(dialog, view, proceedingJoinPoint);
        }

        public static final void onClickBody(WeComDialog dialog, View view, JoinPoint joinPoint) throws NoSuchMethodException {
            // Close dismisses. Download first requests the save through c0 and then falls through
            // to the same dismiss. Any other id returns without effect.
            int id = view.getId();
            if (id != R.id.iv_close) {
                if (id != R.id.download_ll) {
                    return;
                }
                dialog.c0();
            }
            dialog.dismiss();
        }
    }
}
