/*
 * Supplies the title bar's style values, each read fresh from app resources on every call. Sizes
 * come from dimension resources and colors from color resources, wrapped as single-color lists or
 * a ColorDrawable. Text views are created anew per call. The title text is taken from the current
 * Activity's manifest label, unless that label equals the application's own label. Both title
 * button backgrounds are null, and the bottom line is never shown.
 */
package com.melmerio.jackery.other;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.melmerio.dx2.R;

import com.hjq.bar.style.CommonBarStyle;
import com.hjq.language.MultiLanguages;

import ob.ActionTextView;
import androidx.core.content.ContextCompat;

/**
 * 标题栏样式集
 */
public final class TitleBarStyle extends CommonBarStyle {

    @Override
    public int getLeftHorizontalPadding(Context context) {
        // getDimension returns density-scaled pixels as a float, and the int cast truncates; e.g.
        // 8dp at density 2.75 gives 22.0, then 22.
        return (int) context.getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    public float getTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_17);
    }

    @Override
    public ColorStateList getTitleColor(Context context) {
        // A null theme means theme attributes are ignored, and valueOf gives one color for every
        // view state.
        return ColorStateList.valueOf(context.getResources().getColor(R.color.common_text_color, null));
    }

    @Override
    public int getChildVerticalPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public TextView createLeftView(Context context) {
        // Every call builds a new view, so callers must not expect a shared instance; createRightView does
        // the same.
        return new ActionTextView(context);
    }

    @Override
    public TextView createTitleView(Context context) {
        // The null attribute set means the view starts with default styling only.
        return new AppCompatTextView(context, null);
    }

    @Override
    public TextView createRightView(Context context) {
        return new ActionTextView(context);
    }

    @Override
    public int getLeftIconWidth(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public int getLeftIconHeight(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public int getLeftIconPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    public int getTitleHorizontalPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public CharSequence getTitle(Context context) {
        // Only an Activity has a component name to look up; any other context yields the empty
        // string.
        if (context instanceof Activity) { //判断context属不属于Activity
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                ActivityInfo activityInfo = packageManager.getActivityInfo(((Activity) context).getComponentName(), 0);

                // A labelRes of 0 means the activity declares no label of its own, so there is
                // nothing to resolve.
                if (activityInfo != null && activityInfo.labelRes != 0) {

                    // The label text is resolved through MultiLanguages from the resource id, not read from
                    // ActivityInfo directly.
                    String activityLabel = MultiLanguages.getLanguageString(context,
                            MultiLanguages.getAppLanguage(), activityInfo.labelRes);//Activity title

                    // 与应用名称相同的标签不作为标题
                    if (!TextUtils.isEmpty(activityLabel)
                            && !activityLabel.equals(packageInfo.applicationInfo.loadLabel(packageManager).toString())) {
                        // For example, if the label equals the app label, this is skipped and the
                        // method falls through to the empty string.
                        return activityLabel;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Reached for non-Activity contexts, missing or empty labels, labels equal to the app
        // label, and NameNotFoundException.
        return "";
    }

    @Override
    public Drawable getLeftIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
    }

    @Override
    public int getTitleIconWidth(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public float getLeftTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public int getTitleIconHeight(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public Drawable getLeftTitleBackground(Context context) {
        // No drawable is supplied here; getRightTitleBackground below does the same.
        return null;
    }

    @Override
    public int getRightIconWidth(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public int getRightIconHeight(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public ColorStateList getRightTitleColor(Context context) {
        return ColorStateList.valueOf(context.getResources().getColor(R.color.black, null));
    }

    @Override
    public ColorStateList getLeftTitleColor(Context context) {
        return ColorStateList.valueOf(context.getResources().getColor(R.color.common_text_color, null));
    }

    @Override
    public int getRightHorizontalPadding(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_8);
    }


    @Override
    public Drawable getRightTitleBackground(Context context) {
        return null;
    }

    @Override
    public float getRightTitleSize(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public Drawable getTitleBarBackground(Context context) {
        // A new ColorDrawable is built per call, so callers never share its mutable state.
        return new ColorDrawable(ContextCompat.getColor(context, R.color.common_primary_color));
    }


    @Override
    public boolean isLineVisible(Context context) {
        // Always false, whatever the context.
        return false;
    }
}
