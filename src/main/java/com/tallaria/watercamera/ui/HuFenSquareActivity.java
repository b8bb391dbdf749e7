/*
 * Shows a paged, pull-to-refresh list of cards fetched from the server, filtered by sex, area and
 * industry, and lets the user open a card's details, post a card or send a stick request. The
 * filter object, page counter and card list are shared state for every path. The refresh listener,
 * the load-more listener and each filter picker reset or advance the page and then call
 * getCardList, whose callback appends the returned page to the list and toggles the empty view.
 * onClick receives taps routed by the binding class. Posting first checks login and then profile
 * completeness, and stickCard checks login and then VIP status.
 */
package com.tallaria.watercamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.ui.adapter.CardAdapter;
import com.tallaria.watercamera.ui.widget.CityPickerDialog;
import com.tallaria.watercamera.ui.widget.CommonWheelDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 互粉广场
 */
public class HuFenSquareActivity extends BaseActivity {

    /**
     * The view fields are filled in by ButterKnife.bind in onCreate, so they are null before that
     * call and must not be read earlier.
     */
    TextView mTitleText;
    RecyclerView mRecyclerView;
    LinearLayout mEmptyLayout;
    SmartRefreshLayout mRefreshLayout;
    TextView mAreaText;
    TextView mIndustryText;
    TextView mSexText;

    private CardAdapter mAdapter;
    /**
     * Backing list shared with the adapter; getCardList appends each fetched page to it, so
     * anything that restarts from page 1 must clear it first or cards would repeat.
     */
    private List<Card> mList = new ArrayList<>();
    /**
     * 1-based page to request next; mTotalPage is recomputed from the server's total count on each
     * successful response and caps load-more.
     */
    private int mPage = 1;
    private int mTotalPage = 1;
    /**
     * Page size sent with every request and used in the page-count rounding.
     */
    private final int PAGE_COUNT = 10;
    private Card mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hufen_square);
        // Binding must run before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleText.setText("互粉广场");
        // mFilter is the filter sent with every listCard request; these are
        // its starting values, and the area and industry pickers compare against them to skip
        // unchanged picks.
        mFilter = new Card();
        mFilter.setSex(0);
        mFilter.setIndustry("全部行业");
        mFilter.setProvince("全国");
        mFilter.setCity("全部地区");

        mAdapter = new CardAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // A click on a child view of a row opens the card detail screen with the card at that
        // position passed as the "card" extra.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent i = new Intent(mActivity, CardInfoActivity.class);
            i.putExtra("card", mList.get(position));
            startActivity(i);
        });
        // Pull-to-refresh starts over: clear the shown cards and ask for page 1 again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mList != null && mList.size() > 0) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mPage = 1;
            getCardList();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page loads only while pages remain; with mTotalPage 3, pages 2 and 3 load
            // and a further pull just closes the footer.
            if (mPage < mTotalPage) {
                mPage++;
                getCardList();
            } else {
                //没有更多页
                new Handler().postDelayed(() -> {
                    mRefreshLayout.finishLoadMore();
                }, 500);
            }
        });
        // Triggers the refresh listener above, which performs the first load.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Requests page mPage with mFilter and appends the result; callers set mPage and clear mList
     * beforehand as needed.
     */
    private void getCardList() {
        HttpsUtils.listCard(mFilter, mPage, PAGE_COUNT, new BaseCallback<BasePageDataBean<List<Card>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Refresh and load-more are both finished on every outcome because this one method
                // serves both gestures.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<Card>> basePageDataBean) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                try {
                    if (basePageDataBean != null && basePageDataBean.isIssucc()) {
                        // Ceiling division of the total item count by the page size: count 25
                        // gives (25 + 9) / 10 = 3 pages, count 10 gives 1, and count 0 gives 0.
                        mTotalPage = (basePageDataBean.getCount() + PAGE_COUNT - 1) / PAGE_COUNT;//计算页数
                        if (basePageDataBean.getItems() != null && basePageDataBean.getItems().size() > 0) {
                            mEmptyLayout.setVisibility(View.GONE);
                            // Appends rather than replaces, which is how load-more grows the list.
                            mList.addAll(basePageDataBean.getItems());
                            mAdapter.replaceData(mList);
                        } else {
                            //首页数据为空
                            if (mPage == 1 && mList.size() <= 0) {
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mAdapter.replaceData(mList);
                            }
                        }
                    } else {
                        // The server reported failure: its message is shown if there is one, and
                        // the empty view is shown only when no cards are listed.
                        if (basePageDataBean != null && !CommonUtils.isEmpty(basePageDataBean.getMsg())) {
                            ToastUtils.showShortToast(basePageDataBean.getMsg());
                        }
                        if (mList == null || mList.size() <= 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mAdapter.replaceData(mList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Handles taps routed from the binding class for the back, filter, post and stick views.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_card:
                stickCard();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_sex:
                CommonWheelDialog sexDialog = new CommonWheelDialog(this).builder();
                sexDialog.setData(getSexs());
                sexDialog.show();
                sexDialog.setWheelClickListener((data, position) -> {
                    // The sex pick is compared with the label text, whereas area and industry
                    // compare with mFilter; an unchanged choice does nothing.
                    if (mSexText.getText().toString().equals(data)) {
                        return;
                    }
                    // Maps the picked label to the filter code: "全部" gives 0, "男" gives 1, and any
                    // other entry gives 2.
                    if (data.equals("全部")) {
                        mFilter.setSex(0);
                    } else if (data.equals("男")) {
                        mFilter.setSex(1);
                    } else {
                        mFilter.setSex(2);
                    }
                    mSexText.setText(data);
                    // Every filter change restarts from page 1 with an emptied list and then
                    // fetches.
                    mPage = 1;
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getCardList();
                });
                break;
            case R.id.tv_all_area:
                CityPickerDialog areaDialog = new CityPickerDialog(this).builder();
                areaDialog.show();
                areaDialog.setAreaClickListener((province, city) -> {
                    // The pick is skipped only when both province and city match the current
                    // filter; a new city in the same province still reloads.
                    if (mFilter.getProvince().equals(province) && mFilter.getCity().equals(city)) {
                        return;
                    }
                    mFilter.setProvince(province);
                    mFilter.setCity(city);
                    mAreaText.setText(province + " " + city);
                    mPage = 1;
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getCardList();
                });
                break;
            case R.id.tv_all_industry:
                CommonWheelDialog industryDialog = new CommonWheelDialog(this).builder();
                industryDialog.setData(getIndustrys());
                industryDialog.show();
                industryDialog.setWheelClickListener((data, position) -> {
                    if (mFilter.getIndustry().equals(data)) {
                        return;
                    }
                    mFilter.setIndustry(data);
                    mIndustryText.setText(data);
                    mPage = 1;
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getCardList();
                });
                break;
            case R.id.tv_post_card:
                // Posting requires a logged-in user id; without one the login screen opens
                // instead.
                if (CommonUtils.isEmpty(Utils.getUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                UserInfo userInfo = DataSaveUtils.getUserInfo();
                // A card can be posted only once both a nickname and a head image are set;
                // otherwise the user is sent to the profile screen.
                if (userInfo != null && !CommonUtils.isEmpty(userInfo.getNick()) && !CommonUtils.isEmpty(Utils.getUserHead())) {
                    startActivity(new Intent(this, PostCardActivity.class));
                } else {
                    ToastUtils.showShortToast("请先设置用户昵称、头像");
                    startActivity(new Intent(this, UserInfoActivity.class));
                }
                break;
        }
    }

    /**
     * Sends the stick request only after the login check and then the VIP check pass; each failed
     * check ends the method.
     */
    private void stickCard() {
        if (CommonUtils.isEmpty(Utils.getUserId())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // VIP status comes from the library's DataSaveUtils, written out in full because the app's
        // own DataSaveUtils is imported under the same simple name.
        if (!com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils.getInstance().isVip()) {
            showVipDialog("需要开通会员才能置顶名片喔");
            return;
        }
        HttpsUtils.stickCard(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                // The progress indicator shown here is hidden again in each of the three outcome
                // callbacks.
                showProgress(true, null);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                showProgress(false, null);
                if (isSuccess(resultBean)) {
                    ToastUtils.showShortToast("置顶成功");
                } else {
                    showErrorMsg(resultBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }
        });
    }

    /**
     * Copies the industry string array into a list for the wheel dialog, keeping the resource
     * order.
     */
    private List<String> getIndustrys() {
        List<String> industrys = new ArrayList();
        String[] names = getResources().getStringArray(R.array.industry_array);
        for (int i = 0; i < names.length; i++) {
            industrys.add(names[i]);
        }
        return industrys;
    }

    /**
     * Works the same way for the sex labels; any label other than "全部" or "男" maps to code 2 in
     * the sex picker.
     */
    private List<String> getSexs() {
        List<String> sexs = new ArrayList();
        String[] names = getResources().getStringArray(R.array.sex_array);
        for (int i = 0; i < names.length; i++) {
            sexs.add(names[i]);
        }
        return sexs;
    }
}
