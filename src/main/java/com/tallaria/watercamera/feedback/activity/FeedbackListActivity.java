/*
 * Shows the user's feedback threads in pages of LIMIT, fetched from the server's service/list
 * call. Every load goes through load(page), whether it comes from onResume, a pull-down or a
 * pull-up. Its callback keeps mList, mPage and the refresh controls in step, and the adapter reads
 * mList directly. mPage records only the last page that loaded successfully, so after a failed
 * load the next pull-up asks for the same page again.
 */
package com.tallaria.watercamera.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.feedback.adapter.FeedbackListAdapter;
import com.tallaria.watercamera.http.MapsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's feedback, newest first (pull down to refresh, up for the next page); tv_add opens the
 * form, a row opens its conversation. The list reloads each time the screen comes back.
 */
public class FeedbackListActivity extends BaseActivity {
    /**
     * Page size sent with every request, and so the step by which mList grows: with a total of 45,
     * the pages hold 20, 20 and 5 rows.
     */
    private static final int LIMIT = 20;

    PullToRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout mEmptyLayout;
    ProgressBar mProgressBar;

    /**
     * The adapter holds this same list, so it is changed in place and never replaced, and every
     * change must be followed by notifyDataSetChanged.
     */
    private final List<ServiceItemBean> mList = new ArrayList<>();
    private FeedbackListAdapter mAdapter;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedbackListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // position is used as an index into mList, and that row's id is passed on as the "id"
        // extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FeedDetailActivity.class);
            intent.putExtra("id", mList.get(position).getId());
            startActivity(intent);
        });
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                load(1);
            }

            @Override
            public void loadMore() {
                // Asks for the page after the last one that succeeded, because mPage moves only in
                // onSuccess.
                load(mPage + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start as well as on return from the form or a conversation, so
        // onCreate does not need to load, and new feedback appears without a manual refresh.
        load(1);
    }

    private void load(int page) {
        HttpUtils.getInstance().post("service/list", MapsUtils.getGetServiceMap(page, LIMIT),
                new BaseCallback<BasePageDataBean<List<ServiceItemBean>>>() {
                    @Override
                    public void onRequestBefore() {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        done();
                    }

                    @Override
                    public void onSuccess(Response response, BasePageDataBean<List<ServiceItemBean>> result) {
                        // done() runs first so the spinner and both pull indicators stop whatever
                        // the answer is. A rejected answer shows the server's msg; a null answer
                        // shows nothing.
                        done();
                        if (result == null || !result.isIssucc()) {
                            if (result != null) {
                                ToastUtils.showShortToast(result.getMsg());
                            }
                            return;
                        }
                        // Page 1 replaces the list; any later page is appended to it.
                        if (page == 1) {
                            mList.clear();
                        }
                        if (result.getItems() != null) {
                            mList.addAll(result.getItems());
                        }
                        mPage = page;
                        mAdapter.notifyDataSetChanged();
                        // More pages remain while fewer rows are held than the server's total.
                        // With count 45, pull-up stays on after 20 and 40 rows and turns off at
                        // 45.
                        mRefreshLayout.setCanLoadMore(mList.size() < result.getCount());
                        mEmptyLayout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        done();
                    }
                });
    }

    /**
     * Stops both the refresh and the load-more indicator, because the request may have come from
     * either gesture.
     */
    private void done() {
        mProgressBar.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, FeedAddActivity.class));
                break;
        }
    }
}
