/*
 * Lists the stored WeChat transaction records and leads to adding, editing, previewing or clearing
 * them. Taps on the add button and list rows both go to WxTransactionRecordAddActivityActivity,
 * with a record id only for rows. onResume reloads the adapter from WxTransactionRecordModel, so
 * changes made there appear on return. Clearing asks for confirmation before deleting every record
 * and refreshing the list.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.WxTransactionSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.WxTransactionRecordModel;
import com.screenshot.ui.activity.wxpreview.WxPayListPreviewActivity;
import com.screenshot.ui.dialog.CenterDialog;

public class WxTransactionRecordSetActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private WxTransactionRecordModel recordModel;
    private ListView list;
    private WxTransactionSetAdapter adapter;

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("微信账单", "清空", view -> {
            cleanAllRecord();
        });
        list = findViewById(R.id.list);
        findViewById(R.id.bt_add_dialogue).setOnClickListener(v -> {
            GotoAddPage(null);
        });
        findViewById(R.id.bt_previews).setOnClickListener(v -> {
            OnPreView();
        });
    }

    private void OnPreView() {
        // The preview opens only when the "is_confirm_disclaimer" preference is true after
        // showDisclaimer; otherwise nothing starts. It forwards this screen's "fun_id" extra, or
        // -1.
        showDisclaimer();
        if(SpUtils.getInstance().getBoolean("is_confirm_disclaimer")){
            Intent intent = new Intent(mContext, WxPayListPreviewActivity.class);
            long fun_id = getIntent().getLongExtra("fun_id", -1);
            intent.putExtra("fun_id", fun_id);
            startActivity(intent);
        }
    }


    private void GotoAddPage(Long id) {
        Intent intent = new Intent(mContext, WxTransactionRecordAddActivityActivity.class);
        // Without an id the add page falls back to -1 and creates a new record.
        if (id != null) {
            intent.putExtra("chat_msg_id", id);
        }
        startActivity(intent);
    }

    private void cleanAllRecord() {
        CenterDialog centerDialog = new CenterDialog(mContext, R.layout.dialog_tip_2_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_dis, com.lansosdk.R.id.dialog_bt_ok});
        centerDialog.setOnCenterClickListener((builder, view) -> {
            // Only the OK button deletes; the dismiss button does nothing here. The adapter is
            // then given the model's now-empty data.
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                recordModel.deleteAllBean();
                adapter.setAloneItems(recordModel.GetDatas());
                adapter.notifyDataSetChanged();
            }
        });
        centerDialog.show();
        centerDialog.setText(com.lansosdk.R.id.dialog_tv_title, "温馨提示");
        centerDialog.setText(com.lansosdk.R.id.dialog_tv_text, "此操作会清空全部支付记录，若只修改部分对话可点击每个对话进行编辑");
        centerDialog.setText(com.lansosdk.R.id.dialog_bt_ok, "清除");
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_transaction_record_set;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This needs the adapter built in initData; it reloads on every return so edits made on
        // the add page show up.
        adapter.setAloneItems(recordModel.GetDatas());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        recordModel = WxTransactionRecordModel.getInstance(mContext);

        adapter = new WxTransactionSetAdapter(mContext, recordModel.GetDatas());
        list.setAdapter(adapter);
        adapter.setItemDeleteListener((position, id) -> {
            // Only the stored record is deleted here; the list is refreshed by the model reload in
            // onResume.
            recordModel.DeleatBeanById(id);
        });
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is passed on as the record id to edit.
        GotoAddPage(id);
    }
}
