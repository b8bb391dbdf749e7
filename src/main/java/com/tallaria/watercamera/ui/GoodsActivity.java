/*
 * Shows three lists, two of them fed by one listing request, HttpsUtils.listGoods, called with
 * different arguments. The hot row asks for page 1 with remai "1" and replaces its list. The main
 * list asks with an empty remai, the current tag and mPage, and appends each page. Choosing a type
 * or pulling to refresh resets mPage to 1 and clears the list before fetching, while loading more
 * only raises the page. Every reply to the main request ends the refresh and load-more indicators,
 * whether it succeeds or not.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.Goods;
import com.tallaria.watercamera.ui.adapter.GoodsAdapter;
import com.tallaria.watercamera.ui.adapter.GoodsListAdapter;
import com.tallaria.watercamera.ui.adapter.GoodsTypeAdapter;
import com.tallaria.watercamera.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The goods square: the hot goods on top (GoodsAdapter, remai "1"), the type tabs
 * (GoodsTypeAdapter; the first tab, "全部", sends an empty tag) and the paged list of the chosen
 * type (GoodsListAdapter). WeChat and QQ taps copy the number.
 */
public class GoodsActivity extends BaseActivity {
    /**
     * Page size for both requests, so the hot row shows at most 10 goods.
     */
    private static final int PAGE_COUNT = 10;

    private final List<Goods> mHotList = new ArrayList<>();
    private final List<Goods> mList = new ArrayList<>();
    /**
     * Labels from R.array.goods_type_array. Index 0 is the all-types tab, and its label is never
     * sent as a tag.
     */
    private List<String> mTypes;
    private GoodsAdapter mHotAdapter;
    private GoodsListAdapter mListAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page of the main list. It is always reset to 1 together with clearing mList, so
     * pages are appended in order.
     */
    private int mPage = 1;
    /**
     * An empty tag means no type filter.
     */
    private String mTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ((TextView) findViewById(R.id.tv_title)).setText("好货广场");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        mHotAdapter = new GoodsAdapter(mHotList);
        RecyclerView hotView = findViewById(R.id.rv_hot);
        hotView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hotView.setAdapter(mHotAdapter);

        mTypes = Arrays.asList(getResources().getStringArray(R.array.goods_type_array));
        GoodsTypeAdapter typeAdapter = new GoodsTypeAdapter(mTypes);
        RecyclerView typeView = findViewById(R.id.rv_type);
        typeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            typeAdapter.setCurrentPosition(position);
            // For example, tapping position 2 sends mTypes.get(2) as the tag, while position 0
            // sends "".
            mTag = position == 0 ? "" : mTypes.get(position);
            mPage = 1;
            // Clearing before the request keeps rows of the old type from mixing with the new
            // type's first page.
            mList.clear();
            mListAdapter.notifyDataSetChanged();
            getGoods();
        });

        mListAdapter = new GoodsListAdapter(mList);
        // Copies only when the chosen number is non-empty; a tap on an empty one does nothing, not
        // even a toast.
        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Goods goods = mList.get(position);
            if (view.getId() == R.id.tv_weixin && !CommonUtils.isEmpty(goods.getWx_number())) {
                CommonUtils.setPrimaryClip(this, goods.getWx_number());
                ToastUtils.showShortToast("微信号已复制");
            } else if (view.getId() == R.id.tv_qq && !CommonUtils.isEmpty(goods.getQq_number())) {
                CommonUtils.setPrimaryClip(this, goods.getQq_number());
                ToastUtils.showShortToast("QQ号已复制");
            }
        });
        RecyclerView listView = findViewById(R.id.recyclerview);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mListAdapter);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            mList.clear();
            mListAdapter.notifyDataSetChanged();
            getGoods();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, so after pages 1 and 2 a load-more asks for
            // page 3.
            mPage++;
            getGoods();
        });
        // Both requests start at once, and their replies may arrive in either order because each
        // one touches only its own list.
        getHotGoods();
        getGoods();
    }

    private void getHotGoods() {
        // The reply replaces the hot list, so fetching it again would not duplicate rows.
        HttpsUtils.listGoods("1", "", 1, PAGE_COUNT, new BaseCallback<BasePageDataBean<List<Goods>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<Goods>> bean) {
                if (bean != null && bean.isIssucc() && bean.getItems() != null) {
                    mHotList.clear();
                    mHotList.addAll(bean.getItems());
                    mHotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void getGoods() {
        // The reply is appended and never replaces mList; only the reset paths in onCreate clear
        // it.
        HttpsUtils.listGoods("", mTag, mPage, PAGE_COUNT, new BaseCallback<BasePageDataBean<List<Goods>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Ending both indicators on every outcome means a refresh or load-more never stays
                // open after a failed request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<Goods>> bean) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A failed or empty reply adds nothing, and mPage keeps its raised value.
                if (bean != null && bean.isIssucc() && bean.getItems() != null) {
                    mList.addAll(bean.getItems());
                    mListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }
}
