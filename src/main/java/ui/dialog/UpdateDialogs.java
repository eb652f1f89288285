/*
 * Builds a non-cancelable update prompt whose release notes, version and force flag are set
 * through chained setters, and whose two buttons pass through a repeat-click filter. onClick
 * builds a join point, looks up and caches the SingleClick annotation, and hands off to
 * singleClickAdvice. That method compares a tag and a timestamp with the last ones kept on the
 * SingleClickAspect instance, then calls handleClick. Close dismisses the dialog, while submit
 * tries installed app stores in a fixed order and falls back to a browser download page.
 * initJoinPoints must run before any click, because onClick reads onClickStaticPart.
 */
package ui.dialog;

import app.data.AppConstants;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.AppUtils;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.aop.SingleClickAspect;
import com.melmerio.widget.view.SubmitButton;

import anim.AnimAction;

import java.io.File;
import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.runtime.reflect.Factory;
import aop.SingleClick;
import com.melmerio.jackery.log.Logger;
import com.melmerio.jackery.util.StringUtils;

/**
 *    dscription  : 版本更新对话框
 */
public final class UpdateDialogs {

    public static final class UpdateDialog extends BaseDialog.Builder<UpdateDialog> {

        /**
         * Static join-point descriptor, set once by initJoinPoints and shared by every dialog
         * instance.
         */
        public static JoinPoint.StaticPart onClickStaticPart;
        /**
         * Cached SingleClick annotation of onClick; it stays null until the first click looks it
         * up by reflection.
         */
        public static Annotation onClickAnnotation;

        public final TextView contentView;
        public final TextView versionView;
        public final ProgressBar progressBar;

        public final SubmitButton submitButton;

        public final AppCompatImageView closeButton;

        static {
            // Runs once when the class loads, so onClickStaticPart is non-null before any onClick
            // call.
            initJoinPoints();
        }

        public UpdateDialog(Context context) {
            super(context);
            setContentView(R.layout.common_dialog_update);
            setAnimStyle(AnimAction.ANIM_DIALOG);
            // The dialog starts non-cancelable; setForceUpdate later decides whether cancelling is
            // allowed.
            setCancelable(false);
            contentView = findViewById(R.id.tv_update_content);
            versionView = findViewById(R.id.tv_version);
            progressBar = findViewById(R.id.pb_update_progress);
            submitButton = findViewById(R.id.btn_update);
            closeButton = findViewById(R.id.iv_close);
            // Registers this builder as the listener for both buttons, so every tap enters onClick
            // and then the click filter.
            setOnClickListener(this, submitButton, closeButton);
            // Lets long release notes scroll inside the text view rather than growing the dialog.
            contentView.setMovementMethod(new ScrollingMovementMethod());
        }

        /**
         * Dispatches by view identity; views other than the two buttons are ignored, and the join
         * point is not used.
         */
        public static final void handleClick(UpdateDialog dialog, View view, JoinPoint joinPoint) {
            if (view == dialog.closeButton) {
                dialog.dismiss();
            } else if (view == dialog.submitButton) {
                // Passes the running app's own package name, so the store opens this app's details
                // page.
                openMarket(dialog.context, AppUtils.getAppPackageName());
            }
        }

        // Click filter woven in by SingleClickAspect: repeated clicks on the same method within the interval are dropped
        public static final void singleClickAdvice(UpdateDialog dialog, View view, JoinPoint joinPoint,
                SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
            // The tag names the call by declaring type, method name and each argument's toString,
            // comma separated, as in Type.onClick(viewA), so taps on different views get different
            // tags.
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
            long currentTimeMillis = System.currentTimeMillis();
            // A click is dropped only when both hold: fewer than singleClick.value() ms have
            // passed since the last accepted click, and the tag is the same. With value 1000 and a
            // last click at 5000, a same-view click at 5600 is logged and ignored, while one at
            // 6100 passes.
            if (currentTimeMillis
                    - SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect)
                    < singleClick.value()
                    && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect))) {
                Logger.tag("SingleClick");
                Logger.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
                return;
            }
            // Time and tag are stored before dispatching, so this accepted click becomes the
            // baseline for the next one, held on the aspect instance.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect,
                    currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect,
                    tag);
            handleClick(dialog, view, proceedingJoinPoint);
        }

        public static void initJoinPoints() {
            Factory factory = new Factory("UpdateDialog.java", UpdateDialog.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "ui.dialog.UpdateDialogs$UpdateDialog", "android.view.View", "view", "", "void"), 127);
        }

        /**
         * Walks the store packages in array order and opens the first installed one at the market
         * details URI for packageName; if none is installed, the browser page opens instead.
         */
        public static void openMarket(Context context, String packageName) {
            try {
                // 优先尝试打开应用市场
                String[] markets = {"com.huawei.appmarket", "com.bbk.appstore", "com.oppo.market", "com.xiaomi.market"};
                for (String market : markets) {
                    if (AppUtils.isAppInstalled(market)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        intent.setPackage(market);
                        context.startActivity(intent);
                        return;
                    }
                }

                // 如果没有找到市场，打开浏览器下载
                openDownloadPage(context);

            } catch (Exception e) {
                // Any exception, including startActivity finding no handler, is only printed
                // before the browser fallback runs; if the fallback also throws, that exception
                // reaches the caller.
                e.printStackTrace();
                // 异常时打开浏览器
                openDownloadPage(context);
            }
        }

        public static void openDownloadPage(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.APP_DOWNLOAD_URL));
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public UpdateDialog setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }

        public UpdateDialog setFileMd5(String md5) {
            fileMd5 = md5;
            return this;
        }

        /**
         * Force mode hides the close button and blocks cancelling; passing false restores both, so
         * the last call wins.
         */
        public UpdateDialog setForceUpdate(boolean force) {
            forceUpdate = force;
            closeButton.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public UpdateDialog setUpdateContent(CharSequence text) {
            contentView.setText(text);
            // A null text hides the view, while an empty string still shows it.
            contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public UpdateDialog setVersionName(CharSequence text) {
            versionView.setText(text);
            return this;
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The join point carries this dialog as both this and target, with the clicked
                // view as its only argument.
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = onClickAnnotation;
                // The first click reads SingleClick from onClick(View) by reflection and stores it
                // in the static field, which later clicks reuse.
                if (annotation == null) {
                    annotation = UpdateDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    onClickAnnotation = annotation;
                }
                singleClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // Checked throwables from the reflection lookup or the advice are rethrown
                // unchanged through sneakyThrow.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * The cast to T is unchecked under erasure, so the original throwable is thrown without
         * wrapping; the RuntimeException return type only lets callers write throw, since the
         * method never returns.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public String downloadUrl;

        public File file;
        public String fileMd5;

        public boolean forceUpdate;
        public boolean downloading;
        public boolean downloadComplete;
    }
}
