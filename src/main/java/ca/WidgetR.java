/*
 * The resources of the widget views, which live in the app's own R.
 */
package ca;

import com.melmerio.dx2.R;

public final class WidgetR {

    private WidgetR() {
    }

    public static final class styleable {
        /** switchIconChecked, switchIconNormal, switchIconPadding, switchSubtitle, switchTitle (indexes 0..4) */
        public static final int[] DeviceScreenControlSwitch = R.styleable.DeviceScreenControlSwitch;

        private styleable() {
        }
    }
}
