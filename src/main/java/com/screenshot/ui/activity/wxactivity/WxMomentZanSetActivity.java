/*
 * Edits who liked a moment, stored as a single comma-separated string of names. The current string
 * arrives in MOMENTSTRING and prefills the field, the button appends a random user's name from
 * ShopUserModel, and confirming returns the text as it stands.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;

public class WxMomentZanSetActivity extends BaseActivity {

    EditText etZan;
    Button btGetname;
    private ShopUserModel model;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_zan_set;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar();
        setTitle("点赞设置", "确定", view -> SavaData());
        btGetname.setOnClickListener(view -> AddZanName());
    }


    /**
     * Appends with a comma separator: "A" plus random user B gives "A,B", and an empty field gives
     * just "B". When no random user is available, nothing changes.
     */
    private void AddZanName() {
        ShopUserBean user = model.getRandomUser();
        if (user == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String old = etZan.getText().toString();
        if (Utils.isNotEmpty(old)) {
            stringBuilder.append(old);
            stringBuilder.append(",");
        }
        stringBuilder.append(user.getName());
        etZan.setText(stringBuilder.toString());

    }

    private void SavaData() {
        Intent data = new Intent();
        // The text is returned without validation, so an empty string is a valid result.
        data.putExtra(FunctionCons.MOMENTSTRING, etZan.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void initData() {
        model = ShopUserModel.getInstanse(mContext);
        Intent intent = getIntent();
        String zan = intent.getStringExtra(FunctionCons.MOMENTSTRING);
        if (Utils.isNotEmpty(zan)) {
            etZan.setText(zan);
        }
    }
}
