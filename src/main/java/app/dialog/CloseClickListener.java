/*
 * Click listener that dismisses the PowerPackDialog it was built with; bindViews attaches it to
 * the close icon.
 */
package app.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final PowerPackDialogs.PowerPackDialog dialog;

    public CloseClickListener(PowerPackDialogs.PowerPackDialog powerPackDialog) {
        this.dialog = powerPackDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
