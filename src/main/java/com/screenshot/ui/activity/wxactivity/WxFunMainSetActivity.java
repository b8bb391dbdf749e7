/*
 * Lists the saved chat-list entries from MsgWxMainModel and routes to the add screen, either blank
 * or with an entry's id for editing. The title button clears every entry after a confirmation
 * dialog. The preview button forwards this screen's fun_id to the main-page preview. onResume
 * reloads the list from the model, so changes made on the add screen appear on return.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.WxMianSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.MsgWxMainModel;
import com.screenshot.ui.activity.wxpreview.WxMainPagePreviewActivity;
import com.screenshot.ui.dialog.CenterDialog;

public class WxFunMainSetActivity extends BaseActivity implements AdapterView.OnItemClickListener, WxMianSetAdapter.ItemDeleteListener {
    private MsgWxMainModel wxMainModel;
    private WxMianSetAdapter adapter;
    private ListView lv_data;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_fun_main_set;
    }


    @Override
    protected void initView() {
        initStatuBar();

        setTitle(getString(R.string.shot_wx_main), "清空", view -> deleteAllMsg());
        lv_data = findViewById(R.id.lv_wxmain_list);
        //添加新对话
        findViewById(R.id.bt_add_dialogue).setOnClickListener(view -> startActivity(new Intent(mContext, WxFunMainAddActivity.class)));
        //预览
        findViewById(R.id.bt_previews).setOnClickListener(view -> {

            onPreview();
        });

    }

    private void onPreview() {
        showDisclaimer();
        // The flag is read right after showDisclaimer is called. The preview starts only if
        // "is_confirm_disclaimer" is already true at that moment.
        boolean flag = SpUtils.getInstance().getBoolean("is_confirm_disclaimer");
        if (flag){
            Intent intent = new Intent(mContext, WxMainPagePreviewActivity.class);
            long fun_id = getIntent().getLongExtra("fun_id", -1);
            intent.putExtra("fun_id",fun_id);
            startActivity(intent);
        }
    }



    private void deleteAllMsg() {
        //清空所有的数据
        CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_tip_2_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_dis, com.lansosdk.R.id.dialog_bt_ok});
        // Only the OK button clears the data. The list is then reloaded from the now-empty model.
        dialog.setOnCenterClickListener((paramCenterDialog, paramView) -> {
            if (paramView.getId() ==com.lansosdk. R.id.dialog_bt_ok) {
                wxMainModel.clearAllMsg();
                adapter.setAloneItems(wxMainModel.getDatas());
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
        dialog.setText(com.lansosdk.R.id.dialog_tv_title, "温馨提示");
        dialog.setText(com.lansosdk.R.id.dialog_tv_text, "此操作会清空全部对话信息，若只修改部分对话可点击每个对话进行编辑");
        dialog.setText(com.lansosdk.R.id.dialog_bt_ok, "清除");
    }
    @Override
    protected void initData() {
        wxMainModel = MsgWxMainModel.getInstance(mContext);
        adapter = new WxMianSetAdapter(mContext, wxMainModel.getDatas());
        lv_data.setAdapter(adapter);
        lv_data.setOnItemClickListener(this);
        adapter.setItemDeleteListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up entries added or edited on WxFunMainAddActivity once this screen
        // is visible again.
        adapter.setAloneItems(wxMainModel.getDatas());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void DeleteOnClick(int position, Long bean_id) {
        // Removes the entry's row by its id through the DAO.
        SQLdaoManager.deleteMsgWxMainBean(bean_id);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, WxFunMainAddActivity.class);
        // The list's item id is sent as chat_msg_id, which the add screen uses to load and update
        // that stored entry.
        intent.putExtra("chat_msg_id", id);
        startActivity(intent);


    }
}
