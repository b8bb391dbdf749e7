/*
 * Shows the saved bill entries held by the shared ZfbBillModel and sends taps to
 * ZfbBillAddActivity, either to add a new entry or to edit an existing one. initView wires the
 * clear, add and preview actions and item clicks. initData then creates the adapter on the
 * listView found in initView, so it must run after initView. onResume reloads the adapter from the
 * model, so changes made on the add page show up on return. The preview opens only once the
 * disclaimer flag is set.
 */
package com.screenshot.ui.activity.zfbsetactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.ZfbBillSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.ZfbBillModel;
import com.screenshot.ui.activity.zfbpreview.ZfbBillListPreviewActivity;
import com.screenshot.ui.interfaces.OnDialogClickListener;

public class ZfbBillSetActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ZfbBillSetAdapter adapter;
    private ZfbBillModel billModel;
    @Override
    protected void initView() {
        initStatuBar();
        setTitle("支付宝账单","清空", v->{
            clearAllBills();
        });

        listView = (ListView) findViewById(R.id.list);
        findViewById(R.id.bt_add_dialogue).setOnClickListener(v->{
            GoToAddPage(null);
        });
        findViewById(R.id.bt_previews).setOnClickListener(v->{
            OnPreView();
        });
        listView.setOnItemClickListener(this);
    }

    private void OnPreView() {
        // The dialog is requested first, but the flag is read as soon as showDisclaimer returns;
        // the preview starts only if the flag is true at that moment.
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {

            Intent intent = new Intent(mContext,ZfbBillListPreviewActivity.class);
            // Passes the caller's fun_id on unchanged, or -1 when this activity was started
            // without one.
            intent.putExtra("fun_id",getIntent().getLongExtra("fun_id",-1));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on initData having set adapter and billModel before the first resume.
        adapter.setAloneItems(billModel.GetDatas());
        adapter.notifyDataSetChanged();
    }

    /**
     * A null id starts the add page in create mode; a non-null id is sent as chat_msg_id so that
     * entry is edited.
     */
    private void GoToAddPage(Long zfbChatMsgId) {
        Intent intent = new Intent(mContext,ZfbBillAddActivity.class);
        if (zfbChatMsgId != null) {
            intent.putExtra("chat_msg_id",zfbChatMsgId);
        }
        startActivity(intent);
    }

    private void clearAllBills() {
        // Deletion only happens in OnDialogOK; the exit callback does nothing, which leaves the
        // list untouched.
        ShowTipDialog("温馨提示","此操作会清空全部对话信息，若只修改部分对话可点击每个对话进行编辑","清除", new OnDialogClickListener() {
            @Override
            public void OnDialogOK() {
                billModel.deleteAllBean();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void OnDialogExit() {

            }
        });
    }

    @Override
    protected void initData() {
        billModel  = ZfbBillModel.getInstance(mContext);
        adapter = new ZfbBillSetAdapter(mContext,null);
        listView.setAdapter(adapter);

        // Deletes the row from the model by its record id; the position argument is not used.
        adapter.setItemDeleteListener((position, id) -> {
            billModel.DeleatBeanById(id);
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_bill_set;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The long id from the ListView is boxed into a non-null Long, so a tap always opens the
        // entry in edit mode.
        GoToAddPage(id);
    }
}
