/*
 * Builds the VIP screen. It shows a fixed table of VIP features, one radio button per saved goods
 * entry, and the current VIP state. The pay button passes the checked goods id to wxPay or pay,
 * depending on the pay-way group. showVipState reads the saved VIP flag, both at start and
 * whenever a pay event arrives through EventBus, so the label follows a completed purchase.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.models.EventBusPayBean;
import com.tallaria.watercamera.models.VipFunc;
import com.tallaria.watercamera.ui.adapter.VipFuncAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP page: what VIP unlocks, the goods on sale, and the way to pay. Buying goes through
 * BaseActivity's pay (Alipay) or wxPay (WeChat).
 */
public class VipPayActivity extends BaseActivity {

    /**
     * Holds one button per goods entry. The button ids are the goods ids, so the checked id is the
     * id to pay for.
     */
    private RadioGroup mGoodsGroup;
    /**
     * Refreshed by showVipState.
     */
    private TextView mStateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        ((TextView) findViewById(R.id.tv_title)).setText("开通VIP");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mStateText = findViewById(R.id.tv_vip_state);

        RecyclerView funcList = findViewById(R.id.rv_vip_func);
        funcList.setLayoutManager(new LinearLayoutManager(this));
        // The feature table is fixed in code and does not depend on the saved data.
        funcList.setAdapter(new VipFuncAdapter(getVipFuncs()));

        mGoodsGroup = findViewById(R.id.rg_goods);
        // The goods come from the saved update data. With none, the group stays empty and paying
        // only shows the prompt.
        List<Gds> goods = DataSaveUtils.getInstance().getUpdate().getGds();
        if (goods != null) {
            for (Gds gds : goods) {
                RadioButton button = new RadioButton(this);
                // Using the goods id as the view id lets getCheckedRadioButtonId return the goods
                // id directly.
                button.setId(gds.getId());
                // Example: name "A", price 30, old price 60, info "B" gives "A  ¥30（原价¥60，B）".
                button.setText(gds.getName() + "  ¥" + gds.getPrice() + "（原价¥" + gds.getXwprice() + "，" + gds.getInfo() + "）");
                mGoodsGroup.addView(button);
            }
            // The first goods entry is checked by default, so a single tap on pay goes ahead.
            if (!goods.isEmpty()) {
                mGoodsGroup.check(goods.get(0).getId());
            }
        }

        RadioGroup payWay = findViewById(R.id.rg_pay_way);
        findViewById(R.id.tv_pay).setOnClickListener(v -> {
            int goodsId = mGoodsGroup.getCheckedRadioButtonId();
            // RadioGroup returns -1 when no button is checked.
            if (goodsId == -1) {
                ToastUtils.showShortToast("请选择会员套餐");
            } else if (payWay.getCheckedRadioButtonId() == R.id.rb_wx) {
                wxPay(goodsId);
            } else {
                pay(goodsId);
            }
        });
        showVipState();
    }

    /**
     * Each row holds a feature name followed by two state texts, one for VIP and one for non-VIP.
     */
    private List<VipFunc> getVipFuncs() {
        List<VipFunc> funcs = new ArrayList<>();
        funcs.add(new VipFunc("批量水印", "不限张数", "5张"));
        funcs.add(new VipFunc("视频变速、镜像、倒放", "可用", "不可用"));
        funcs.add(new VipFunc("VIP海报与水印", "可用", "不可用"));
        funcs.add(new VipFunc("截图去水印", "可用", "不可用"));
        funcs.add(new VipFunc("加入多个团队", "可用", "不可用"));
        return funcs;
    }

    private void showVipState() {
        mStateText.setText(DataSaveUtils.getInstance().isVip() ? "您已是VIP会员" : "您还不是VIP会员");
    }

    /**
     * Runs on the main thread, so it can touch the label. It fires only while this activity is
     * registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipUpdated(EventBusPayBean event) {
        showVipState();
    }
}
