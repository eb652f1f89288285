/*
 * Horizontal row that keeps at most one DeviceScreenRadioButton checked and tracks its id in
 * checkedId, with -1 meaning none. While inflating, addView lets each child that arrives checked
 * take over checkedId and unchecks the previous one. onFinishInflate then applies the final
 * choice, and check and clearCheck change it later.
 */
package com.melmerio.jackery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes

/**
 * desc  : 分组
 */

class DeviceScreenRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var checkedId: Int = 0

    init {
        checkedId = NO_ID
        orientation = HORIZONTAL
    }

    fun check(@IdRes id: Int) {
        // Re-checking the current id does nothing, while -1 always passes. Example: with checkedId
        // 5, check(7) unchecks 5, checks 7 and stores 7.
        if ((id == NO_ID) || (id != checkedId)) {
            if (checkedId != NO_ID) {
                setButtonChecked(checkedId, false)
            }
            if (id != NO_ID) {
                setButtonChecked(id, true)
            }
            setCheckedIdInternal(id)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child is DeviceScreenRadioButton) {
            if (child.isChecked) {
                if (checkedId != NO_ID) {
                    setButtonChecked(checkedId, false)
                }
                checkedId= child.id
            }
        }
        super.addView(child, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (checkedId != NO_ID) {
            setButtonChecked(checkedId, true)
            setCheckedIdInternal(checkedId)
        }
    }

    fun clearCheck() {
        check(NO_ID)
    }

    fun setCheckedIdInternal(@IdRes id: Int) {
        checkedId = id
    }

    fun setButtonChecked(viewId: Int, checked: Boolean) {
        // Only a DeviceScreenRadioButton is changed; other view types are left as they are.
        val button: View? = findViewById(viewId)
        if (button is DeviceScreenRadioButton) {
            button.setChecked(checked)
        }
    }

    companion object {
         const val NO_ID: Int = -1
    }
}
