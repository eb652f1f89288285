/*
 * Feedback form that collects a device serial (typed or scanned), a text body with a live length
 * counter, a phone number and up to three pictures, then uploads them. Pictures sit in a
 * horizontal list whose footer view is the add-picture tile. The footer is removed once three
 * pictures are present and added back when one is deleted, and updateNumberView redraws the count
 * after each change. commit turns the picture paths into File objects and sends them through
 * PostRequest, handing the same list to FeedbackCallback.
 */
package com.melmerio.jackery.ui.activity.mine;

import android.Manifest;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.http.api.FeedBackApi;
import com.melmerio.zxing.android.CaptureActivity;

import androidx.annotation.NonNull;

import app.binding.FeedbackActivityBinding;

import app.dialog.BottomPhoto;

import aop.CheckNetAnnotation;
import aop.PermissionsAnnotation;
import aop.SingleClick;

import util.FileUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import manager.FormLayoutHelper;

import adapter.PictureAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.melmerio.jackery.log.Logger;

import com.hjq.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:意见反馈页面
 */
public class FeedbackActivity extends AppActivity<FeedbackActivityBinding> implements OnItemChildClickListener {

    private PictureAdapter mPictureAdapter;
    /**
     * Add-picture tile; it is both the adapter footer and a click target in onClick, so this one
     * instance must be reused when re-adding.
     */
    private View mPictureAdapterFooterView;


    @Override
    public FeedbackActivityBinding getViewBinding() {
        return FeedbackActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        mPictureAdapterFooterView = View.inflate(this, R.layout.mine_adapter_feedback_picture_footer, null);

        setOnClickListener(mPictureAdapterFooterView, mViewBinding.scanImage, mViewBinding.commitButton);

        // Stops the parent from taking the touch so the multi-line input can scroll its own text;
        // returning false still lets the input handle the event.
        mViewBinding.feedbackContent.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        initEditChange();

        FormLayoutHelper.Builder builder = new FormLayoutHelper.Builder(this);
        builder.views.add(mViewBinding.feedbackContent);
        builder.views.add(mViewBinding.phoneInput);
        builder.mainView = mViewBinding.commitButton;
        builder.build();
    }

    @Override
    public void initData() {
        mPictureAdapter = new PictureAdapter();
        // The footer is added before any item exists, so the add tile shows on an empty list.
        mPictureAdapter.addFooterView(mPictureAdapterFooterView);
        // Only the delete icon inside each picture item is routed to onItemChildClick.
        mPictureAdapter.addChildClickViewIds(R.id.iv_delete_picture);
        mPictureAdapter.setOnItemChildClickListener(this);
        mViewBinding.pictureList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewBinding.pictureList.setAdapter(mPictureAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == mPictureAdapterFooterView) {
            showPhotoDialog();
        } else if (view == mViewBinding.commitButton) {
            commit();
        } else if (view == mViewBinding.scanImage) {
            scanDeviceSn();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        mPictureAdapter.getItems().remove(position);
        mPictureAdapter.notifyItemRemoved(position);
        // Example: with three pictures and no footer, deleting one leaves 2, which is less than 3,
        // so the add tile comes back.
        if (mPictureAdapter.getItemCount() < 3 && !mPictureAdapter.hasFooter()) {
            mPictureAdapter.addFooterView(mPictureAdapterFooterView);
        }
        updateNumberView();
    }

    /**
     * 扫描设备编号
     */
    @PermissionsAnnotation(value = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA},
            descriptionId = R.string.permission_camera_description)
    private void scanDeviceSn() {
        Logger.i("start CaptureActivity");
        // The serial field is only changed when the scan returns RESULT_OK with data; a cancelled
        // scan leaves it as it was.
        startActivityForResult(CaptureActivity.class, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                String resultString = data.getStringExtra(CaptureActivity.KEY_CODED_CONTENT);
                Logger.i("扫描结果为：" + resultString);
                mViewBinding.snContent.setText(resultString);
            }
        });
    }

    /**
     * 显示图片选择对话框
     */
    private void showPhotoDialog() {
        BottomPhoto.PhotoDialog photoDialog = new BottomPhoto.PhotoDialog(this);
        // The footer is counted in getItemCount, as updateNumberView assumes. So one picture plus
        // the footer gives 2, allowing 4 - 2 = 2 more picks.
        photoDialog.setMaxCount(4 - mPictureAdapter.getItemCount());
        photoDialog.setListener(new BottomPhoto.PhotoListener() {
            @Override
            public void onPhotoSelected(BaseDialog dialog, String filePath) {
                mPictureAdapter.addItem(filePath);
                // After the third picture, three items plus the footer make 4, which is more than
                // 3, so the add tile is dropped.
                if (mPictureAdapter.getItemCount() > 3 && mPictureAdapter.hasFooter()) {
                    mPictureAdapter.removeFooterView(mPictureAdapterFooterView);
                }
                updateNumberView();
            }

            @Override
            public void onError(BaseDialog dialog, String error) {
                toast(error);
            }
        });
        photoDialog.show();
    }

    /**
     * 更新图片数量
     */
    private void updateNumberView(){
        // The footer is subtracted from the count. Example: two pictures plus the footer give
        // getItemCount 3, shown as "2/3".
        mViewBinding.pictureNumber.setText((mPictureAdapter.hasFooter()
                ? mPictureAdapter.getItemCount() - 1
                : mPictureAdapter.getItemCount()) + "/" + 3);
    }

    /**
     * 初始化输入框监听
     */
    private void initEditChange() {
        mViewBinding.feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the length against 200; nothing here limits the input.
                mViewBinding.feedbackNumber.setText(s.length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 提交请求点击事件 (外层网络判断 + 内层防抖点击)
     */
    @CheckNetAnnotation
    @SingleClick
    private void commit() {
        List<String> pictureList = mPictureAdapter.getItems();
        // Files keep the adapter's order. With no pictures the list is empty and the request
        // carries no files.
        List<File> uploadFiles = new ArrayList<>(pictureList.size());
        for (String filePath : pictureList) {
            uploadFiles.add(new File(FileUtils.resolvePath(filePath, AppApplication.getAppContext())));
        }
        FeedBackApi feedBackApi = new FeedBackApi(mViewBinding.snContent.getText().toString()
                , mViewBinding.feedbackContent.getText().toString()
                , mViewBinding.phoneInput.getText().toString()
                , uploadFiles);
        //请求
        new PostRequest(this)
                .api(feedBackApi)
                .request(new FeedbackCallback(this, uploadFiles));
    }
}
