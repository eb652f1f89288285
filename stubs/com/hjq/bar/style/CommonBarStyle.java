/* Stands for TitleBar's CommonBarStyle (com.hjq.bar, not served on Maven Central): plain defaults a style overrides. */
package com.hjq.bar.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.bar.ITitleBarStyle;

/**
 * Gives each ITitleBarStyle value a fixed default for subclasses to override: bare TextViews for
 * the three parts, a white bar, black text at 15, 17 and 15 sp, no icons or side backgrounds, and
 * paddings that dp() turns into pixels, dropping the fraction when it casts to int.
 */
public abstract class CommonBarStyle implements ITitleBarStyle {

    protected static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    protected static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public TextView createLeftView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView createTitleView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView createRightView(Context context) {
        return new TextView(context);
    }

    @Override
    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getLeftTitleBackground(Context context) {
        return null;
    }

    @Override
    public Drawable getRightTitleBackground(Context context) {
        return null;
    }

    @Override
    public int getLeftHorizontalPadding(Context context) {
        return dp(context, 12);
    }

    @Override
    public int getTitleHorizontalPadding(Context context) {
        return 0;
    }

    @Override
    public int getRightHorizontalPadding(Context context) {
        return dp(context, 12);
    }

    @Override
    public int getChildVerticalPadding(Context context) {
        return dp(context, 14);
    }

    @Override
    public int getLeftIconPadding(Context context) {
        return dp(context, 2);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return "";
    }

    @Override
    public Drawable getLeftIcon(Context context) {
        return null;
    }

    @Override
    public int getLeftIconWidth(Context context) {
        return 0;
    }

    @Override
    public int getLeftIconHeight(Context context) {
        return 0;
    }

    @Override
    public int getTitleIconWidth(Context context) {
        return 0;
    }

    @Override
    public int getTitleIconHeight(Context context) {
        return 0;
    }

    @Override
    public int getRightIconWidth(Context context) {
        return 0;
    }

    @Override
    public int getRightIconHeight(Context context) {
        return 0;
    }

    @Override
    public ColorStateList getLeftTitleColor(Context context) {
        return ColorStateList.valueOf(Color.BLACK);
    }

    @Override
    public ColorStateList getTitleColor(Context context) {
        return ColorStateList.valueOf(Color.BLACK);
    }

    @Override
    public ColorStateList getRightTitleColor(Context context) {
        return ColorStateList.valueOf(Color.BLACK);
    }

    @Override
    public float getLeftTitleSize(Context context) {
        return sp(context, 15);
    }

    @Override
    public float getTitleSize(Context context) {
        return sp(context, 17);
    }

    @Override
    public float getRightTitleSize(Context context) {
        return sp(context, 15);
    }

    @Override
    public boolean isLineVisible(Context context) {
        return true;
    }

    /** Gravity of the title inside the bar. */
    public int getTitleGravity(Context context) {
        return Gravity.CENTER;
    }
}
