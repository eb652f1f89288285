/*
 * Crops an image to a given aspect ratio with the device's crop screen
 * ("com.android.camera.action.CROP"). The result is a new JPEG in the gallery (MediaStore on API
 * 29+, else a file in the app's Pictures folder); start reports its URI and file name, or why it
 * could not be cropped, to an OnCropListener.
 */
package com.melmerio.jackery.ui.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.melmerio.base.BaseActivity;
import com.melmerio.dx2.R;

import java.io.File;

/**
 * There is no layout of its own. onCreate either launches the crop screen or finishes at once
 * through fail, and onActivityResult turns the crop screen's answer into this activity's result.
 * The output target is created before cropping, so a cancel has to remove it again.
 */
public final class ImageCropActivity extends Activity {

    public static final String INTENT_KEY_IN_SOURCE_IMAGE_PATH = "imagePath";
    public static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    public static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";
    public static final String INTENT_KEY_OUT_FILE_URI = "fileUri";
    public static final String INTENT_KEY_OUT_FILE_NAME = "fileName";
    public static final String INTENT_KEY_OUT_ERROR = "error";
    /** Result code: the image could not be cropped; the error extra says why. */
    public static final int RESULT_ERROR = -2;

    /**
     * This is the only request the activity starts; results with any other request code are
     * ignored.
     */
    private static final int REQUEST_CROP = 1;
    private static final String STATE_URI = "uri";
    private static final String STATE_NAME = "name";

    /**
     * The place the crop screen writes to and the name reported with it. Both survive recreation
     * through onSaveInstanceState.
     */
    private Uri mOutputUri;
    private String mOutputName;

    public interface OnCropListener {

        /** The cropped image: its URI and its file name. */
        void onCropResult(Uri fileUri, String fileName);

        /** It could not be cropped: details says why. */
        void onCropError(String details);
    }

    /**
     * The file must be one the FileProvider can share, because the crop screen receives it through
     * CameraActivity.shareUri. A cancel comes back without data, so the listener hears nothing in
     * that case.
     */
    public static void start(BaseActivity<?> activity, File file, int cropRatioX, int cropRatioY, OnCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onCropResult(data.getParcelableExtra(INTENT_KEY_OUT_FILE_URI), data.getStringExtra(INTENT_KEY_OUT_FILE_NAME));
            } else if (resultCode == RESULT_ERROR) {
                listener.onCropError(data.getStringExtra(INTENT_KEY_OUT_ERROR));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated while the crop screen is open, the saved target is
        // restored and nothing is launched again; the pending result still reaches
        // onActivityResult. If the saved URI was null, a new crop is started.
        if (savedInstanceState != null && savedInstanceState.getParcelable(STATE_URI) != null) {
            mOutputUri = savedInstanceState.getParcelable(STATE_URI);
            mOutputName = savedInstanceState.getString(STATE_NAME);
            return;
        }
        File source = new File(getIntent().getStringExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH));
        Intent crop = new Intent("com.android.camera.action.CROP");
        // The source is sent as a FileProvider content URI, which is why the read grant is added
        // further down.
        crop.setDataAndType(CameraActivity.shareUri(this, source), "image/*");
        if (crop.resolveActivity(getPackageManager()) == null) {
            fail(getString(R.string.image_crop_error_not_support));
            return;
        }
        // On API 29+ this name becomes the DISPLAY_NAME of the new MediaStore row. Below that, it
        // is replaced by the name of the file actually created, for example "IMG_<millis>.jpg".
        mOutputName = "CROP_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mOutputName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // insert can return null; the check below reports that as unsupported.
            mOutputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File output = CameraActivity.newImageFile(this, ".jpg");
            mOutputName = output.getName();
            mOutputUri = Uri.fromFile(output);
        }
        if (mOutputUri == null) {
            fail(getString(R.string.image_crop_error_not_support));
            return;
        }
        crop.putExtra("crop", "true");
        // The ratio defaults to 1:1 when the extras are absent; start(activity, file, 16, 9,
        // listener) asks for a 16:9 frame.
        crop.putExtra("aspectX", getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_X, 1));
        crop.putExtra("aspectY", getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_Y, 1));
        crop.putExtra("scale", true);
        // The cropped image is to be written to EXTRA_OUTPUT rather than returned as a bitmap in
        // the result.
        crop.putExtra("return-data", false);
        crop.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(crop, REQUEST_CROP);
        } catch (ActivityNotFoundException | SecurityException e) {
            fail(getString(R.string.image_crop_error_not_support));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is stored even when null, and onCreate then treats the state as empty and starts a
        // new crop.
        outState.putParcelable(STATE_URI, mOutputUri);
        outState.putString(STATE_NAME, mOutputName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CROP) {
            return;
        }
        // The crop screen's own result intent is not read; the target chosen in onCreate is what
        // gets reported.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_FILE_URI, mOutputUri)
                    .putExtra(INTENT_KEY_OUT_FILE_NAME, mOutputName));
        } else {
            // Only a MediaStore row (content scheme) is deleted on cancel; a file-scheme target is
            // left on disk.
            if (mOutputUri != null && "content".equals(mOutputUri.getScheme())) {
                getContentResolver().delete(mOutputUri, null, null);
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Finishes with RESULT_ERROR and the message, which start passes on to onCropError.
     */
    private void fail(String details) {
        setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, details));
        finish();
    }
}
