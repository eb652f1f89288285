/*
 * Checkable tile that shows a title and subtitle with an icon above the title, and restyles itself
 * from its checked flag. Styling comes from XML attributes read once in init. initViews then
 * inflates the layout and calls setChecked, which runs refreshState to pick the background, text
 * colors and icon. The drawable fields are declared above the init block, so they are already
 * loaded when that first refreshState runs. It intercepts all touches, so its child text views
 * never receive them.
 */
package com.melmerio.jackery.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.Checkable
import android.widget.TextView
import com.melmerio.dx2.R
import com.melmerio.widget.layout.SimpleLayout

class DeviceScreenRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    SimpleLayout(context, attrs, defStyleAttr), Checkable {
    var mChecked = false


    var titleView: TextView? = null

    var subtitleView: TextView? = null

    /**
     * State sets for pressed and not pressed; the minus sign marks a state that must be absent.
     */
    val mStateSets = arrayOf(
        intArrayOf(android.R.attr.state_pressed), intArrayOf(
            -android.R.attr.state_pressed
        )
    )

    val mNormalDrawable =
        getResources().getDrawable(R.drawable.radio_device_screen_normal_shape, null)
    val mPressedDrawable =
        getResources().getDrawable(R.drawable.radio_device_screen_pressed_shape, null)

    val mCheckedDrawable =
        getResources().getDrawable(R.drawable.radio_device_screen_checked_shape, null)

    var unselectedIconRes: Int? = 0

    var selectedIconRes: Int? = 0
    var iconPadding: Int? = 0
    var title: String? = ""
    var subtitle: String? = ""

    init {
        readAttributes(context, attrs)
        initViews()
    }

    fun refreshState() {
        val drawable = StateListDrawable()
        // While not pressed, the background is the checked or the normal shape depending on
        // isChecked; the pressed shape is used only while unchecked.
        drawable.addState(
            mStateSets[0],
            if (isChecked) null else mPressedDrawable
        )
        drawable.addState(
            mStateSets[1],
            if (isChecked) mCheckedDrawable else mNormalDrawable
        )
        setBackground(drawable)


        titleView?.setTextColor(
            resources.getColor(
                if (isChecked) R.color.white else R.color.common_text_color_secondary, null
            )
        )
        subtitleView?.setTextColor(
            resources.getColor(
                if (isChecked) R.color.white else R.color.common_text_color_secondary, null
            )
        )

        setIconRes(
            if (isChecked) selectedIconRes else unselectedIconRes
        )
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DeviceScreenControlSwitch, 0, 0
        )
        // Missing attributes give null or 0.
        title = a.getString(R.styleable.DeviceScreenControlSwitch_switchTitle)
        subtitle = a.getString(R.styleable.DeviceScreenControlSwitch_switchSubtitle)
        unselectedIconRes = a.getResourceId(
            R.styleable.DeviceScreenControlSwitch_switchIconNormal,
            0
        )
        selectedIconRes = a.getResourceId(R.styleable.DeviceScreenControlSwitch_switchIconChecked, 0)
        iconPadding = a.getDimensionPixelSize(R.styleable.DeviceScreenControlSwitch_switchIconPadding, 0)
        a.recycle()
    }


    override fun isChecked(): Boolean {
        return mChecked
    }

    fun initViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_device_screen_control_switch, this, true)
        setPadding(0, 0, 0, 0)
        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_subtitle)
        titleView?.setText(title)
        subtitleView?.setText(subtitle)
        titleView?.compoundDrawablePadding = iconPadding!!
        setChecked(isChecked)
    }

    fun setIconRes(iconRes: Int?) {
        val resources = getResources()
        // An icon attribute left out gives 0, which shows no icon.
        val drawable = if (iconRes == 0) null else resources.getDrawable(iconRes!!, null)
        // setCompoundDrawables draws nothing without bounds, so the icon gets its intrinsic size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        titleView?.setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * Returning true routes every touch to this view rather than to the title and subtitle
     * children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun setChecked(checked: Boolean) {
        mChecked = checked
        refreshState()
    }

    override fun toggle() {
        setChecked(!mChecked)
    }
}
