/*
 * Shows one feedback, fetched by the "id" extra from "service/detail", and lets the user reply or
 * mark it solved. load() fetches the item and hands it to show(), which fills the text views,
 * picks the state label and icon, and builds fresh adapters for the pictures and replies. Reply
 * and close go through post(), which reruns load() after a successful change, so the screen shows
 * the server's latest state rather than a local edit. mId, read once in onCreate, ties every
 * request to the same feedback.
 */
package com.tallaria.watercamera.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.feedback.adapter.FeedImgShowAdapter;
import com.tallaria.watercamera.feedback.adapter.FeedReplyAdapter;
import com.tallaria.watercamera.http.MapsUtils;
import com.tallaria.watercamera.utils.CommonUtils;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One feedback (extra "id"): its type, state, text, pictures and time, the replies under it, a reply
 * box (tv_submit) and tv_close, which marks it solved.
 */
public class FeedDetailActivity extends BaseActivity {

    /**
     * Views filled by show(); load() toggles mProgressBar.
     */
    NestedScrollView mScrollView;
    TextView mTypeText;
    ImageView mStateImg;
    TextView mStateText;
    TextView mContentText;
    RecyclerView mPicRecyclerView;
    TextView mTimeText;
    RecyclerView mReplyRecyclerView;
    ProgressBar mProgressBar;

    /**
     * Id of the shown feedback, 0 when the extra is missing; every request map is built from it.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        ButterKnife.bind(this);
        mId = getIntent().getIntExtra("id", 0);
        // Three pictures per row; the layout managers are set once here, and show() only swaps
        // adapters.
        mPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mReplyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    /**
     * Runs when the screen opens and again after each successful change.
     */
    private void load() {
        HttpUtils.getInstance().post("service/detail", MapsUtils.getServiceDetialsMap(mId),
                new BaseCallback<DataResultBean<ServiceItemBean>>() {
                    @Override
                    public void onRequestBefore() {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<ServiceItemBean> result) {
                        mProgressBar.setVisibility(View.GONE);
                        // Shows the item only for a successful result that carries data; a failed
                        // result shows its message, and a null result only hides the spinner.
                        if (result != null && result.getIssucc() && result.getData() != null) {
                            show(result.getData());
                        } else if (result != null) {
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void show(ServiceItemBean item) {
        mTypeText.setText(item.getType());
        mContentText.setText(item.getDescribe());
        mTimeText.setText(item.getAddtime());
        // 0 and 1 both read as awaiting a reply, 2 as replied and 99 as solved; any other value
        // leaves the state text and icon as they were.
        switch (item.getStatus()) {
            case 0:
            case 1:
                mStateText.setText("待回复");
                mStateImg.setImageResource(R.mipmap.ic_dhf);
                break;
            case 2:
                mStateText.setText("已回复");
                mStateImg.setImageResource(R.mipmap.ic_yhf);
                break;
            case 99:
                mStateText.setText("已解决");
                mStateImg.setImageResource(R.mipmap.ic_yjj);
                break;
        }
        // A solved feedback takes no more replies.
        findViewById(R.id.ll_reply).setVisibility(item.getStatus() == 99 ? View.GONE : View.VISIBLE);
        // A null picture or reply list becomes an empty one, so the adapters always get a list;
        // each load replaces the old adapters with new ones.
        FeedImgShowAdapter picAdapter = new FeedImgShowAdapter(item.getImg() == null ? new ArrayList<>() : item.getImg());
        picAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(this, FeedImgShowActivity.class);
            intent.putExtra("pos", i);
            // The viewer gets the tapped position and the whole picture list as JSON, so it
            // receives every picture, not just the tapped one.
            intent.putExtra("datas", new Gson().toJson(adapter.getData()));
            startActivity(intent);
        });
        mPicRecyclerView.setAdapter(picAdapter);
        mReplyRecyclerView.setAdapter(new FeedReplyAdapter(item.getReplys() == null ? new ArrayList<>() : item.getReplys()));
    }

    /**
     * Dispatches by view id; close and reply both change the feedback on the server through
     * post().
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_close:
                // Closing needs only the id, so it reuses the detail request map.
                post("service/end", MapsUtils.getServiceDetialsMap(mId));
                break;
            case R.id.tv_submit:
                EditText replyEdit = findViewById(R.id.et_reply);
                String reply = replyEdit.getText().toString().trim();
                // An empty or blank reply is rejected with a toast, and nothing is sent.
                if (CommonUtils.isEmpty(reply)) {
                    ToastUtils.showShortToast("请输入回复内容");
                    return;
                }
                replyEdit.setText("");
                post("service/reply", MapsUtils.getAddRepleyMap(mId, reply, ""));
                break;
        }
    }

    /** Sends a change of this feedback, then shows it again. */
    private void post(String action, java.util.Map<String, String> map) {
        // Failures are silent here; on success showErrorMsg gets the result, and the feedback is
        // reloaded only when the result counts as a success.
        HttpUtils.getInstance().post(action, map, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                showErrorMsg(result);
                if (isSuccess(result)) {
                    load();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
