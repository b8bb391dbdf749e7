/*
 * Lists stored change records from WxChangeListModel and routes to the add/edit form and the
 * preview. The add button opens WxChangeListAddActivity with no id, and tapping a row opens it
 * with that row's id. The title button asks for confirmation, then deletes every record. onResume
 * reloads the list so edits made in the form show on return, and the preview opens only once the
 * disclaimer flag is set.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.WxChangeSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.WxChangeListModel;
import com.screenshot.ui.activity.wxpreview.WxChangeListPreviewActivity;
import com.screenshot.ui.dialog.CenterDialog;

public class WxChangeListSetActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView list;
    private WxChangeListModel recordModel;
    private WxChangeSetAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_transaction_record_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("零钱明细", "清空", v -> cleanAllRecord() );
        list = findViewById(R.id.list);
        findViewById(R.id.bt_add_dialogue).setOnClickListener(v -> GotoAddPage(null));
        //1.点击微信预览
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreView());

    }

    private void OnPreView() {
        showDisclaimer();
        // The preview opens only if the flag is already true at this check; it passes on fun_id,
        // or -1 if none was received.
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")){
            Intent intent = new Intent(mContext, WxChangeListPreviewActivity.class);
            intent.putExtra("fun_id", getIntent().getLongExtra("fun_id",-1L));
            startActivity(intent);
        }
    }

    private void GotoAddPage(Long id) {
        Intent intent = new Intent(mContext, WxChangeListAddActivity.class);
        // A null id means add mode, because the form then reads -1 from the missing extra.
        if (id != null)
            //id不为空，表示为进入编辑页面
            intent.putExtra("chat_msg_id",id);
        startActivity(intent);
    }

    private void cleanAllRecord() {
        // The buttons use ids from the lansosdk R class, and the listener acts only on
        // dialog_bt_ok.
        CenterDialog dialog = new CenterDialog(mContext,R.layout.dialog_tip_2_bt_layout,
                new int[]{com.lansosdk.R.id.dialog_bt_dis,com.lansosdk.R.id.dialog_bt_ok});

        dialog.setOnCenterClickListener((dialog2, view) -> {
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                if (recordModel != null && recordModel.GetDatas() != null) {
                    recordModel.deleteAllBean();
                    adapter.setAloneItems(recordModel.GetDatas());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        dialog.show();
        dialog.setText(com.lansosdk.R.id.dialog_tv_title,"温馨提示");
        dialog.setText(com.lansosdk.R.id.dialog_tv_text,"此操作会清空全部零钱记录，若只修改部分对话可点击每个对话进行编辑");
        dialog.setText(com.lansosdk.R.id.dialog_bt_ok,"清除");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the model could not be created in initData.
        if (recordModel != null && recordModel.GetDatas() != null){
            adapter.setAloneItems(recordModel.GetDatas());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // If getInstance throws, recordModel stays null, the GetDatas call below then throws, and
        // the adapter is built with null data. The null checks on recordModel elsewhere cover this
        // case.
        try {
            recordModel = WxChangeListModel.getInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adapter = new WxChangeSetAdapter(mContext, recordModel.GetDatas());
        } catch (Exception e) {
            adapter = new WxChangeSetAdapter(mContext, null);
            e.printStackTrace();
        }

        list.setAdapter(adapter);
        // Deletes the record from storage by id; this listener does not refresh the list, which
        // reloads from the model on the next onResume.
        adapter.setItemDeleteListener((position, id) -> {
            if (recordModel != null && recordModel.GetDatas() != null){
               recordModel.DeleatBeanById(id);
            }
        });

        list.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is passed to the form as the record id, so the adapter's item ids must be
        // record ids. It is never null here, so a row tap always opens the form in edit mode.
        GotoAddPage(id);
    }

}
