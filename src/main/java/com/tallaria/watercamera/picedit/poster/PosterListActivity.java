/*
 * Shows a horizontal strip of poster categories and a two-column grid of the posters in the
 * selected category, then opens PosterActivity with the tapped poster's decoded layout and image
 * URL. onCreate binds the views, builds both lists and requests the categories. A successful
 * response loads the first category's posters, and tapping a category loads that category instead.
 * The adapters wrap mTitles and mLists, which the network callbacks refill. Whether a poster is
 * VIP-only is set while its category loads, and that flag is checked when the poster is tapped.
 */
package com.tallaria.watercamera.picedit.poster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.GroupItem;
import com.tallaria.watercamera.models.PicInfos;
import com.tallaria.watercamera.models.TitleBean;
import com.tallaria.watercamera.picedit.poster.adapter.PosterAdapter;
import com.tallaria.watercamera.ui.adapter.TitleAdapter;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.LogUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class PosterListActivity extends BaseActivity {

    TextView mTitleText;
    RecyclerView mTitleRecyclerView;
    RecyclerView mPosterRecyclerView;

    private TitleAdapter mTitleAdapter;
    private List<TitleBean> mTitles = new ArrayList<>();
    private List<GroupItem> mLists = new ArrayList<>();
    private PosterAdapter mAdapter;
    private GroupItem mGroupItem;
    private PicInfos mPicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        // Binding must come before initView, which uses mTitleText and both RecyclerViews. Without
        // it those fields are null.
        ButterKnife.bind(this);
        initView();
        // The request starts only after initView has created both adapters, because the success
        // callback calls replaceData on them.
        getGroupData();
    }

    private void initView() {
        mTitleText.setText("产品海报");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTitleAdapter = new TitleAdapter(this, mTitles);
        mTitleRecyclerView.setLayoutManager(manager);
        mTitleRecyclerView.setAdapter(mTitleAdapter);
        // A category tap highlights that entry and reloads the grid, using the category's value as
        // the group id.
        mTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTitleAdapter.setCurrentPosition(position);
            getGroupInfo(mTitles.get(position).getValue());
        });

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mAdapter = new PosterAdapter(mLists);
        mPosterRecyclerView.setLayoutManager(mLayoutManager);
        mPosterRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mGroupItem = mLists.get(position);
            // An isvip of 1 marks a VIP-only poster. A user without VIP gets a dialog and nothing
            // opens. The flag comes from getGroupInfo's loop, not straight from the server.
            if (mGroupItem.getIsvip() == 1 && !DataSaveUtils.getInstance().isVip()) {
                showVipDialog("需要开通会员才能使用vip海报");
                return;
            }
            // A poster with an empty config does nothing when tapped.
            if (!CommonUtils.isEmpty(mGroupItem.getConfig())) {
                // The config is Base64 text of HTML-escaped JSON. It is decoded, each &quot; is
                // turned back into a quote, and the result is parsed into PicInfos.
                mPicInfo = GsonUtils.getFromClass(new String(Base64.decode(mGroupItem.getConfig(), Base64.DEFAULT)).replace("&quot;", "\""), PicInfos.class);
                Intent intent = new Intent(mActivity, PosterActivity.class);
                intent.putExtra("picInfo", mPicInfo);
                // The editor receives the full-size original_url, while the grid cell shows the
                // thumbnail.
                intent.putExtra("imgUrl", mGroupItem.getOriginal_url());
                startActivity(intent);
                LogUtils.e("海报信息",mPicInfo.toString());
            }

        });
    }

    private void getGroupData() {
        // A failure or error here is ignored without a message, so the category strip stays empty
        // and no posters load.
        HttpsUtils.getGroup("water.poster", new BaseCallback<DataResultBean<List<TitleBean>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<TitleBean>> resultBean) {
                if (resultBean != null && resultBean.getIssucc()
                        && resultBean.getData() != null
                        && resultBean.getData().size() > 0) {
                    // Titles are appended rather than replaced. This is safe only because the
                    // fetch runs once, from onCreate.
                    mTitles.addAll(resultBean.getData());
                    mTitleAdapter.replaceData(mTitles);
                    // The first category's posters load automatically so the grid is not empty on
                    // open.
                    getGroupInfo(mTitles.get(0).getValue());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    private void getGroupInfo(String groupId) {
        // Page 1 with a page size of 999 fetches a whole category in one request, so no further
        // paging happens.
        HttpsUtils.getGroupInfo(groupId, 1, 999, new BaseCallback<BasePageDataBean<List<GroupItem>>>() {
            @Override
            public void onRequestBefore() {
                // The progress indicator shown here is hidden again in onFailure, onSuccess and
                // onError.
                showProgress(true, null);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<GroupItem>> resultBean) {
                showProgress(false, null);
                if (resultBean != null && resultBean.isIssucc()) {
                    // The old category's posters are cleared and the adapter refreshed at once, so
                    // they disappear even when the new category has no items.
                    mLists.clear();
                    mAdapter.notifyDataSetChanged();
                    if (resultBean.getItems() != null && resultBean.getItems().size() > 0) {
                        // For a three-item category other than group 596, the flags become 2, 1,
                        // 1. For group 596 they become 1, 1, 1.
                        for (int i = 0; i < resultBean.getItems().size(); i++) {
                            GroupItem item = resultBean.getItems().get(i);
                            // Only the first poster is free, except in group 596
                            if (i == 0) {
                                if (groupId.equals("596")) {
                                    item.setIsvip(1);
                                } else {
                                    item.setIsvip(2);
                                }
                            } else {
                                item.setIsvip(1);
                            }
                            mLists.add(item);
                        }
                        mAdapter.replaceData(mLists);
                    }
                } else {
                    // An unsuccessful result shows the server message only when it is non-empty.
                    // The grid stays cleared either way.
                    if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                        ToastUtils.showShortToast(resultBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showProgress(false, null);
            }
        });
    }


    /**
     * The binding class routes the back icon here, so any tap on it closes the screen.
     */
    public void onClick(View view) {
        finish();
    }

}
