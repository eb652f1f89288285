/*
 * Builds a bottom-anchored tip dialog with a title, HTML content and an image. It can be closed
 * only by its arrow view. Setters write straight into the inflated views and return the builder,
 * so calls can be chained before the dialog is shown.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melmerio.dx2.R;

import anim.AnimAction;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import aop.SingleClick;

import ui.dialog.CommonDialog;

/**
 * 通用提示对话框
 */
public final class BottomTip {

    /**
     * Only the arrow view is registered for clicks, and onClick just dismisses on it.
     */
    public static final class TipDialog extends CommonDialog.Builder<TipDialog> {

        public TipDialog(Context context) {
            super(context);

            setContentView(R.layout.dialog_bottom_tip);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            addOnClickListener(this, R.id.iv_arrow);

            setGravity(Gravity.BOTTOM);
            // Not cancelable, so back presses and outside touches do not close it; only the arrow
            // does.
            setCancelable(false);
            setWidth(ScreenUtils.getScreenWidth());
        }

        @Override
        public TipDialog setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public TipDialog setTitle(String text) {
            ((TextView) findViewById(R.id.tv_title)).setText(text);
            return this;
        }

        public TipDialog setContentRes(@StringRes int id) {
            return setContent(getString(id));
        }

        public TipDialog setContent(String text) {
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            return this;
        }

        public TipDialog setImageRes(@DrawableRes int id) {
            ((ImageView) findViewById(R.id.iv_hint_img)).setImageResource(id);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id==R.id.iv_arrow){
                dismiss();
            }
        }
    }
}
