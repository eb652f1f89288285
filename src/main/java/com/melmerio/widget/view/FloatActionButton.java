/*
 * A round floating button that slides in (show) and out (hide) with a short scale animation.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows and hides the button with a 200 ms scale animation around its centre. show makes it
 * visible first and then grows it to full size; hide shrinks it to zero and only then sets it
 * INVISIBLE, so it keeps its layout space.
 */
public class FloatActionButton extends AppCompatImageView {

    private static final long DURATION = 200;

    public FloatActionButton(Context context) {
        super(context);
    }

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public void hide() {
        animate().scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(() -> setVisibility(INVISIBLE)).start();
    }
}
