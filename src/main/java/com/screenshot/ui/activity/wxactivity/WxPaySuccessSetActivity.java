/*
 * Collects the inputs for a WeChat payment-success preview: a payee or merchant name, an amount,
 * and one of three modes chosen from a dialog. currentmode holds the chosen index into modes. It
 * decides which extra views are shown (the payee row and the official-account section) and which
 * checks OnPreView runs before starting WxPaySuccessPreviewActivity. shopUserBean starts as a
 * random stored user and can be replaced from the payee editor's result. It is drawn into the
 * payee row in onResume and after that result.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.ui.activity.wxpreview.WxPaySuccessPreviewActivity;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 微信支付成功设置
 * */
public class WxPaySuccessSetActivity extends BaseActivity {

    private EditText et_true_name, et_charge;
    private View cl_atention_wx, ll_setdata;
    private TextView tv_paytype, tv_sender_name;
    private ImageView iv_sender_imag;
    private String[] modes = new String[]{"向商户付款", "向个人收款", "向个人转账"};
    /**
     * Index into modes, sent as PAY_TYPE; it starts at 1 to match the label and views that
     * initData sets up.
     */
    private int currentmode = 1;
    private ShopUserBean shopUserBean;

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.pay_success));
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreView());
        tv_sender_name = findViewById(R.id.tv_include_name);
        iv_sender_imag = findViewById(R.id.iv_include_image);
        tv_paytype = findViewById(R.id.tv_paytype);
        et_true_name = findViewById(R.id.et_wxpaysuccess_name);
        et_charge = findViewById(R.id.et_wxpaysuccess_charge);
        cl_atention_wx = findViewById(R.id.ll_atention_wx);
        ll_setdata = findViewById(R.id.ll_setdata);
        ((TextView) findViewById(R.id.tv_include_text)).setText(R.string.atention_wx);
        findViewById(R.id.ll_pay_type).setOnClickListener(v -> showAddTypeDialog());
        // Opens the payee editor for the current user; onActivityResult reads the chosen person_id
        // back under request code 1.
        ll_setdata.setOnClickListener(v -> showUserEditDialog(shopUserBean, 1));
        et_charge.addTextChangedListener(new MoneyTextWatcher<>(et_charge));
        ((SwitchCompat) findViewById(R.id.sc_include_swithbar)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The official-account name field is visible only while the switch is on; OnPreView
            // reads it only in that state.
            if (isChecked) {
                findViewById(R.id.et_gongzhonghao).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.et_gongzhonghao).setVisibility(View.GONE);
            }
        });
    }

    private void OnPreView() {
        String name = et_true_name.getText().toString();
        String charge = et_charge.getText().toString();
        // The amount is checked first, before the disclaimer is shown. Name and mode checks come
        // after it, so an empty name still returns without starting the preview even once the
        // disclaimer is confirmed.
        if (Utils.isEmpty(charge)) {
            showToastShort(R.string.charge_notnull);
            return;
        }
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            Intent intent = new Intent(mContext, WxPaySuccessPreviewActivity.class);
            intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1L));
            intent.putExtra(FunctionCons.PAY_TYPE, currentmode);
            // The raw amount text is passed through MoneyUtil.getCharge before it is sent.
            intent.putExtra(FunctionCons.PAY_CHARGE, MoneyUtil.getCharge(charge));
            intent.putExtra(FunctionCons.PAY_NAME, name);
            // Mode 0 (merchant) needs a name and, when the switch is on, a non-empty
            // official-account name. Mode 1 (receive from person) needs a name and a payee, whose
            // id goes as PAY_PERSONID. Mode 2 (transfer) needs only a name. Any failed check
            // returns before startActivity, so the extras already put are dropped with the intent.
            switch (currentmode) {
                case 0:
                    if (Utils.isEmpty(name)) {
                        showToastShort(R.string.name_null);
                        return;
                    } else {
                        if (((SwitchCompat) findViewById(R.id.sc_include_swithbar)).isChecked()) {
                            String gzh = ((EditText) findViewById(R.id.et_gongzhonghao)).getText().toString();
                            if (Utils.isEmpty(gzh)) {
                                showToastShort("请设置商家公众号名称");
                                return;
                            } else {
                                intent.putExtra(FunctionCons.PAY_GONGZHOGNHAO, gzh);
                            }
                        }
                    }
                    break;
                case 1:
                    if (Utils.isEmpty(name)) {
                        showToastShort(R.string.username_null);
                        return;
                    } else {
                        if (shopUserBean == null) {
                            showToastShort("请设置收款人");
                            return;
                        }
                        intent.putExtra(FunctionCons.PAY_PERSONID, shopUserBean.get_id());
                    }
                    break;
                case 2:
                    if (Utils.isEmpty(name)) {
                        showToastShort(R.string.username_null);
                        return;
                    }
                    break;
            }

            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // A random stored user gives the default mode 1 a payee from the start; if it is null,
        // OnPreView asks the user to set one.
        shopUserBean = ShopUserModel.getInstanse(mContext).getRandomUser();
        tv_paytype.setText(modes[1]);
        initPersonPay();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_pay_success_set;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the payee each time the screen comes back; setUser2View returns early while
        // shopUserBean is null.
        setUser2View();
    }

    private void showAddTypeDialog() {
        List<Map<String, String>> lists = new ArrayList<>();
        for (String str : modes) {
            Map<String, String> map = new HashMap<>();
            map.put("name", str);
            lists.add(map);
        }
        CenterDialog addTypeDialog = new CenterDialog(mContext, R.layout.dialog_onlylistview_layout, null);
        SimpleAdapter adapter = new SimpleAdapter(mContext, lists, R.layout.item_onlyname_layout, new String[]{"name"}, new int[]{R.id.tv_item_text});
        addTypeDialog.show();
        // The tapped position p is both the new currentmode and the index of its label. Each mode
        // then shows or hides the payee row and the account section and sets the name hint.
        addTypeDialog.initListView(R.id.lv_dialog_list, adapter, (p, id) -> {
            tv_paytype.setText(modes[p]);
            currentmode = p;
            switch (p) {
                case 0:
                    initBusinessView();
                    break;
                case 1:
                    initPersonPay();
                    break;
                case 2:
                    initPersonTransfer();
                    break;
            }
            addTypeDialog.dismiss();
        });
    }

    /**
     * Transfer mode hides both the payee row and the account section, leaving only name and
     * amount.
     */
    private void initPersonTransfer() {
        ll_setdata.setVisibility(View.GONE);
        et_true_name.setHint(R.string.the_true_name);
        cl_atention_wx.setVisibility(View.GONE);
    }

    private void initPersonPay() {
        ll_setdata.setVisibility(View.VISIBLE);
        et_true_name.setHint(R.string.the_true_name);
        cl_atention_wx.setVisibility(View.GONE);
    }

    /**
     * Merchant mode switches the hint to the business name and shows the official-account section.
     */
    private void initBusinessView() {
        ll_setdata.setVisibility(View.GONE);
        et_true_name.setHint(R.string.write_business_name);
        cl_atention_wx.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    long userId = data.getLongExtra("person_id", -1);
                    // shopUserBean is replaced even when the lookup by the returned id (-1 if
                    // absent) gives null. The view is only redrawn for a found user, so mode 1
                    // then asks for a payee on preview.
                    shopUserBean = ShopUserModel.getInstanse(mContext).getUserById(userId);
                    if (shopUserBean != null) {
                        setUser2View();
                    }
                    break;
            }
        }
    }

    private void setUser2View() {
        if (shopUserBean == null) {
            return;
        }
        trySetImage(iv_sender_imag, shopUserBean.getImage());
        tv_sender_name.setText(shopUserBean.getName());
    }
}
