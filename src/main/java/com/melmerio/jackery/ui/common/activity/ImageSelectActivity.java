/*
 * Picks up to a given number of pictures from the device's gallery (MediaStore images, newest
 * first) in a grid: a tap checks or unchecks a picture, the floating button returns the checked
 * ones in the order they were checked. start reports the chosen paths to an OnPhotoSelectListener.
 */
package com.melmerio.jackery.ui.common.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melmerio.base.BaseActivity;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.widget.common.StatusLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import action.StatusLayoutProvider;
import aop.PermissionsAnnotation;
import app.binding.ActivityImageSelectBinding;
import app.binding.ImageSelectItemBinding;
import thread.ThreadPool;

/**
 * initData reads the limit and calls loadImages, which queries MediaStore on the ThreadPool
 * executor and fills mAllImages back on the UI thread. Taps go to toggle, which edits
 * mSelectImages, and the add button returns mSelectImages. Adapter positions index mAllImages
 * directly.
 */
public final class ImageSelectActivity extends AppActivity<ActivityImageSelectBinding> implements StatusLayoutProvider {

    public static final String INTENT_KEY_IN_MAX_SELECT = "amount";
    public static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    public interface OnPhotoSelectListener {

        /** The chosen pictures' paths (content URIs where a picture has no readable path). */
        void onSelected(List<String> data);
    }

    /**
     * The listener is called only for RESULT_OK with a non-empty list. A maxSelect below 1 is
     * raised to 1 in initData.
     */
    public static void start(BaseActivity<?> activity, int maxSelect, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null || resultCode != RESULT_OK) {
                return;
            }
            ArrayList<String> list = data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            if (list != null && !list.isEmpty()) {
                listener.onSelected(list);
            }
        });
    }

    /**
     * 1 is kept as the default when the extra is missing.
     */
    private int mMaxSelect = 1;
    /**
     * Each entry is either a file path or a content URI string. The same string is the key in
     * mSelectImages, so equal strings count as one picture.
     */
    private final List<String> mAllImages = new ArrayList<>();
    /**
     * This is an ArrayList so it can go straight into putStringArrayListExtra; its order is the
     * order in which pictures were checked.
     */
    private final ArrayList<String> mSelectImages = new ArrayList<>();
    private final ImageAdapter mAdapter = new ImageAdapter();

    @Override
    public ActivityImageSelectBinding getViewBinding() {
        return ActivityImageSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mViewBinding.hintLayout;
    }

    @Override
    public void initView() {
        setTitle(R.string.image_select_title);
        mViewBinding.imageList.setLayoutManager(new GridLayoutManager(this, 3));
        mViewBinding.imageList.setAdapter(mAdapter);
        setOnClickListener(mViewBinding.addButton);
    }

    @Override
    public void initData() {
        // For example, 0 or a negative value becomes 1.
        mMaxSelect = Math.max(1, getInt(INTENT_KEY_IN_MAX_SELECT, mMaxSelect));
        loadImages();
    }

    @Override
    public void onClick(View view) {
        if (view == mViewBinding.addButton) {
            // An empty selection keeps the screen open with a hint instead of returning an empty
            // list.
            if (mSelectImages.isEmpty()) {
                toast(R.string.image_select_none_hint);
                return;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, mSelectImages));
            finish();
        }
    }

    @PermissionsAnnotation(value = Manifest.permission.READ_MEDIA_IMAGES, descriptionId = R.string.permission_camera_description, finish = true)
    private void loadImages() {
        showLoading();
        // The query runs off the UI thread; mAllImages and the adapter are touched only in the
        // runOnUiThread block.
        ThreadPool.getExecutor().execute(() -> {
            List<String> images = queryImages();
            runOnUiThread(() -> {
                // The screen may have closed while the query ran; the result is then dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The list is replaced as a whole and the adapter fully refreshed. mSelectImages
                // is not cleared here.
                mAllImages.clear();
                mAllImages.addAll(images);
                mAdapter.notifyDataSetChanged();
                if (images.isEmpty()) {
                    showLayout(R.drawable.status_empty_bg, R.string.image_select_empty, 0, null, true);
                } else {
                    showComplete();
                }
            });
        });
    }

    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        // Only rows with a size above zero are read, newest modified first. The cursor is closed
        // by try-with-resources.
        try (Cursor cursor = getContentResolver().query(collection, projection,
                MediaStore.Images.Media.SIZE + " > 0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return images;
            }
            // getColumnIndex returns -1 for a missing column, so each read below is guarded.
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = dataColumn >= 0 ? cursor.getString(dataColumn) : null;
                if (path != null && new File(path).canRead()) {
                    images.add(path);
                } else if (idColumn >= 0) {
                    images.add(ContentUris.withAppendedId(collection, cursor.getLong(idColumn)).toString());
                }
            }
        } catch (RuntimeException e) {
            // A failing query is logged, and the rows collected before the failure are still
            // returned.
            timber.log.Timber.e(e, "gallery query");
        }
        return images;
    }

    private void toggle(int position) {
        String image = mAllImages.get(position);
        // remove returns true when the picture was checked, so a second tap unchecks it.
        if (mSelectImages.remove(image)) {
            mAdapter.notifyItemChanged(position);
            return;
        }
        // With a limit of 3 and 3 pictures checked, a fourth tap shows the hint with 3 and changes
        // nothing.
        if (mSelectImages.size() >= mMaxSelect) {
            toast(getString(R.string.image_select_max_hint, mMaxSelect));
            return;
        }
        mSelectImages.add(image);
        mAdapter.notifyItemChanged(position);
    }

    private final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        final class Holder extends RecyclerView.ViewHolder {
            final ImageSelectItemBinding binding;

            Holder(ImageSelectItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Holder holder = new Holder(ImageSelectItemBinding.inflate(getLayoutInflater(), parent, false));
            // One listener serves both the row and the check box, so tapping either toggles. The
            // position is read at click time because holders are reused for other rows.
            View.OnClickListener click = v -> {
                int position = holder.getBindingAdapterPosition();
                // NO_POSITION occurs while an adapter update is pending; the tap is then ignored.
                if (position != RecyclerView.NO_POSITION) {
                    toggle(position);
                }
            };
            holder.binding.getRoot().setOnClickListener(click);
            holder.binding.selectCheck.setOnClickListener(click);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String image = mAllImages.get(position);
            // Strings starting with "content:" load as URIs and all others as files, matching the
            // two forms queryImages produces.
            Glide.with(ImageSelectActivity.this)
                    .load(image.startsWith("content:") ? Uri.parse(image) : new File(image))
                    .into(holder.binding.image);
            // The checked state is set from mSelectImages on each bind, which notifyItemChanged in
            // toggle triggers.
            holder.binding.selectCheck.setChecked(mSelectImages.contains(image));
        }

        @Override
        public int getItemCount() {
            return mAllImages.size();
        }
    }
}
