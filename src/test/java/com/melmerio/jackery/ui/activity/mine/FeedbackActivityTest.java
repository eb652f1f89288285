/*
 * Fills in the feedback form end to end and checks what reaches the server. The test logs in,
 * grants camera and image permissions, then drives the real scanner, image picker and camera
 * screens in turn. Each is built from the Intent FeedbackActivity started for a result, and its
 * result is passed back with receiveResult. Gallery answers media queries with the pictures the
 * test writes, frame draws a QR code into a camera preview buffer so the scanner decodes a known
 * SN, and clickFooter finds the add tile in the picture list. The last feedback the ApiStandIn
 * recorded must hold the text, contact, SN and two files.
 */
package com.melmerio.jackery.ui.activity.mine;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The device's gallery: two pictures. */
    public static final class Gallery extends ContentProvider {
        /**
         * Set by the test before any query. query reads it on every call and would throw while it
         * is still null.
         */
        static File[] sPictures;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same three columns (id, file path and size), whatever the
            // uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE});
            for (int i = 0; i < sPictures.length; i++) {
                // Ids count from 1, and each size is the file's length on disk.
                cursor.addRow(new Object[]{i + 1, sPictures[i].getPath(), sPictures[i].length()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored: insert returns null, and delete and update report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void textContactScannedSnAndPicturesAreUploaded() throws Exception {
        ApiStandIn standIn = ScreenTestSupport.start();
        // Logged in with the number that is later typed as the contact.
        ScreenTestSupport.login("13800000501");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
        View commit = screen.findViewById(R.id.btn_commit);
        EditText content = screen.findViewById(R.id.et_feedback_content);
        EditText contact = screen.findViewById(R.id.et_phone);

        // the button stays off until the text and the contact are filled
        assertFalse(commit.isEnabled());
        content.setText("The display flickers");
        assertFalse(commit.isEnabled());
        contact.setText("13800000501");
        assertTrue(commit.isEnabled());
        // 20/200: "The display flickers" has 20 characters, against a limit of 200.
        assertEquals("20/200", ((TextView) screen.findViewById(R.id.tv_feedback_number)).getText().toString());
        content.setText("");
        // Clearing the text turns the button off again, so both fields are rechecked on every
        // change.
        assertFalse(commit.isEnabled());
        content.setText("The display flickers");

        // the SN scanned from a preview frame holding its QR code
        screen.findViewById(R.id.scan_iv).performClick();
        // The scan icon starts the scanner for a result. The Intent is kept so the result can be
        // matched to that request.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera is registered at index 0 before the scanner is built, so it has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, back);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The preview SurfaceView sits two levels under the content view. Its fake holder calls no
        // callbacks by itself, so surfaceCreated is called here to let the scanner start its
        // preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
                (android.view.SurfaceView) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
                .getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // mCamera is read by reflection to get the preview size, so the frame has the size the
        // scanner expects, and to deliver the frame through its preview callback.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("SN-FEEDBACK-9", size.width, size.height));
        waitFor(scanner::isFinishing);
        // The scanner's result code and Intent are passed back under the original scan Intent, as
        // onActivityResult would receive them.
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SN-FEEDBACK-9", ((TextView) screen.findViewById(R.id.sn_content)).getText().toString());

        // two pictures from the gallery
        File dir = screen.getCacheDir();
        // Two small JPEGs in the cache dir. They must exist before the picker queries Gallery,
        // which reads their paths and lengths.
        Gallery.sPictures = new File[]{picture(new File(dir, "a.jpg")), picture(new File(dir, "b.jpg"))};
        // Registered under the MediaStore authority, so the picker's media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        RecyclerView pictures = screen.findViewById(R.id.rv_picture);
        clickFooter(pictures);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity select = Robolectric.buildActivity(
                com.melmerio.jackery.ui.common.activity.ImageSelectActivity.class, album).setup().get();
        RecyclerView grid = select.findViewById(R.id.rv_image_select_list);
        // The picker loads by itself. Two items mean it has read both rows from Gallery.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // layout gives the grid a size so it binds its children; without it, getChildAt has
        // nothing to return.
        layout(grid);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        select.findViewById(R.id.fab_image_select_floating).performClick();
        shadowOf(screen).receiveResult(album, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // 2/3: two chosen pictures against a limit of three.
        assertEquals("2/3", ((TextView) screen.findViewById(R.id.tv_picture_number)).getText().toString());

        // a third one with the camera: the add tile goes
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A resolver for ACTION_IMAGE_CAPTURE makes a camera app resolvable for the capture
        // Intent.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(capture, cameraApp);
        clickFooter(pictures);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shoot).performClick();
        Intent shoot = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity cameraScreen = Robolectric.buildActivity(
                com.melmerio.jackery.ui.common.activity.CameraActivity.class, shoot).setup().get();
        // Setting up CameraActivity already starts the capture Intent for a result, which carries
        // the output URI in EXTRA_OUTPUT.
        Intent taken = shadowOf(cameraScreen).getNextStartedActivityForResult().intent;
        Uri output = taken.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the shot where the FileProvider URI points
        assertEquals("content", output.getScheme());
        // The shot is written to the external Pictures files dir under the URI's last path
        // segment, so the file name must be that segment.
        File target = new File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(target)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data, so the camera screen must rely on the file it asked for.
        shadowOf(cameraScreen).receiveResult(taken, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(shoot, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());
        // 3/3 and three adapter items: at the limit the add tile is no longer in the list.
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.tv_picture_number)).getText().toString());
        assertEquals(3, pictures.getAdapter().getItemCount());

        // delete one: the add tile is back
        layout(pictures);
        // After laying out the changed list again, deleting a picture lowers the count and brings
        // the add tile back.
        pictures.getChildAt(0).findViewById(R.id.iv_delete_picture).performClick();
        assertEquals("2/3", ((TextView) screen.findViewById(R.id.tv_picture_number)).getText().toString());

        commit.performClick();
        waitFor(screen::isFinishing);
        // The last feedback the ApiStandIn recorded is the one this commit sent.
        Map<String, Object> sent = standIn.getFeedback().get(standIn.getFeedback().size() - 1);
        assertEquals("The display flickers", sent.get("content"));
        assertEquals("13800000501", sent.get("contactInfo"));
        assertEquals("SN-FEEDBACK-9", sent.get("deviceSn"));
        // Two files, the pictures left after the delete.
        assertEquals(2, ((List<?>) sent.get("files")).size());
    }

    /**
     * Lays the list out and clicks the parent of the first add icon it finds. It fails if no add
     * tile is showing, as when the list is full.
     */
    private static void clickFooter(RecyclerView list) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View add = list.getChildAt(i).findViewById(R.id.iv_add_picture);
            if (add != null) {
                ((View) add.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no add tile");
    }

    /**
     * A fixed 1080x1920 measure and layout make the RecyclerView create and bind its visible
     * children.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Writes a real JPEG (8x8, quality 90), so readers get a decodable image with a non-zero
     * length.
     */
    private static File picture(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** An NV21 preview frame showing text as a QR code on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side; for a 640x480 preview that is 360.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at half resolution in each
        // direction, so width*height*3/2 bytes; 460800 for 640x480.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 255 makes the whole frame white.
        Arrays.fill(frame, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no color.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Centres the code: for 640x480 with side 360, left is 140 and top is 60.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules become luma 0. Only the luma plane is drawn; the chroma plane stays
                // neutral.
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
