/*
 * Help screen that loads the FAQ list as soon as it opens and opens a browser page with a
 * question's detail when its row is tapped. The feedback button opens FeedbackActivity only after
 * a login check. The other button shows a QR dialog. getStatusLayout exposes the screen's status
 * layout through StatusLayoutProvider.
 */
package com.melmerio.jackery.ui.activity.mine;

import app.data.AppConstants;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.HelpQuestionApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.hjq.http.listener.HttpCallback;

import androidx.annotation.NonNull;

import app.binding.MineHelpBinding;

import app.dialog.QrAppletsDialogs;

import action.StatusLayoutProvider;

import aop.CheckLoginAnnotation;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.QuestionAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.hjq.http.request.GetRequest;

import java.util.List;

/**
 * 功能描述:帮助页面
 */
public class HelpActivity extends AppActivity<MineHelpBinding> implements StatusLayoutProvider, OnItemClickListener {
    private QuestionAdapter mAdapter;

    @Override
    public MineHelpBinding getViewBinding() {
        return MineHelpBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The hint string is parsed as HTML, so markup in it renders instead of showing as text.
        mViewBinding.helpHintText.setText(Html.fromHtml(getString(R.string.help_hint), Html.FROM_HTML_MODE_COMPACT));

        setOnClickListener(mViewBinding.commitButton, mViewBinding.toAppletsButton);
    }

    @Override
    public void initData() {
        mAdapter = new QuestionAdapter();
        mAdapter.setOnItemClickListener(this);
        mViewBinding.questionList.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.questionList.setAdapter(mAdapter);
        // The request is sent only after the adapter is attached, so the callback always has
        // mAdapter to fill.
        requestQuestionList();
    }

    @Override
    public void onClick(View view) {
        if (view == mViewBinding.commitButton) {
            toFeedbackActivity();
        } else if (view == mViewBinding.toAppletsButton) {
            new QrAppletsDialogs.QrAppletsDialog(this).show();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tapped row's faqId is added to the detail URL as a query parameter, and the page is
        // opened under the details title.
        BrowserActivity.start(this, AppConstants.FAQ_DETAIL_URL + mAdapter.getItem(position).faqId, getString(R.string.details));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mViewBinding.statusLayout;
    }

    /**
     * The annotation gates the navigation on the user being logged in.
     */
    @CheckLoginAnnotation
    private void toFeedbackActivity() {
        startActivity(FeedbackActivity.class);
    }

    private void requestQuestionList() {
        new GetRequest(this)
                .api(new HelpQuestionApi())
                .request(new HttpCallback<HttpData<List<HelpQuestionApi.Bean>>>(this) {

                    // A null response clears the list by passing null to setItems.
                    @Override
                    public void onSucceed(HttpData<List<HelpQuestionApi.Bean>> data) {
                        //得到返回的数据
                        mAdapter.setItems(data != null ? data.getData() : null);
                    }
                });
    }
}
