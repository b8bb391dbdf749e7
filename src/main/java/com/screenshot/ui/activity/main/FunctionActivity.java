/*
 * Main menu with two grids of functions from FunctionModel: a fixed main list and an often-used
 * list taken from getOftenFunString. A tap on either grid starts the activity mapped to the item
 * id and passes it as "fun_id". Id -1 opens FunctionEditActivity instead. initData also seeds
 * default data: bank cards, users through initWxUserData and initZfbUserData, and two default
 * dialog persons stored in SPUtil. The often-used grid is rebuilt on every onResume so that edits
 * made in FunctionEditActivity appear on return.
 */
package com.screenshot.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.screenshot.adapter.FunctionMainAdapter;
import com.screenshot.adapter.FunctionMainOftenUseAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.FunctionModel;
import com.screenshot.util.SPUtil;
import com.screenshot.util.UserDataUtils;
import com.screenshot.view.MyFootView;
import com.screenshot.widget.MaxGridView;

import java.util.List;

public class FunctionActivity extends BaseActivity {
    private MaxGridView gv_main_fun, gv_main_oftenuse;
    private FunctionModel functionModel;
    private TextView mTitleText;
    private ImageView mBackImage;
    private PullToRefreshLayout refreshLayout;//刷新


    //人的数据图片
    public static int[] image = {
            R.drawable.role_001, R.drawable.role_002, R.drawable.role_003,
            R.drawable.role_004, R.drawable.role_005, R.drawable.role_006,
            R.drawable.role_007, R.drawable.role_008, R.drawable.role_009,
            R.drawable.role_010, R.drawable.role_011, R.drawable.role_012,
            R.drawable.role_013, R.drawable.role_014, R.drawable.role_015,
            R.drawable.role_016, R.drawable.role_017, R.drawable.role_018,
            R.drawable.role_019, R.drawable.role_020, R.drawable.role_021,
            R.drawable.role_022, R.drawable.role_023, R.drawable.role_024,
            R.drawable.role_025, R.drawable.role_026, R.drawable.role_027,
            R.drawable.role_028, R.drawable.role_029, R.drawable.role_030,
            R.drawable.role_031, R.drawable.role_032, R.drawable.role_033,
            R.drawable.role_034, R.drawable.role_035, R.drawable.role_036,
            R.drawable.role_037, R.drawable.role_038, R.drawable.role_039,
            R.drawable.role_040, R.drawable.role_041, R.drawable.role_042,
            R.drawable.role_043, R.drawable.role_044, R.drawable.role_045,
            R.drawable.role_046, R.drawable.role_047, R.drawable.role_048,
            R.drawable.role_049, R.drawable.role_050, R.drawable.role_051,
            R.drawable.role_052, R.drawable.role_053, R.drawable.role_054,
            R.drawable.role_055, R.drawable.role_056, R.drawable.role_057,
            R.drawable.role_058, R.drawable.role_059, R.drawable.role_060};

    //人的数据名字
    public static String[] truenames = {
            "刘路", "苏杲", "王哲", "李伟",
            "朱子君", "向彩虹", "刘娇", "关伟文"
    };
    public static String[] assort = new String[]{
            "久伴我后深拥", "无病呻吟", "芒果奶昔", "只剩下你", "陪我同行", "庸人自扰",
            "溺死深海℡", "天黑路滑人心杂", "深爱过所以难忘", "美腻了、是人心", "乱了夏末蓝了海",
            "终于等到你,!", "他是阳光深拥必伤", "马尾姑娘会发光", "她在追梦我在追她", "不了了之",
            "你瞎了撞我心上", "我等的人", "顾我安稳", "丢不掉的思念", "你的光太刺眼", "直到下个世纪末",
            "你在欢笑", "佳期如梦❦", "你从未离开", "罂粟的虚幻", "笑叹轻舞芳华", "陪伴胜过千言万语",
            "我要的你不曾给过", "我感觉自己萌萌哒", "容我爱你深不见底", "依旧≌唯美°", "天晴,雨依旧",
            "剪水做花飞°", "蔷薇の恋星-", "七厘米\u851a蓝-", "永远有多远", "下一秒的心动", "可惜不是你", "可惜还是你",
            "败给的爱情╮", "゛向着你的心", "断线的情", "拜拜~\u83aa\u83c2爱", "\u6d90\u771e\u306e\u55f3\u4f31", "╃不透光ぺ。", "给过往个解释",
            "孤", "寡", "锄禾", "当午", "汗滴", "下土", "盘中餐", "丽丽", "大姐", "青青",
            "康兴华", "马云", "马化腾"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set up here after the base class has run its own onCreate, not in
        // initView.
        initStatuBar();
    }

    @Override
    protected void initData() {
        // The grid setup here and initOftenUseGrid in onResume both read functionModel, so it must
        // be assigned before either of them runs.
        functionModel = FunctionModel.getInstance(mContext);
        initMainFunGrid();//初始化主功能界面grid的数据
        initBankCardData();//初始化默认数据-》银行卡
        initWxUserData();
        initZfbUserData();
        initBaseDialogSP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built on each resume, so the often-used list always reflects the
        // current saved selection.
        initOftenUseGrid();//初始化常用的数据
    }

    private void initOftenUseGrid() {
        FunctionMainOftenUseAdapter adapter = new FunctionMainOftenUseAdapter(mContext);
        gv_main_oftenuse.setAdapter(adapter);
        adapter.setDatas(functionModel.getFunctionList(functionModel.getOftenFunString()));
        adapter.notifyDataSetChanged();
        gv_main_oftenuse.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // Id -1 marks the entry that opens the function editor. It starts FunctionEditActivity
            // without a "fun_id" and returns, skipping the class lookup below.
            if (id == -1) {
                intent.setClass(mContext, FunctionEditActivity.class);
                startActivity(intent);
                return;
            }
            // Ids with no mapped activity class are ignored, so the tap does nothing.
            if (functionModel.getActivityClass(id) != null) {
                intent.setClass(mContext, functionModel.getActivityClass(id));
                intent.putExtra("fun_id", id);
                startActivity(intent);
            }
        });
    }

    private void initMainFunGrid() {
        FunctionMainAdapter adapter = new FunctionMainAdapter(mContext);
        gv_main_fun.setAdapter(adapter);
        adapter.setDatas(functionModel.getFunctionList(FunctionCons.MAIN_FUN_LIS));
        adapter.notifyDataSetChanged();
        // Same dispatch as the often-used grid; changes to how ids map to screens should be made
        // in both listeners.
        gv_main_fun.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            if (id == -1) {
                intent.setClass(mContext, FunctionEditActivity.class);
                startActivity(intent);
                return;
            }
            if (functionModel.getActivityClass(id) != null) {
                intent.setClass(mContext, functionModel.getActivityClass(id));
                intent.putExtra("fun_id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main1;
    }

    @Override
    protected void initView() {
        gv_main_fun = (MaxGridView) findViewById(R.id.gv_main_fun);
        gv_main_oftenuse = (MaxGridView) findViewById(R.id.gv_main_often);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mBackImage = (ImageView) findViewById(R.id.iv_back);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pulltoreferes);
        mTitleText.setText("做个截图");
        mBackImage.setOnClickListener(v -> {
            finish();
        });
        // Pull-to-refresh is off and only load-more is on. loadMore finishes at once, so the
        // footer appears only briefly and nothing is loaded.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setFooterView(new MyFootView(mContext));
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * There are two paths. With no bank data, UserDataUtils seeds it. With data present, the three
     * default cards are added once, guarded by the "is_init_bankcard_dao" preference flag.
     */
    private void initBankCardData() {
        if (!UserDataUtils.hasBankDatas()) {
            UserDataUtils.setBankCards(this);
        } else {
            if (!((boolean) SPUtil.get(mContext, "is_init_bankcard_dao", false))) {
                BankCardBean b1 = new BankCardBean(null, String.valueOf(R.mipmap.jians), "中国建设银行", "5566", null);
                BankCardBean b2 = new BankCardBean(null, String.valueOf(R.mipmap.zgyh), "中国银行", "2435", null);
                BankCardBean b3 = new BankCardBean(null, String.valueOf(R.mipmap.nyyh), "中国农业银行", "7869", null);
                // Each default card is inserted only if no stored card has the same name and last
                // four digits, so existing cards are not duplicated.
                if (!hasBankCard(b1)) SQLdaoManager.insert(b1);
                if (!hasBankCard(b2)) SQLdaoManager.insert(b2);
                if (!hasBankCard(b3)) SQLdaoManager.insert(b3);
                // The flag is set after the inserts, so later launches skip this block even if the
                // user deletes these cards.
                SPUtil.put(mContext, "is_init_bankcard_dao", true);
            }
        }
    }

    /**
     * A card counts as present when both name and last4 match; id, icon and tip are ignored. For
     * example, "中国银行" with "2435" matches, but the same name with "1111" does not.
     */
    private boolean hasBankCard(BankCardBean b1) {
        List<BankCardBean> beans = SQLdaoManager.queryAllBankCardBean();
        // A null or empty table means no match, which lets the caller insert the card.
        if (beans == null || beans.size() <= 0) {
            return false;
        }
        for (BankCardBean card :
                beans) {
            if (card.getName().equals(b1.getName()) && card.getLast4().equals(b1.getLast4())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seeds the users when none exist; otherwise it only refreshes their icons through
     * updateZfbUserIcon.
     */
    private void initZfbUserData() {
        if (!UserDataUtils.hasZfbUsers()) {
            UserDataUtils.setZfbUsers(this);
        } else {
            UserDataUtils.updateZfbUserIcon();
        }
    }

    /**
     * Same pattern as the method above: seed the users when none exist, otherwise refresh their
     * icons.
     */
    private void initWxUserData() {
        if (!UserDataUtils.hasWxUsers()) {
            UserDataUtils.setWxUsers(this);
        } else {
            UserDataUtils.updateWxUserIcon();
        }
    }

    private void initBaseDialogSP() {
        // Runs until it succeeds once, then the "is_init_dialog_sp" flag skips it on later
        // launches.
        boolean is_init = (boolean) SPUtil.get(this, "is_init_dialog_sp", false);
        if (!is_init) {
            List<ShopUserBean> u = SQLdaoManager.queryAllShopUser();
            // Needs at least two shop users. With 0 or 1 user nothing is written and the flag
            // stays false, so the method tries again on the next launch.
            if (u.size() > 1) {
                SPUtil.put(this, "person_1_id", u.get(0).get_id());
                SPUtil.put(this, "person_1_n", u.get(0).getName());
                SPUtil.put(this, "person_1_i", u.get(0).getImage());
                SPUtil.put(this, "person_2_id", u.get(1).get_id());
                SPUtil.put(this, "person_2_n", u.get(1).getName());
                SPUtil.put(this, "person_2_i", u.get(1).getImage());
                SPUtil.put(this, "person_chat_b", "");
                SPUtil.put(this, "person_group", u.get(0).get_id());
                // The flag is written last, inside the size check, so it is only set after both
                // persons have been stored.
                SPUtil.put(this, "is_init_dialog_sp", true);
            }
        }
    }
}
