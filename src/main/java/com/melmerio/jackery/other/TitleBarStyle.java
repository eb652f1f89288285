/*
 * Supplies the title bar's style values, each read fresh from app resources on every call. Sizes
 * come from dimension resources and colors from color resources, wrapped as single-color lists or
 * a ColorDrawable. Text views are created anew per call. The title text is taken from the current
 * Activity's manifest label, unless that label equals the application's own label. Both methods
 * that return a Drawable return null, and D is fixed at false.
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

import ob.ActionTextView;
import s0.d_2;
import zg.e_2;

/**
 * 标题栏样式集
 */
public final class TitleBarStyle extends kg.b_2 {

    @Override
    public int a(Context context) {
        // getDimension returns density-scaled pixels as a float, and the int cast truncates; e.g.
        // 8dp at density 2.75 gives 22.0, then 22.
        return (int) context.getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    public float f(Context context) {
        return context.getResources().getDimension(R.dimen.sp_17);
    }

    @Override
    public ColorStateList A(Context context) {
        // A null theme means theme attributes are ignored, and valueOf gives one color for every
        // view state.
        return ColorStateList.valueOf(context.getResources().getColor(R.color.common_text_color, null));
    }

    @Override
    public int h(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public TextView L(Context context) {
        // Every call builds a new view, so callers must not expect a shared instance; M does the
        // same.
        return new ActionTextView(context);
    }

    @Override
    public TextView N(Context context) {
        // The null attribute set means the view starts with default styling only.
        return new AppCompatTextView(context, null);
    }

    @Override
    public TextView M(Context context) {
        return new ActionTextView(context);
    }

    @Override
    public int j(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public int k(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public int B(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    public int C(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public CharSequence b(Context context) {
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

                    // The label text is resolved through e_2.h from the resource id, not read from
                    // ActivityInfo directly.
                    String activityLabel = e_2.h(context,
                            e_2.e(), activityInfo.labelRes);//Activity title

                    // 与应用名称相同的标签不作为标题
                    if (!TextUtils.isEmpty(activityLabel)
                            && !activityLabel.toString().equals(packageInfo.applicationInfo.loadLabel(packageManager).toString())) {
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
    public Drawable d(Context context) {
        return d_2.i(context, R.drawable.arrows_left_ic);
    }

    @Override
    public int m(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public float q(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public int p(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public Drawable H(Context context) {
        // No drawable is supplied here; J below does the same.
        return null;
    }

    @Override
    public int r(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public int x(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_22);
    }

    @Override
    public ColorStateList I(Context context) {
        return ColorStateList.valueOf(context.getResources().getColor(R.color.black, null));
    }

    @Override
    public ColorStateList v(Context context) {
        return ColorStateList.valueOf(context.getResources().getColor(R.color.common_text_color, null));
    }

    @Override
    public int c(Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_8);
    }


    @Override
    public Drawable J(Context context) {
        return null;
    }

    @Override
    public float s(Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public Drawable y(Context context) {
        // A new ColorDrawable is built per call, so callers never share its mutable state.
        return new ColorDrawable(d_2.f(context, R.color.common_primary_color));
    }


    @Override
    public boolean D(Context context) {
        // Always false, whatever the context.
        return false;
    }
}
