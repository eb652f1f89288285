/*
 * Shows the box panel screen by inflating activity_box_panel when the activity is created, and
 * holds no other logic or state.
 */
package com.melmerio.jackery.ui.activity.box

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melmerio.dx2.R

class BoxPanelActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_box_panel)
    }
}
