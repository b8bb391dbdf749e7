/*
 * Main screen for a list of moments: it shows the moments stored in WxMomentModel through
 * WxMomentSetAdapter, along with the owner's name and avatar. Tapping a row or the add button
 * opens WxMomentAddActivity, the header row opens WxMomentBaseSetActivity, and preview opens
 * WxMomentPreviewActivity. onResume reloads the adapter from the model every time the screen
 * returns, so edits made on other screens appear. The title button empties everything after a
 * confirm dialog.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.WxMomentSetAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxMomentModel;
import com.screenshot.ui.activity.wxpreview.WxMomentPreviewActivity;
import com.screenshot.ui.dialog.CenterDialog;

public class WxMomentSetActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lv_list;
    private WxMomentSetAdapter adapter;
    private TextView tv_name;
    private ImageView iv_usericon;

    /**
     * Singleton obtained in initData; onResume and the click handlers depend on it being set.
     */
    private WxMomentModel momentModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("朋友圈", "清空", v -> clearAllMoment());
        TextView tv_include_type = findViewById(R.id.tv_include_type);
        tv_include_type.setText(R.string.momnet_set);
        findViewById(R.id.bt_add_dialogue).setOnClickListener(v -> GoToMomentSet(null));
        lv_list = findViewById(R.id.list);
        tv_name = findViewById(R.id.tv_include_name);
        iv_usericon = findViewById(R.id.iv_include_image);
        findViewById(R.id.ll_setdata).setOnClickListener(v -> GoToMomentBaseSet());
        lv_list.setOnItemClickListener(this);
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreview());
    }

    private void OnPreview() {
        // Preview is refused until the model reports enough data, shown as a toast.
        if (!momentModel.isCanPreView()) {
            showToastShort(R.string.please_momnetinfo_first);
            return;
        }
        showDisclaimer();
        // The flag is read right after showDisclaimer returns, so the preview opens only if
        // is_confirm_disclaimer is already true at that point.
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            Intent intent = new Intent(mContext, WxMomentPreviewActivity.class);
            // Forwards the caller's fun_id, or -1 when none was given.
            intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新数据
        adapter.setAloneItems(momentModel.GetDatas());
        adapter.notifyDataSetChanged();
        //更新个人信息
        if (momentModel.getMy_uid() != -1) {
            ShopUserBean user = ShopUserModel.getInstanse(mContext).getUserById(momentModel.getMy_uid());
            if (user != null) {
                tv_name.setText(user.getName());
                trySetImage(iv_usericon, user.getImage());
            }
        }
    }


    private void GoToMomentBaseSet() {
        Intent intent = new Intent(mContext, WxMomentBaseSetActivity.class);
        startActivity(intent);
    }

    /**
     * A null id opens the editor for a new moment; otherwise the id is passed as chat_msg_id so
     * that the existing entry is edited.
     */
    private void GoToMomentSet(Long chat_id) {
        Intent intent = new Intent(mContext, WxMomentAddActivity.class);
        if (chat_id == null) {
            startActivity(intent);
        } else {
            intent.putExtra("chat_msg_id", chat_id);
            startActivity(intent);
        }
    }

    private void clearAllMoment() {
        CenterDialog centerDialog_b = new CenterDialog(mContext, R.layout.dialog_tip_2_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_dis, com.lansosdk.R.id.dialog_bt_ok});
        centerDialog_b.setOnCenterClickListener((dialog, view) -> {
            switch (view.getId()) {
                // Only the OK button clears anything; every other click, including dismiss, leaves
                // the data as it is.
                case com.lansosdk.R.id.dialog_bt_ok:
                    // Deletes everything and then reloads the adapter, so the list shows the
                    // now-empty model.
                    momentModel.deleteAllBean();
                    adapter.setAloneItems(momentModel.GetDatas());
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        });
        centerDialog_b.show();
        centerDialog_b.setText(com.lansosdk.R.id.dialog_tv_title, "温馨提示");
        centerDialog_b.setText(com.lansosdk.R.id.dialog_tv_text, "此操作会清空全部朋友圈信息，若只修改部分对话可点击每个对话进行编辑");
        centerDialog_b.setText(com.lansosdk.R.id.dialog_bt_ok, "清除");
    }

    @Override
    protected void initData() {
        momentModel = WxMomentModel.getInstance(mContext);
        adapter = new WxMomentSetAdapter(mContext, momentModel.GetDatas());
        // The adapter has already removed the row from the model's list, so only the stored row is
        // deleted here, by its ID.
        adapter.setItemDeleteListener((position, id) -> SQLdaoManager.deleteWxMoment(id));
        lv_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row id reported by the adapter as the moment id to edit.
        GoToMomentSet(id);
    }
}
