/* Stands for TitleBar's ITitleBarStyle (com.hjq.bar, not served on Maven Central): the values a bar is built from. */
package com.hjq.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public interface ITitleBarStyle {

    TextView createLeftView(Context context);

    TextView createTitleView(Context context);

    TextView createRightView(Context context);

    Drawable getTitleBarBackground(Context context);

    Drawable getLeftTitleBackground(Context context);

    Drawable getRightTitleBackground(Context context);

    int getLeftHorizontalPadding(Context context);

    int getTitleHorizontalPadding(Context context);

    int getRightHorizontalPadding(Context context);

    int getChildVerticalPadding(Context context);

    int getLeftIconPadding(Context context);

    CharSequence getTitle(Context context);

    Drawable getLeftIcon(Context context);

    int getLeftIconWidth(Context context);

    int getLeftIconHeight(Context context);

    int getTitleIconWidth(Context context);

    int getTitleIconHeight(Context context);

    int getRightIconWidth(Context context);

    int getRightIconHeight(Context context);

    ColorStateList getLeftTitleColor(Context context);

    ColorStateList getTitleColor(Context context);

    ColorStateList getRightTitleColor(Context context);

    float getLeftTitleSize(Context context);

    float getTitleSize(Context context);

    float getRightTitleSize(Context context);

    /**
     * The style here has no entry for the divider line, so TitleBar fixes its colour and one-pixel
     * height; the library's style also supplies the line's drawable and size.
     */
    boolean isLineVisible(Context context);
}
