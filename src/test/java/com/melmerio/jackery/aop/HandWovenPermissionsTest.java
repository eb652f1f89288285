/*
 * Boots the app's own Application, with no Config override, and taps download in a
 * QrAppletsDialog. The tap passes through the dialog's hand-woven permission check into the save,
 * which reports success by toast.
 */
package com.melmerio.jackery.aop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog.QrAppletsDialogs;

/** The app's own Application boots here (QrAppletsDialog saves through AppApplication's context). */
@RunWith(RobolectricTestRunner.class)
public class HandWovenPermissionsTest {

    @Test
    public void grantedDownloadProceedsThroughTheClosureToTheSave() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the tap, so the permission check passes straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TempUnitActivity activity = Robolectric.setupActivity(TempUnitActivity.class);
        QrAppletsDialogs.QrAppletsDialog dialog = new QrAppletsDialogs.QrAppletsDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.download_ll).performClick();
        // The success text shows that the save ran after the permission path.
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }
}
