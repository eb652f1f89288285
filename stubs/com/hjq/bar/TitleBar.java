/*
 * Stands for TitleBar (com.hjq.bar, not served on Maven Central): a bar with a left view (back
 * icon), a centred title and a right view, built from the default style, and a listener for taps
 * on each of them. The title comes from the layout's app:title unless the code sets one.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.CommonBarStyle;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sDefaultStyle;

    private final ITitleBarStyle mStyle;
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;
    private int mLeftIconWidth;
    private int mLeftIconHeight;
    private int mRightIconWidth;
    private int mRightIconHeight;
    private int mTitleIconWidth;
    private int mTitleIconHeight;

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no default style set, this stub falls back on plain CommonBarStyle values (white
        // bar, black text, no back icon), while the library falls back on its light style, which
        // shows a back arrow.
        mStyle = sDefaultStyle != null ? sDefaultStyle : new CommonBarStyle() {};

        mLeftView = mStyle.createLeftView(context);
        mTitleView = mStyle.createTitleView(context);
        mRightView = mStyle.createRightView(context);
        mLineView = new View(context);

        int vertical = mStyle.getChildVerticalPadding(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(mStyle.getLeftHorizontalPadding(context), vertical, mStyle.getLeftHorizontalPadding(context), vertical);
        mLeftView.setCompoundDrawablePadding(mStyle.getLeftIconPadding(context));
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getLeftTitleSize(context));
        setColor(mLeftView, mStyle.getLeftTitleColor(context));
        mLeftView.setBackground(mStyle.getLeftTitleBackground(context));

        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setMaxLines(1);
        mTitleView.setPadding(mStyle.getTitleHorizontalPadding(context), vertical, mStyle.getTitleHorizontalPadding(context), vertical);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getTitleSize(context));
        setColor(mTitleView, mStyle.getTitleColor(context));

        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(mStyle.getRightHorizontalPadding(context), vertical, mStyle.getRightHorizontalPadding(context), vertical);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getRightTitleSize(context));
        setColor(mRightView, mStyle.getRightTitleColor(context));
        mRightView.setBackground(mStyle.getRightTitleBackground(context));

        mLineView.setBackgroundColor(0xFFECECEC);
        mLineView.setVisibility(mStyle.isLineVisible(context) ? VISIBLE : GONE);

        mLeftIconWidth = mStyle.getLeftIconWidth(context);
        mLeftIconHeight = mStyle.getLeftIconHeight(context);
        mTitleIconWidth = mStyle.getTitleIconWidth(context);
        mTitleIconHeight = mStyle.getTitleIconHeight(context);
        mRightIconWidth = mStyle.getRightIconWidth(context);
        mRightIconHeight = mStyle.getRightIconHeight(context);

        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        if (getBackground() == null) {
            setBackground(mStyle.getTitleBarBackground(context));
        }
        setLeftIcon(mStyle.getLeftIcon(context));
        setTitle(mStyle.getTitle(context));
        // This stub reads only app:title from the layout, while the library also reads the bar's
        // other attributes, such as the left and right titles, their icons and the line's
        // visibility.
        if (attrs != null) {
            // app:title of the layout
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{androidx.appcompat.R.attr.title});
            CharSequence title = array.getText(0);
            array.recycle();
            if (title != null) {
                setTitle(title);
            }
        }

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private static void setColor(TextView view, ColorStateList color) {
        view.setTextColor(color != null ? color : ColorStateList.valueOf(Color.BLACK));
    }

    private static void setIcon(TextView view, Drawable drawable, int width, int height, int side) {
        if (drawable != null && width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height);
        } else if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = new Drawable[4];
        drawables[side] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    public TitleBar setTitle(CharSequence text) {
        mTitleView.setText(text);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setTitleIcon(Drawable drawable) {
        setIcon(mTitleView, drawable, mTitleIconWidth, mTitleIconHeight, 0);
        return this;
    }

    public TitleBar setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public TitleBar setLeftIcon(int id) {
        return setLeftIcon(id == 0 ? null : getContext().getDrawable(id));
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        setIcon(mLeftView, drawable, mLeftIconWidth, mLeftIconHeight, 0);
        return this;
    }

    public Drawable getLeftIcon() {
        return mLeftView.getCompoundDrawables()[0];
    }

    public TitleBar setRightTitle(int id) {
        return setRightTitle(getResources().getString(id));
    }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    public TitleBar setRightIcon(Drawable drawable) {
        setIcon(mRightView, drawable, mRightIconWidth, mRightIconHeight, 2);
        return this;
    }

    public TitleBar setLineVisible(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
