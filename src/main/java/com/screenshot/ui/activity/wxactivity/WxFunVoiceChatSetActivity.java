/*
 * Sets up a voice-call preview. The user picks the other party, which defaults to a random user
 * and can be replaced through the request-code-1 result. The user then chooses between the
 * not-connected state (left button) and the in-call state (right button). The in-call state also
 * shows a duration slider whose label text is what gets sent. The preview button checks that a
 * contact is set, shows the disclaimer, and launches one of two preview screens with person_id and
 * fun_id.
 */
package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.ui.activity.wxpreview.WxALoneVoicePreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxAloneVoiceWaitingPreviewActivity;
import com.screenshot.util.TimeToStringUtils;

public class WxFunVoiceChatSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_usericon;
    private TextView tv_username;
    private RadioGroup radioGroup;
    private SeekBar sb_calltime;
    private TextView tv_call_time;
    /**
     * The contact shown on screen. It may be null if no user is available.
     */
    private ShopUserBean shopUserBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_fun_voice_chat_set;
    }


    @Override
    protected void initView() {
        setTitle(getString(R.string.shot_wx_voicecall));
        initStatuBar();

        //设置对方相关信息
        iv_usericon = findViewById(R.id.iv_include_image);
        tv_username = findViewById(R.id.tv_include_name);
        radioGroup = findViewById(R.id.rg_include);
        sb_calltime = findViewById(R.id.sb_include_sekbar);
        tv_call_time = findViewById(R.id.tv_include_tv_time);

        ((TextView) findViewById(R.id.tv_rbinclude_text)).setText(R.string.type_choose);
        ((TextView) findViewById(R.id.tv_include_sekbar_text)).setText(R.string.call_time);
        ((RadioButton) findViewById(R.id.rb_include_left)).setText(R.string.not_line);
        ((RadioButton) findViewById(R.id.rb_include_right)).setText(R.string.calling);
        ((TextView) findViewById(R.id.tv_include_type)).setText(R.string.choose_other);

        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(view -> showUserEditDialog(shopUserBean, 1));
        sb_calltime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is rewritten on every progress change. The preview receives this label
                // text, not the raw progress value.
                tv_call_time.setText(TimeToStringUtils.getTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.bt_previews).setOnClickListener(v -> {

            // Each branch requires a contact, calls showDisclaimer, and starts a preview only if
            // "is_confirm_disclaimer" is true when read right after the disclaimer is shown.
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            switch (checkedRadioButtonId) {

                case R.id.rb_include_left:
                    if (shopUserBean == null) {
                        showToastShort(getString(R.string.set_senduser));
                        return;
                    }
                    showDisclaimer();
                    boolean flag = SpUtils.getInstance().getBoolean("is_confirm_disclaimer");
                    if (flag) {
                        Intent intent = new Intent(mContext, WxAloneVoiceWaitingPreviewActivity.class);
                        intent.putExtra("person_id", shopUserBean.get_id());
                        intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
                        startActivity(intent);
                    }
                    break;

                case R.id.rb_include_right:
                    if (shopUserBean == null) {
                        showToastShort(getString(R.string.set_senduser));
                        return;
                    }
                    showDisclaimer();
                    flag = SpUtils.getInstance().getBoolean("is_confirm_disclaimer");
                    if (flag) {
                        Intent intent = new Intent(mContext, WxALoneVoicePreviewActivity.class);
                        intent.putExtra("person_id", shopUserBean.get_id());
                        // Only the in-call preview receives the displayed duration string under
                        // FunctionCons.TIME.
                        intent.putExtra(FunctionCons.TIME, tv_call_time.getText().toString());
                        intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
                        startActivity(intent);
                    }
                    break;
            }
        });

    }


    @Override
    protected void initData() {
        // initData uses views found in initView, so initView has already registered the listener.
        // This check therefore fires onCheckedChanged and hides the call-time row by default.
        radioGroup.check(R.id.rb_include_left);
        // The slider range becomes 0 to 3599.
        sb_calltime.setMax(3599);

        // The random default contact may be null, and setSenderView then shows the bundled head
        // portrait.
        shopUserBean = ShopUserModel.getInstanse(mContext).getRandomUser();
        setSenderView();

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The call-time row is shown only for the in-call option.
        switch (checkedId) {
            case R.id.rb_include_left:
                findViewById(R.id.call_time).setVisibility(View.GONE);
                break;
            case R.id.rb_include_right:
                findViewById(R.id.call_time).setVisibility(View.VISIBLE);
                break;


        }

    }

    private void setSenderView() {

        if (shopUserBean != null) {
            trySetImage(iv_usericon, shopUserBean.getImage());
            tv_username.setText(shopUserBean.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_usericon);
            tv_username.setText(null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, keep the current contact.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1:
                // A missing person_id becomes -1. If no user matches, the contact becomes null and
                // the default avatar is shown.
                shopUserBean = ShopUserModel.getInstanse(mContext).getUserById(data.getLongExtra("person_id", -1));
                setSenderView();
                break;

        }


    }
}
