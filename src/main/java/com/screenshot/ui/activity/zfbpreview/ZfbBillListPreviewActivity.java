/*
 * Lists the bill entries of the shared ZfbBillModel in a ListView and keeps a summary bar,
 * clAllzfbtopview, pinned above it that shows the month label and the expense and income totals of
 * the entry currently at the top. initData builds the adapter and fills the bar from the first
 * entry. A one-shot global layout listener records the bar's window position and height, and the
 * scroll listener compares the second visible row's window y with those values to push the bar up
 * and to switch which entry it summarizes. onResume shows mSyLayout only for users who are not
 * VIP.
 */
package com.screenshot.ui.activity.zfbpreview;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.adapter.ZfbBillListPreviewMainAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ZfbBillListAdapterBean;
import com.screenshot.model.ZfbBillModel;
import com.screenshot.util.MoneyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZfbBillListPreviewActivity extends BaseActivity {

    /**
     * 标题栏返回按钮
     */
    ImageView ivBack;
    /**
     * 主列表View
     */
    ListView list;
    /**
     * 月份 本月
     */
    TextView tvAlltime;
    /**
     * 支出XX.XX  收入XX.XX
     */
    TextView tvAllinfo;


    TextView tvAllinfo2;
    /**
     * 总账TopView
     */
    LinearLayout clAllzfbtopview;

    RelativeLayout mSyLayout;
    TextView mGoToVipText;

    /**
     * 账单数据模型
     */
    private ZfbBillModel billModel;
    /**
     * 数据适配器
     */
    private ZfbBillListPreviewMainAdapter adapter;

    /**
     * 总账背景的View高度
     */
    private int clheight;

    /**
     * 总账TopView屏幕坐标
     */
    private int[] loacation = new int[2];
    /**
     * ListView第二个可见行View屏幕坐标
     */
    private int[] lacation = new int[2];
    /**
     * ListView第一个可见行View屏幕坐标
     */
    private int[] firstlocation = new int[2];


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.zfb_zhangdan_statubar_gre);
        ivBack.setOnClickListener(v -> finish());
        clAllzfbtopview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clAllzfbtopview.getLocationInWindow(loacation);
                // Both measure specs are 0, which is UNSPECIFIED with size 0, so the height is the
                // bar's content height regardless of its parent.
                clAllzfbtopview.measure(0, 0);

                clheight = clAllzfbtopview.getMeasuredHeight();

                // Removed after the first pass because later margin changes relayout the bar, and
                // re-reading its position then would move the anchor along with it.
                clAllzfbtopview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list hides the bar, since there is no entry to summarize.
                if (totalItemCount == 0){
                    clAllzfbtopview.setVisibility(View.GONE);
                }else {
                    clAllzfbtopview.setVisibility(View.VISIBLE);
                    // Needs at least two visible children because it reads getChildAt(1).
                    if (visibleItemCount > 1) {
                        view.getChildAt(1).getLocationInWindow(lacation);
                        view.getChildAt(0).getLocationInWindow(firstlocation);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clAllzfbtopview.getLayoutParams();
                        // 下一行顶到总账栏时把总账栏往上推
                        if (lacation[1] < loacation[1] + clheight) {
                            // Example: the bar at y 200 with height 100 and the second row at y
                            // 250 gives 250 < 300, so the top margin is 250 - 100 - 200 = -50 and
                            // the bar's bottom meets the row's top.
                            layoutParams.setMargins(0, lacation[1] - clheight - loacation[1], 0, 0);
                            // Example: a second row at y 205 lies within 10 px of the bar's
                            // anchor, so the bar switches to entry firstVisibleItem + 1; the
                            // adapter position indexes getPreviewDatas directly.
                            if (lacation[1] < loacation[1] + 10) {
                                setClTopView(billModel.getPreviewDatas().get(firstVisibleItem + 1));
                            } else {
                                setClTopView(billModel.getPreviewDatas().get(firstVisibleItem));
                            }
                        } else {
                            // When no row overlaps the bar, its margin returns to 0 so it sits at
                            // its anchor.
                            layoutParams.setMargins(0, 0, 0, 0);
                        }
                        clAllzfbtopview.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        mGoToVipText.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }

    /**
     * 设置顶部总账提示栏
     *
     * @param data 此时最顶层的信息
     */
    private void setClTopView(ZfbBillListAdapterBean data) {
        // A null entry leaves the bar's texts unchanged.
        if (data == null) {
            return;
        }
        StringBuilder builder4 = new StringBuilder();
        builder4.append("支出 ¥");
        // Both totals are turned into strings and passed through MoneyUtil.fmtMicrometer before
        // being joined into one "支出 ¥… 收入 ¥…" line.
        builder4.append(MoneyUtil.fmtMicrometer(String.valueOf(data.get_rdu())));

        builder4.append(" 收入 ¥");
        builder4.append(MoneyUtil.fmtMicrometer(String.valueOf(data.get_add())));

        tvAllinfo.setText(builder4.toString());
        tvAllinfo.setText(builder4.toString());

        //获取月份
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        try {
            // Parsing and reformatting normalizes the entry time to the "yyyy年M月" pattern so it
            // can be compared with the current month in the same pattern.
            String str = format.format(format.parse(data.get_time()));
            String nowStr = format.format(new Date());
            if (str.equals(nowStr)) {
                tvAlltime.setText("本月");
            } else if (str.substring(0, 5)
                    .equals(nowStr.substring(0, 5))) {
                // Drops the first five characters of the raw time, which removes the year prefix
                // when the raw string starts with it.
                tvAlltime.setText(data.get_time().substring(5));
            } else {
                tvAlltime.setText(data.get_time());
            }
        } catch (Exception exception) {
            // A time that fails to parse is shown unchanged.
            tvAlltime.setText(data.get_time());
        }
    }

    @Override
    protected void initData() {

        // The adapter receives the same list object that onScroll indexes, so both see the same
        // entries.
        billModel = ZfbBillModel.getInstance(mContext);
        adapter = new ZfbBillListPreviewMainAdapter(mContext, billModel.getPreviewDatas(), list);
        list.setAdapter(adapter);
        // Guarded so that get(0) is never called on an empty list.
        if (billModel.getPreviewDatas().size() > 0) {
            setClTopView(billModel.getPreviewDatas().get(0));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_bill_list_preview;
    }


}
