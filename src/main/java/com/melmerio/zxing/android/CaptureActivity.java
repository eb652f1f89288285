/*
 * The QR / bar code scanner: shows the camera's preview and decodes its frames with ZXing until
 * one holds a code, then answers RESULT_OK with the code's text under "codedContent". Asks for
 * the camera permission when it lacks it; without a camera it says so and closes.
 */
package com.melmerio.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melmerio.dx2.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scans QR, Data Matrix, Code 128, Code 39 and EAN-13 codes from the back camera's preview. It
 * returns the first decoded text as RESULT_OK under KEY_CODED_CONTENT. The camera is opened in
 * onResume once the permission is held and released in onPause, and the preview starts only when
 * both camera and surface exist, whichever comes last. Frames are decoded one at a time on a
 * single background thread, and a found code is handed back to the UI thread.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The decoded text in the result intent (AppConstants.KEY_CODED_CONTENT). */
    public static final String KEY_CODED_CONTENT = "codedContent";

    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Shared by decode tasks; the single thread and mDecoding make sure only one task uses it at a
     * time.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    /**
     * Set while a frame is being decoded, so frames that arrive meanwhile are dropped.
     */
    private final AtomicBoolean mDecoding = new AtomicBoolean();
    private SurfaceView mSurfaceView;
    private boolean mHasSurface;
    /**
     * Set once a result has been delivered; later frames and later results are ignored.
     */
    private boolean mDone;
    Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_title);
        // Restricting the formats narrows what the reader tries on each frame; CHARACTER_SET sets
        // how the text of a found code is decoded.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText(R.string.scan_title);
        hint.setTextColor(Color.WHITE);
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // surfaceCreated can come before or after openCamera, so both paths call startPreview.
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog pauses the activity and onResume runs again afterwards. The null
        // check in openCamera makes the second open call a no-op.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // A refusal closes the scanner without setting a result, so the caller gets the
            // default canceled result.
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Releasing in onPause frees the camera for other apps; onResume opens it again.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Interrupts a decode still running, so no result is posted after destruction.
        mDecoder.shutdownNow();
        super.onDestroy();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none.
            mCamera = Camera.open();
            if (mCamera == null) {
                // Throwing sends the no-camera case through the same message-and-finish path as a
                // failed open.
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Turns only the on-screen preview to portrait; the bytes passed to onPreviewFrame
            // keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            mCamera = null;
            Toast.makeText(this, R.string.scan_camera_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || !mHasSurface) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            // A failed display attach is only logged; the preview and callback are still started.
            timber.log.Timber.e(e, "preview display");
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is stopped in onPause.
        mHasSurface = false;
    }

    /** Decodes one preview frame (NV21: its first width*height bytes are the luminance) unless one is being decoded. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // compareAndSet claims the decoder atomically, so at most one frame is queued at a time.
        if (mDone || data == null || !mDecoding.compareAndSet(false, true)) {
            return;
        }
        // The size is read here, on the callback thread, before the camera can be released by
        // onPause.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        mDecoder.execute(() -> {
            String text = null;
            try {
                // In NV21 the first width×height bytes are the grey levels, which is all ZXing
                // needs.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (ReaderException | IllegalArgumentException e) {
                // no code in this frame
            } finally {
                // Reset clears state the reader keeps between decodes, so each frame starts fresh.
                mReader.reset();
            }
            String found = text;
            if (found != null) {
                // deliver touches mDone and finishes the activity, so it must run on the UI
                // thread.
                runOnUiThread(() -> deliver(found));
            }
            // The gate is reopened even after a hit. The next frame is stopped only once deliver
            // has set mDone.
            mDecoding.set(false);
        });
    }

    private void deliver(String text) {
        // Between posting a result and running it, the gate is open again, so a second decode can
        // also post. This check keeps setResult and finish to a single call.
        if (mDone) {
            return;
        }
        mDone = true;
        setResult(RESULT_OK, new Intent().putExtra(KEY_CODED_CONTENT, text));
        finish();
    }
}
