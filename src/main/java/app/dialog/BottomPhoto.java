/*
 * Builds a bottom dialog that lets the user take a photo or pick images from the album, with
 * optional square cropping. Clicking shoot starts CameraActivity, and clicking album starts
 * ImageSelectActivity with the configured max count. Every click, cancel included, closes the
 * dialog. Results go to a PhotoListener through onPhotoSelected, and the errors of the camera and
 * crop screens through onError. Cropping is used for camera shots when cropEnabled is set. For the album,
 * it is used only when cropEnabled is set and maxCount is 1. A crop result is turned into a file
 * path on a pool thread, a camera shot is deleted, and the listener is called back on the UI
 * thread.
 */
package app.dialog;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.melmerio.base.BaseActivity;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.ui.common.activity.CameraActivity;
import com.melmerio.jackery.ui.common.activity.ImageCropActivity;
import com.melmerio.jackery.ui.common.activity.ImageSelectActivity;

import anim.AnimAction;

import androidx.annotation.Nullable;

import aop.SingleClick;

import storage.ContentFile;

import thread.ThreadPool;

import util.FileUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class BottomPhoto {

    /**
     * Holds the crop, camera and count options that the click handlers read when the dialog is
     * used.
     */
    public static final class PhotoDialog extends BaseDialog.Builder<PhotoDialog> {
        private boolean cropEnabled;
        private boolean cameraFront;
        private int maxCount;

        @Nullable
        private PhotoListener listener;
        private BaseActivity activity;

        public PhotoDialog(BaseActivity activity){
            super(activity);
            // Defaults: no crop, rear camera and a single image.
            this.cropEnabled = false;
            this.cameraFront = false;
            this.maxCount = 1;
            this.activity = activity;

            setContentView(R.layout.dialog_bottom_photo);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            addOnClickListener(this, R.id.tv_shoot, R.id.tv_photo_album, R.id.tv_cancel);
        }

        public PhotoDialog setCameraFront(boolean front) {
            cameraFront = front;
            return this;
        }

        public PhotoDialog setMaxCount(int count) {
            maxCount = count;
            return this;
        }

        public PhotoDialog setCropEnabled(boolean enabled) {
            cropEnabled = enabled;
            return this;
        }

        /**
         * 设置结果监听器。
         */
        public PhotoDialog setListener(PhotoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Reports each chosen path separately unless cropping applies. For example, with maxCount
         * 3 and three picks, onPhotoSelected runs three times. With crop on and maxCount 1, only
         * the first path is cropped and nothing is reported directly.
         */
        private void onPhotosSelected(List<String> imagePathList){
            if ((!cropEnabled) || (maxCount != 1)) {
                if (listener == null) {
                    return;
                }
                for (int i = 0;i < imagePathList.size();i++) {
                    listener.onPhotoSelected(dialog, imagePathList.get(i) );
                }
                return;
            }
            cropImage(new File(imagePathList.get(0)), false);
        }

        /**
         * The camera and album screens are started before dismiss, and their callbacks still refer
         * to this builder's dialog and listener.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id==R.id.tv_shoot){
                CameraActivity.startCamera(activity, this.cameraFront, new CameraActivity.OnCameraListener() {
                    @Override
                    public void onCameraFile(File file) {
                        // With crop enabled, the shot goes to the crop screen rather than straight
                        // to the listener.
                        if (cropEnabled) {
                            cropImage(file, true);
                        } else {
                            if (listener == null) {
                                return;
                            }
                            listener.onPhotoSelected(dialog, file.getPath());
                        }
                    }

                    @Override
                    public void onCameraError(String details) {
                        if (listener == null) {
                            return;
                        }
                        listener.onError(dialog, details);
                    }
                });
            } else if(id==R.id.tv_photo_album){
                // Album results arrive as a list of paths and go through onPhotosSelected.
                ImageSelectActivity.start(activity, maxCount, paths -> onPhotosSelected(paths));
            }
            dismiss();
        }

        /**
         * Starts the crop screen with a 1:1 aspect ratio. A cropped result is reported through
         * onPhotoSelected with a resolved absolute path.
         */
        private void cropImage(final File inputImageFile, final boolean deleteInput){
            ImageCropActivity.start(activity, inputImageFile, 1, 1, new ImageCropActivity.OnCropListener() {
                private void notifyPhotoSelected(String path) {
                    // Has no null check of its own; it is reached only after onCropResult has
                    // returned early on a null listener.
                    listener.onPhotoSelected(dialog, path);
                }

                @Override
                public void onCropResult(final Uri uri, String path) {
                    if (listener == null) {
                        return;
                    }
                    // Resolving and deleting files runs on the shared thread pool, off the UI
                    // thread.
                    ThreadPool.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            File file;
                            // On API 29 and above the result is wrapped as a ContentFile. Below
                            // that the URI string is parsed as a java.net.URI, and on a syntax
                            // error it is used directly as a file path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                file = new ContentFile(getActivity(), uri, path);
                            } else {
                                try {
                                    file = new File(new URI(uri.toString()));
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    file = new File(uri.toString());
                                }
                            }
                            // A ContentFile supplies its own content URI; a plain file is turned
                            // into a file URI before FileUtils resolves an absolute path.
                            Uri contentUri = ((file instanceof ContentFile) ? ((ContentFile) file).getContentUri() : Uri.fromFile(file));
                            String absolutePath = FileUtils.getPath(contentUri, AppApplication.getAppContext());
                            // A camera shot is deleted once the path has been resolved (an album
                            // picture stays); the crop output stays, as the listener uploads it.
                            if (deleteInput) inputImageFile.delete();
                            // The listener is called back on the UI thread, not on the pool
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyPhotoSelected(absolutePath);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onCropError(String details) {
                    if (listener == null) {
                        return;
                    }
                    listener.onError(dialog, details);
                }
            });
        }
    }

    /**
     * Receives plain or crop-resolved image paths through onPhotoSelected, and the error of the
     * camera or crop screen through onError.
     */
    public interface PhotoListener {
        void onPhotoSelected(BaseDialog dialog, String imagePath);
        void onError(BaseDialog dialog, String error);
    }
}
