/*
 * Fills the about screen with the title, the app name plus the installed versionName, and the
 * contact type and number read from the SDK's DataSaveUtils. A tap on the contact row copies the
 * number to the clipboard, and the back button closes the screen.
 */
package com.tallaria.watercamera.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.utils.CommonUtils;

/**
 * About: the app's name and version, and the contact number (a tap copies it).
 */
public class AboutActivity extends BaseActivity {

    TextView mTitleText;
    TextView mVersionText;
    TextView mContactText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTitleText.setText("关于我们");
        // Stays empty if the package lookup fails, which leaves a label ending in " V".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersionText.setText(getString(R.string.app_name) + " V" + version);
        String contractType = DataSaveUtils.getInstance().getContractType();
        String contractNum = DataSaveUtils.getInstance().getContractNum();
        // Only a null number hides the line; an empty number still shows the type and the
        // separator.
        mContactText.setText(contractNum == null ? "" : contractType + "：" + contractNum);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_contact:
                // Re-read on each tap rather than kept from onCreate, and copied only when it is
                // non-empty.
                String contractNum = DataSaveUtils.getInstance().getContractNum();
                if (!CommonUtils.isEmpty(contractNum)) {
                    CommonUtils.setPrimaryClip(this, contractNum);
                }
                break;
        }
    }
}
