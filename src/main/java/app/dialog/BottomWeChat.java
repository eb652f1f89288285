/*
 * Builds a bottom-anchored, non-cancelable dialog from a fixed layout that closes only when its
 * back view is clicked.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.melmerio.dx2.R;

import anim.AnimAction;

import aop.SingleClick;

import ui.dialog.CommonDialog;

public class BottomWeChat {

    /**
     * Has no setters of its own; it only inflates the layout and handles the back click.
     */
    public static final class WeChatDialog extends CommonDialog.Builder<WeChatDialog> {

        public WeChatDialog(Context context) {
            super(context);

            setContentView(R.layout.dialog_bottom_wechat);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            addOnClickListener(this, R.id.back_iv);

            setGravity(Gravity.BOTTOM);
            // Back presses and outside touches are ignored, so back_iv is the only way to close
            // it.
            setCancelable(false);
            setWidth(ScreenUtils.getScreenWidth());
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id==R.id.back_iv){
                dismiss();
            }
        }
    }
}
