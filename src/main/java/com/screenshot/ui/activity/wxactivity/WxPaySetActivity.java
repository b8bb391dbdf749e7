/*
 * Lists the saved WeChat pay entries and lets the user add, edit, delete or clear them, choose a
 * background picture and open a preview. A new entry starts from one of five pay types. After each
 * change to the model (clear, delete) and in onResume, the adapter is handed WxPayModel.getDatas()
 * again and notified. This lets entries saved in WxPayAddActivity show when the user returns. The
 * background path is kept in SPUtil under "wx_pay_bg", and an empty string there means the bundled
 * image.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.WxPaySetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.WxPayBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.WxPayModel;
import com.screenshot.ui.activity.wxpreview.WxPayPreviewActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信支付信息设置
 */
public class WxPaySetActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView iv_pay_bg;
    private ListView lv_pay_list;
    /**
     * Shared model from WxPayModel.getInstance, set in initData; the click handlers and onResume
     * use it and the adapter, so initData must have run first.
     */
    private WxPayModel payModel;
    private WxPaySetAdapter adapter;
    // 与 fun_names 一一对应的支付类型
    private int[] fun_isd = {FunctionCons.WX_PAY_MAKE_CASH, FunctionCons.WX_PAY_HAVE_CASH, FunctionCons.WX_PAY_QRCODE_CASH, FunctionCons.WX_PAY_PERSON_CASH, FunctionCons.WX_PAY_BUSINESS_CASH};
    /**
     * Labels for showAddTypeDialog; a tapped row's position indexes both this array and fun_isd,
     * so the two must keep the same order and length.
     */
    private String[] fun_names = {"零钱提现发起", "零钱提现到账", "二维码收款到账通知", "支付凭证（个人）", "支付凭证（商户）"};

    @Override
    protected void initView() {
        initStatuBar();
        // The title bar's right-hand action asks for confirmation before wiping every entry.
        setTitle(getString(R.string.shot_wx_pay), "清空", v -> showClearDialog());
        iv_pay_bg = findViewById(R.id.iv_picture_image2);
        ((TextView) findViewById(R.id.tv_picture_p_type)).setText(R.string.set_bg);
        findViewById(R.id.bt_add_dialogue).setOnClickListener(v -> showAddTypeDialog());
        findViewById(R.id.ll_setdata).setOnClickListener(v -> showSetChoseBgDialog());
        lv_pay_list = findViewById(R.id.lv_pay_list);
        lv_pay_list.setOnItemClickListener(this);
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreview());

    }


    /**
     * Shows the disclaimer, then starts the preview only if the stored is_confirm_disclaimer flag
     * is true; -1 is forwarded when this screen received no fun_id.
     */
    private void OnPreview() {
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            Intent intent = new Intent(mContext, WxPayPreviewActivity.class);
            intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1L));
            startActivity(intent);
        }
    }

    private void showClearDialog() {
        CenterDialog clearDialog = new CenterDialog(mContext, R.layout.dialog_tip_2_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_dis, com.lansosdk.R.id.dialog_bt_ok});
        clearDialog.setOnCenterClickListener((dialog, view) -> {
            // Only the OK button clears; any other button does nothing here.
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                payModel.clearAllMsg();
                // The model's list is handed to the adapter again and the adapter is notified, so
                // the ListView matches the model after clearing.
                adapter.setAloneItems(payModel.getDatas());
                adapter.notifyDataSetChanged();
            }
        });
        clearDialog.show();
        clearDialog.setText(com.lansosdk.R.id.dialog_tv_title, "温馨提示");
        clearDialog.setText(com.lansosdk.R.id.dialog_tv_text, "此操作会清空全部支付信息，若只修改部分对话可点击每个对话进行编辑");
        clearDialog.setText(com.lansosdk.R.id.dialog_bt_ok, "清除");
    }

    /**
     * Builds one map with key "name" per label for a SimpleAdapter. Tapping row 2, for example,
     * opens WxPayAddActivity with wx_pay_flag = fun_isd[2], WX_PAY_QRCODE_CASH, to create a new
     * entry of that type.
     */
    private void showAddTypeDialog() {
        List<Map<String, String>> lists = new ArrayList<>();
        for (String str : fun_names) {
            Map<String, String> map = new HashMap<>();
            map.put("name", str);
            lists.add(map);
        }
        CenterDialog addTypeDialog = new CenterDialog(mContext, R.layout.dialog_onlylistview_layout, null);
        SimpleAdapter adapter = new SimpleAdapter(mContext, lists, R.layout.item_onlyname_layout, new String[]{"name"}, new int[]{R.id.tv_item_text});
        addTypeDialog.show();
        addTypeDialog.initListView(R.id.lv_dialog_list, adapter, (position, id) -> {
            Intent intent = new Intent(mContext, WxPayAddActivity.class);
            intent.putExtra("wx_pay_flag", fun_isd[position]);
            startActivity(intent);
            addTypeDialog.dismiss();
        });
    }


    @Override
    protected void initData() {
        initPayBg();
        payModel = WxPayModel.getInstance(mContext);
        adapter = new WxPaySetAdapter(mContext, payModel.getDatas());
        lv_pay_list.setAdapter(adapter);
        // Deletes by the row id, then re-reads the model's list so the adapter and the stored data
        // stay in step.
        adapter.setItemDeleteListener((position, id) -> {
            payModel.deleteMsgById(id);
            adapter.setAloneItems(payModel.getDatas());
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the model on every resume, so entries added or edited in WxPayAddActivity
        // appear when the user comes back.
        adapter.setAloneItems(payModel.getDatas());
        adapter.notifyDataSetChanged();
    }

    private void initPayBg() {
        // An empty stored path, which is also the default when nothing is saved, selects the
        // bundled mor image; otherwise Glide loads the saved path.
        String bgimg = (String) SPUtil.get(mContext, "wx_pay_bg", "");
        if (bgimg.isEmpty()) {
            Glide.with(mContext).load(R.mipmap.mor).into(iv_pay_bg);
        } else {
            Glide.with(mContext).load(bgimg).into(iv_pay_bg);
        }
    }

    private void showSetChoseBgDialog() {
        // The default option stores an empty path, which initPayBg treats as the bundled image.
        // The change option asks getMediaImage for a picture under request code 3, but only when
        // PermissionUtils reports the permission.
        int[] ids = new int[]{R.id.ll_group_default_bg, R.id.ll_group_change_bg,};
        BottomDialog bgdialog = new BottomDialog(mContext, R.layout.dialog_change_bg_layout, ids);
        bgdialog.setOnCenterClickListener((dialog, view) -> {
            switch (view.getId()) {
                case R.id.ll_group_default_bg:
                    SPUtil.put(mContext, "wx_pay_bg", "");
                    Glide.with(mContext).load(R.mipmap.mor).into(iv_pay_bg);
                    break;
                case R.id.ll_group_change_bg:
                    if (PermissionUtils.checkPermission(mContext)) {
                        getMediaImage(3);
                    }
                    break;
            }
        });
        bgdialog.show();
        bgdialog.setText(R.id.textView15, getString(R.string.set_bg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and null data are ignored. Request code 3 is the background picker from
        // showSetChoseBgDialog, and the chosen path is saved and shown at once.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 3:
                    String bgimg = getImagePath(data);
                    SPUtil.put(mContext, "wx_pay_bg", bgimg);
                    Glide.with(mContext).load(bgimg).into(iv_pay_bg);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, WxPayAddActivity.class);
        // The pay type comes from the model's entry for the row id, while the id sent as
        // chat_msg_id comes from the list at the tapped position, so both must refer to the same
        // entry.
        int pay_type = payModel.getMsgById(id).getP_type();
        intent.putExtra("wx_pay_flag", pay_type);
        intent.putExtra("chat_msg_id", ((WxPayBean) payModel.getDatas().get(position)).get_id());
        startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_pay_set;
    }


}
