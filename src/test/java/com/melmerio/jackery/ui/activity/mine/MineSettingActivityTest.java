/*
 * Exercises the profile settings screen opened from the Mine tab: logout, nickname changes, and a
 * new avatar from either the camera or the album. Each test ends with checks on UserSession, the
 * user info the API returns, and the Mine tab. Activities are built through track() so tearDown
 * can close them all. A Gallery provider registered under the MediaStore authority keeps image
 * rows as files in a static list that the test and the activities share. The avatar tests chain
 * activities by hand: they read the intent the current screen started for a result, build the next
 * activity from it, and feed its result code and intent back with receiveResult.
 */
package com.melmerio.jackery.ui.activity.mine;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.request.GetRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.UserInfoApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.activity.login.GuideLoginActivity;
import com.melmerio.jackery.ui.common.activity.CameraActivity;
import com.melmerio.jackery.ui.common.activity.ImageCropActivity;
import com.melmerio.jackery.ui.common.activity.ImageSelectActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.ui.common.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.UserSession;
import mqtt.MqttManager;

@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    /**
     * Every controller built through track(), closed in tearDown.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Cleared before each test as well as after, so that roots left by any earlier test in the
        // same JVM are dropped.
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
        for (ActivityController<?> screen : mScreens) {
            screen.close();
        }
        // sRows is static. Without clearing, rows from one test would show up in the next test's
        // queries and shift the ids that insert hands out.
        Gallery.sRows.clear();
        // The session and the MQTT manager are process-wide singletons, so they are reset as well.
        UserSession.clearSession();
        MqttManager.getInstance().disconnect();
    }

    @Test
    public void logoutEndsSessionAndHomeAsksToLogIn() {
        ScreenTestSupport.start();
        ScreenTestSupport.login("13800000601");
        MainActivity main = mineTab();
        MineSettingActivity setting = openSetting(main);

        setting.findViewById(R.id.bar_setting_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog performs the logout.
        dialog.findViewById(R.id.tv_ui_confirm).performClick();

        assertFalse(UserSession.isLoggedIn());
        assertEquals(GuideLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Main is still alive under the finishing settings screen and must switch to the
        // not-logged-in hint. Its Mine tab must show the login title and the login button.
        ScreenTestSupport.waitForHomeHint(main, R.string.home_user_no_login);
        assertEquals(main.getString(R.string.mine_un_login_hint_title), text(main, R.id.tv_user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void nicknameChangeReachesMineTabAndStandIn() {
        ScreenTestSupport.start();
        ScreenTestSupport.login("13800000602");
        MainActivity main = mineTab();
        MineSettingActivity setting = openSetting(main);

        setting.findViewById(R.id.bar_setting_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The padded input checks trimming: "  Solar Sam " must come back as "Solar Sam" on the
        // tab, in the session and from the API.
        input(dialog).setText("  Solar Sam ");
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        // The save completes asynchronously. Waiting for the result intent makes sure it has
        // finished before going back to Main.
        waitFor(() -> shadowOf(setting).getResultIntent() != null);

        backToMain(main, setting);
        assertEquals("Solar Sam", text(main, R.id.tv_user_name));
        assertEquals("Solar Sam", UserSession.getUserInfo().nickName);
        // Reads the user info back from the API with the current token, so the change is verified
        // on the API side and not only in the local session.
        Map<String, Object> kept = ScreenTestSupport.call(new GetRequest(null).api(new UserInfoApi()));
        assertEquals("Solar Sam", kept.get("nickname"));
    }

    @Test
    public void emptyNicknameIsRefused() {
        ScreenTestSupport.start();
        ScreenTestSupport.login("13800000603");
        // Built directly rather than from Main, because this test needs no Mine tab. mOpenedFor
        // stays unset, so backToMain is not used here.
        MineSettingActivity setting = track(Robolectric.buildActivity(MineSettingActivity.class)).setup().get();
        String before = UserSession.getUserInfo().nickName;

        setting.findViewById(R.id.bar_setting_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Input of spaces only counts as empty after trimming. The dialog must show the
        // empty-nickname toast, set no result and leave the session nickname unchanged.
        input(dialog).setText("   ");
        dialog.findViewById(R.id.tv_ui_confirm).performClick();

        assertEquals(setting.getString(R.string.update_nickname_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getResultIntent());
        assertEquals(before, UserSession.getUserInfo().nickName);
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndShown() throws Exception {
        ScreenTestSupport.start();
        ScreenTestSupport.login("13800000604");
        // Registers Gallery under MediaStore.AUTHORITY so that the app's MediaStore inserts and
        // queries land in sRows.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = mineTab();
        MineSettingActivity setting = openSetting(main);

        // the camera app takes the shot
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A camera app is registered for ACTION_IMAGE_CAPTURE so that the capture intent resolves.
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(capture, app("com.example.camera", "Shoot"));
        setting.findViewById(R.id.layout_update_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shoot).performClick();
        // The settings screen starts CameraActivity for a result. CameraActivity in turn starts
        // the capture intent, which carries EXTRA_OUTPUT.
        Intent shoot = shadowOf(setting).getNextStartedActivityForResult().intent;
        Activity camera = track(Robolectric.buildActivity(CameraActivity.class, shoot)).setup().get();
        Intent taken = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = taken.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 16×16 JPEG in the camera's place: the app's external Pictures folder, under the
        // last path segment of the output Uri. This assumes that segment is the file name inside
        // that folder.
        Files.write(new File(setting.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), jpeg(16));
        // The result travels back from the capture to CameraActivity, then from CameraActivity to
        // the settings screen.
        shadowOf(camera).receiveResult(taken, Activity.RESULT_OK, null);
        shadowOf(setting).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        cropAndCheckUpload(main, setting);
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        ScreenTestSupport.start();
        ScreenTestSupport.login("13800000605");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The picture is written under DCIM on external storage and added as gallery row 1, so the
        // album query returns it.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_1.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), jpeg(16));
        Gallery.sRows.add(picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = mineTab();
        MineSettingActivity setting = openSetting(main);

        setting.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        Intent album = shadowOf(setting).getNextStartedActivityForResult().intent;
        Activity select = track(Robolectric.buildActivity(ImageSelectActivity.class, album)).setup().get();
        RecyclerView grid = select.findViewById(R.id.rv_image_select_list);
        // Exactly one image is expected, the row added above. The grid is then laid out so that
        // its first child exists and can be tapped.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        // The floating button confirms the selection, and the select screen sets the result that
        // is passed back to the settings screen.
        select.findViewById(R.id.fab_image_select_floating).performClick();
        shadowOf(setting).receiveResult(album, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        cropAndCheckUpload(main, setting);
        // the picture stays in the album
        assertTrue(picture.exists());
    }

    /** The crop app makes a square of the picture into the gallery; it is uploaded and shown on the Mine tab. */
    private void cropAndCheckUpload(MainActivity main, MineSettingActivity setting) throws Exception {
        // Registers an activity that answers the CROP action with image data, so the crop intent
        // built by ImageCropActivity resolves.
        ComponentName cropApp = new ComponentName("com.example.gallery", "com.example.gallery.Crop");
        shadowOf(setting.getPackageManager()).addActivityIfNotPresent(cropApp);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(setting.getPackageManager()).addIntentFilterForActivity(cropApp, filter);
        // After the picture came back, the settings screen started ImageCropActivity for a result.
        Intent cropStart = shadowOf(setting).getNextStartedActivityForResult().intent;
        Activity crop = track(Robolectric.buildActivity(ImageCropActivity.class, cropStart)).setup().get();
        // The external crop's EXTRA_OUTPUT is a Gallery Uri. Gallery.row turns its id back into
        // the backing file, where the cropped bytes are written.
        Intent cropping = shadowOf(crop).getNextStartedActivityForResult().intent;
        // An 8×8 JPEG differs in size from the 16×16 source. Comparing the downloaded avatar with
        // these bytes therefore shows that the cropped file, not the original, was uploaded.
        byte[] cropped = jpeg(8);
        Files.write(Gallery.row(cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), cropped);
        shadowOf(crop).receiveResult(cropping, Activity.RESULT_OK, null);
        shadowOf(setting).receiveResult(cropStart, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The upload is asynchronous. Once it is done, the settings result intent carries the new
        // avatar URL under head_Portrait.
        waitFor(() -> shadowOf(setting).getResultIntent() != null);
        String avatar = shadowOf(setting).getResultIntent().getStringExtra("head_Portrait");
        assertEquals(avatar, UserSession.getUserInfo().headPortrait);
        Map<String, Object> kept = ScreenTestSupport.call(new GetRequest(null).api(new UserInfoApi()));
        assertEquals(avatar, kept.get("avatar"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        backToMain(main, setting);
        ImageView head = main.findViewById(R.id.iv_head);
        // the uploaded picture in place of the placeholder
        int placeholder = centre((BitmapDrawable) main.getDrawable(R.drawable.head_default_ic));
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && centre((BitmapDrawable) head.getDrawable()) != placeholder);
    }

    /**
     * Samples the pixel at (width/2, height/2) using integer division; for example, (4, 4) for an
     * 8×8 bitmap.
     */
    private static int centre(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The device's gallery (MediaStore images): rows backed by files in the cache. */
    public static final class Gallery extends ContentProvider {
        /**
         * Ids are 1-based list positions: a Uri ending in 3 means sRows.get(2). Entries are never
         * removed (delete only deletes the file), so ids stay stable within a test.
         */
        static final List<File> sRows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named after DISPLAY_NAME under the cache's gallery folder, which is
            // created here. The file itself exists only once something writes to it.
            File file = new File(getContext().getCacheDir(), "gallery/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            sRows.add(file);
            // The id is the new list size, so the first insert returns the collection Uri with 1
            // appended.
            return ContentUris.withAppendedId(uri, sRows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE});
            for (int i = 0; i < sRows.size(); i++) {
                File file = sRows.get(i);
                // A Uri whose last segment is all digits selects one row by id; any other Uri
                // lists every row. Rows whose file does not exist are skipped, so an inserted but
                // unwritten row is invisible to queries.
                if (file.exists() && (!uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == i + 1)) {
                    cursor.addRow(new Object[]{i + 1, file.getPath(), file.getName(), file.length()});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes only the backing file and returns 1 if that succeeded. The list entry stays,
            // so later ids do not shift.
            return row(uri).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        static File row(Uri uri) {
            // parseId throws if the last segment is not a number. An id of 0, or one larger than
            // the list size, makes get throw IndexOutOfBoundsException.
            return sRows.get((int) ContentUris.parseId(uri) - 1);
        }
    }

    /**
     * Only the package and activity name are filled in, which is enough for the shadow package
     * manager to report a match. The activity name is the package, a dot and the short name.
     */
    private static ResolveInfo app(String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + "." + name;
        return info;
    }

    /**
     * Compresses a blank side×side ARGB bitmap at quality 90, so different sides give different
     * byte arrays.
     */
    private static byte[] jpeg(int side) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** FileProvider keeps the roots it resolved (each test has its own storage folders) for the whole JVM. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads the private static field sCache by reflection. Clearing it makes FileProvider
        // resolve its path roots again for the current test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Main on its Mine tab, once Home's first device-list answer (these users have no device) has
     * landed: landing after a logout, it would show the add-device layout over the login hint.
     */
    private MainActivity mineTab() {
        // start() puts MineFragment into the intent and starts it on the application. That intent
        // is taken back from the application's shadow and built into a tracked activity.
        MainActivity.start(RuntimeEnvironment.getApplication(), MineFragment.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, intent)).setup().get();
        ScreenTestSupport.waitForHomeHint(main, R.string.home_device_list_no_data);
        return main;
    }

    /** Taps the profile header of the Mine tab: the settings open for a result. */
    private MineSettingActivity openSetting(MainActivity main) {
        main.findViewById(R.id.layout_user_info).performClick();
        // The intent is kept in mOpenedFor so that backToMain can hand the result back under the
        // same request.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MineSettingActivity.class.getName(), intent.getComponent().getClassName());
        mOpenedFor = intent;
        return track(Robolectric.buildActivity(MineSettingActivity.class, intent)).setup().get();
    }

    /**
     * Set by openSetting and used by backToMain as the request intent for receiveResult.
     */
    private Intent mOpenedFor;

    private void backToMain(MainActivity main, Activity setting) {
        // Finishing first makes the result code and intent final before they are handed to Main.
        setting.finish();
        shadowOf(main).receiveResult(mOpenedFor, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }

    private <A extends Activity> ActivityController<A> track(ActivityController<A> controller) {
        mScreens.add(controller);
        return controller;
    }

    /** The dialog's input line (the custom view of the common dialog). */
    private static EditText input(Dialog dialog) {
        // Index 0 of ll_ui_container is taken to be the edit line. Any other child there makes
        // this cast fail.
        return (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.ll_ui_container)).getChildAt(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
