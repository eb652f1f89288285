/*
 * Takes one photo with the device's camera app into a new file under the app's Pictures folder
 * (shared through the FileProvider) and answers with that file. startCamera starts it from a
 * screen and reports the file, or why no photo could be taken, to an OnCameraListener.
 */
package com.melmerio.jackery.ui.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melmerio.base.BaseActivity;
import com.melmerio.dx2.R;

import java.io.File;

public final class CameraActivity extends Activity {

    public static final String INTENT_KEY_IN_CAMERA_FRONT = "cameraFront";
    public static final String INTENT_KEY_OUT_FILE = "file";
    public static final String INTENT_KEY_OUT_ERROR = "error";
    /** Result code: no photo could be taken; the error extra says why. */
    public static final int RESULT_ERROR = -2;

    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_FILE = "file";

    private File mFile;

    public interface OnCameraListener {

        /** The photo taken. */
        void onCameraFile(File file);

        /** No photo could be taken: details says why. */
        void onCameraError(String details);
    }

    public static void startCamera(BaseActivity<?> activity, boolean front, OnCameraListener listener) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(INTENT_KEY_IN_CAMERA_FRONT, front);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onCameraFile(new File(data.getStringExtra(INTENT_KEY_OUT_FILE)));
            } else if (resultCode == RESULT_ERROR) {
                listener.onCameraError(data.getStringExtra(INTENT_KEY_OUT_ERROR));
            }
        });
    }

    /** A new file for a photo in the app's Pictures folder. */
    static File newImageFile(Activity activity, String suffix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
    }

    /** The content URI other apps get for a file of this app. */
    static Uri shareUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_FILE) != null) {
            mFile = new File(savedInstanceState.getString(STATE_FILE));
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            fail(getString(R.string.camera_launch_fail));
            return;
        }
        mFile = newImageFile(this, ".jpg");
        capture.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(this, mFile));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getIntent().getBooleanExtra(INTENT_KEY_IN_CAMERA_FRONT, false)) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
            capture.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            capture.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | SecurityException e) {
            fail(getString(R.string.camera_launch_fail));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString(STATE_FILE, mFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && mFile != null && mFile.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_FILE, mFile.getPath()));
        } else {
            if (mFile != null) {
                mFile.delete();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void fail(String details) {
        setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, details));
        finish();
    }
}
