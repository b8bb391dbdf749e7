/*
 * Sets up a mocked group voice call: a grid of participants from GroupCallUserModel, a call
 * duration chosen on a seek bar, and a preview button. A grid tap either adds a participant or
 * opens an edit/remove sheet, and adding or editing both go through WxGroupVoiceUserSetActivity.
 * onResume refreshes the grid from the model when that screen returns. The preview receives the
 * duration text exactly as tv_time shows it.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.GroupUserAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.GroupCallUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.GroupCallUserModel;
import com.screenshot.ui.activity.wxpreview.WxGroupCallPreviewActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.MaxGridView;

import java.util.List;

public class WxGroupVoiceChatSetActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {

    private TextView tv_time;
    private SeekBar sb_time;
    private MaxGridView gridView;
    private GroupCallUserModel callUserModel;
    /**
     * Fetched in initData. Its size sets the limits in OnPreView and onItemClick, and grid
     * positions index it when a participant is edited or removed.
     */
    private List<GroupCallUserBean> listdatas;
    private GroupUserAdapter adapter;

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.shot_wx_groupcall));
        gridView = findViewById(R.id.gv_groupvoice);
        GroupUserAdapter adapter = new GroupUserAdapter(mContext, null);
        gridView.setAdapter(adapter);
        TextView tv_sekbar = findViewById(R.id.tv_include_sekbar_text);
        tv_sekbar.setText(R.string.call_time);
        sb_time = findViewById(R.id.sb_include_sekbar);
        sb_time.setOnSeekBarChangeListener(this);
        tv_time = findViewById(R.id.tv_include_tv_time);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreView());
    }

    private void OnPreView() {
        // Needs at least two participants. With one, the not-enough toast shows and the method
        // returns before the disclaimer appears.
        if (listdatas.size() < 2) {
            showToastShort(getString(R.string.group_call_notenough));
            return;
        }
        showDisclaimer();
        // Opens the preview only if the disclaimer flag is already true when it is read here.
        boolean isOk = SpUtils.getInstance().getBoolean("is_confirm_disclaimer");
        if (isOk) {
            Intent intent = new Intent();
            intent.setClass(mContext, WxGroupCallPreviewActivity.class);
            // Sends the formatted text from tv_time, not the seek bar's raw progress value.
            intent.putExtra(FunctionCons.TIME, tv_time.getText());
            intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // Limits progress to 0..3599. Each change rewrites tv_time through
        // TimeToStringUtils.getTime in onProgressChanged.
        sb_time.setMax(3599);
        callUserModel = GroupCallUserModel.getInstance(mContext);
        listdatas = callUserModel.GetDatas();
        // Replaces the adapter set in initView with one holding the model's data.
        adapter = new GroupUserAdapter(mContext, callUserModel.getBaseShopList());
        gridView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        adapter.setDatas(callUserModel.getBaseShopList());
        adapter.notifyDataSetChanged();
    }

    private void showUserEditDialog(int position) {
        BottomDialog dialog = new BottomDialog(mContext, R.layout.dialog_change_user_layout, new int[]{R.id.ll_group_edituser, R.id.ll_group_removeuser});
        dialog.setOnCenterClickListener((dialog1, view) -> {
            switch (view.getId()) {
                case R.id.ll_group_edituser:
                    Intent intent = new Intent(mContext, WxGroupVoiceUserSetActivity.class);
                    // The editor receives this participant's id as person_group, which puts it in
                    // update mode.
                    intent.putExtra("person_group", listdatas.get(position).get_id());
                    startActivity(intent);
                    break;
                case R.id.ll_group_removeuser:
                    // Removes the participant through the model and refreshes the grid at once,
                    // without leaving the screen.
                    callUserModel.DeleatBean(listdatas.get(position));
                    adapter.setDatas(callUserModel.getBaseShopList());
                    adapter.notifyDataSetChanged();
                    break;
            }
        });
        dialog.show();
        // The sheet shows the remove row and hides the change row.
        dialog.setViewVisible(R.id.ll_group_removeuser);
        dialog.setViewGone(R.id.ll_group_changeuser);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tv_time.setText(TimeToStringUtils.getTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item id of -1 marks the add cell. Adding is refused once there are four or more
        // participants, so with three a fourth can still be added.
        if (id == -1) {
            if (listdatas.size() > 3) {
                showToastShort(getString(R.string.group_call_full));
                return;
            }
            startActivity(new Intent(mContext, WxGroupVoiceUserSetActivity.class));
        } else {
            showUserEditDialog(position);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_voice_chat_set;
    }
}
