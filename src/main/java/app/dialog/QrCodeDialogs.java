/*
 * Shows a centered, non-cancelable dialog that fetches a bean from QrCodeApi. The bean is
 * serialized to JSON with Gson and drawn as a QR bitmap sized to the image view. The constructor
 * starts the request, and the refresh button or a tap on the failure layout repeats it. Success
 * shows the QR layout and hides the failure layout; failure does the opposite. Close and refresh
 * clicks pass through onClick, which wraps them in an AspectJ join point so guardedOnClick can
 * drop repeated identical clicks inside the SingleClick interval.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.aop.SingleClickAspect;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.QrCodeApi;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import anim.AnimAction;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.runtime.reflect.Factory;
import aop.SingleClick;
import com.melmerio.jackery.log.Logger;
import com.melmerio.jackery.util.StringUtils;
import qrcode.QrCodeEncoder;
import com.hjq.http.request.PostRequest;

public class QrCodeDialogs {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * Built once in the static initializer and shared by the join point of every click.
         */
        public static JoinPoint.StaticPart onClickStaticPart;
        /**
         * SingleClick annotation of onClick, looked up by reflection on the first click and then
         * cached.
         */
        public static Annotation onClickAnnotation;
        public Context context;
        public ImageView qrCodeImage;
        public LinearLayoutCompat qrCodeLayout;
        public LinearLayoutCompat qrFailLayout;

        public Builder(Context context) {
            super(context);
            this.context = context;
            setContentView(R.layout.dialog_qr_code);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setOnClickListener(this, R.id.iv_close, R.id.tv_refresh);
            this.qrCodeLayout = findViewById(R.id.qr_ll);
            this.qrFailLayout = findViewById(R.id.qr_fail_ll);
            this.qrCodeImage = findViewById(R.id.iv_qr_code);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            // Called last, so the layout and image fields already exist when the callbacks touch
            // them.
            loadQrCode(this.context);
        }

        public void loadQrCode(Context context) {
            // Requests only when the stored context is an AppActivity. Otherwise nothing loads and
            // neither layout changes.
            if (this.context instanceof AppActivity) {
                final AppActivity appActivity = (AppActivity) context;
                new PostRequest(appActivity).api(new QrCodeApi()).request(new HttpCallback<HttpData<QrCodeApi.Bean>>(appActivity) {

                    @Override
                    public void onSucceed(HttpData<QrCodeApi.Bean> result) {
                        // A null payload leaves both layouts as they were.
                        QrCodeApi.Bean data = result.getData();
                        if (data != null) {
                            // Encodes the whole bean as JSON, at the image view's width and height
                            // at the moment the response arrives.
                            Bitmap bitmap = QrCodeEncoder.encode(new Gson().toJson(data), Builder.this.qrCodeImage.getWidth(), Builder.this.qrCodeImage.getHeight(), null);
                            // If encoding returns null, the previous image stays, but the QR
                            // layout is still shown.
                            if (bitmap != null) {
                                Builder.this.qrCodeImage.setImageBitmap(bitmap);
                            }
                            Builder.this.qrCodeLayout.setVisibility(View.VISIBLE);
                            Builder.this.qrFailLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback runs first. Then the failure layout is shown and made
                        // tappable so it can retry.
                        super.onFail(e);
                        Builder.this.qrFailLayout.setVisibility(View.VISIBLE);
                        // Each failure sets a fresh listener, which replaces the previous one
                        // rather than adding another.
                        Builder.this.qrFailLayout.setOnClickListener(view -> onRetryClick(view));
                        Builder.this.qrCodeLayout.setVisibility(View.GONE);
                    }

                    private void onRetryClick(View view) {
                        // Retries with the stored context, so a retry goes through the same
                        // AppActivity check as the first load.
                        Builder.this.loadQrCode(Builder.this.context);
                    }
                });
            }
        }

        static {
            // Static parts are set at class load, before any instance can receive a click.
            initStaticParts();
        }

        public static void initStaticParts() {
            Factory factory = new Factory("QRCodeDialog.java", Builder.class);
            // Describes an execution of onClick with one View parameter named view, returning
            // void.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "app.dialog.QrCodeDialogs$Builder", "android.view.View", "view", "", "void"), 52);
        }

        // Skips the click when the same call repeats within the SingleClick interval
        public static final void guardedOnClick(Builder dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
            // The tag is the declaring class, a dot, the method name and the comma-separated
            // toString of each argument, in parentheses.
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
            // Example: with a SingleClick value of 800 and a last accepted tag stored at 2000 ms,
            // the same tag at 2500 is logged and skipped, while the same tag at 2900 runs.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect)
                    < singleClick.value()
                    && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect))) {
                Logger.tag("SingleClick");
                Logger.info("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
                return;
            }
            // Only accepted clicks update the shared aspect's time and tag, so a rejected click
            // never delays the next accepted one.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect,
                    currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect,
                    tag);
            // Passes the proceeding join point along unused; onClickBody works from the view id
            // alone.
            onClickBody(dialog, view, proceedingJoinPoint);
        }

        public static final void onClickBody(Builder builder, View view, JoinPoint joinPoint) {
            // Close dismisses. Refresh starts another request without hiding either layout first.
            // Other ids are ignored.
            if (view.getId() == R.id.iv_close) {
                builder.dismiss();
            } else if (view.getId() == R.id.tv_refresh) {
                builder.loadQrCode(builder.context);
            }
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The join point holds this builder and the clicked view, and the guard later
                // reads both its signature and its arguments.
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = onClickAnnotation;
                // Reflection is needed only until the first click fills the cache.
                if (annotation == null) {
                    annotation = Builder.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    onClickAnnotation = annotation;
                }
                guardedOnClick(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // Rethrows any Throwable from the guard unchanged without declaring it, checked or
                // not.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
