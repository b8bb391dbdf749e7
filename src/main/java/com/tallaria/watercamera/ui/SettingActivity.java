package com.tallaria.watercamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.ui.widget.DownloadApkDialog;
import com.tallaria.watercamera.utils.CommonUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The settings the user centre opens (rl_set): help page, contact number (copied) and the update
 * check, as the older MineActivity offers them.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        String contractNum = DataSaveUtils.getInstance().getContractNum();
        ((TextView) findViewById(R.id.tv_contact)).setText(contractNum == null ? "" : contractNum);
        for (int id : new int[]{R.id.iv_back, R.id.tv_help, R.id.ll_contact, R.id.tv_update}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                String helpUrl = DataSaveUtils.getInstance().getHelpUrl();
                if (!CommonUtils.isEmpty(helpUrl)) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "帮助");
                    intent.putExtra("url", helpUrl);
                    startActivity(intent);
                }
                break;
            case R.id.ll_contact:
                String contractNum = DataSaveUtils.getInstance().getContractNum();
                if (contractNum != null) {
                    CommonUtils.setPrimaryClip(this, contractNum);
                }
                break;
            case R.id.tv_update:
                HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                    }

                    @Override
                    public void onSuccess(Response response, GetNewBean bean) {
                        if (bean == null || !bean.isIssucc() || !bean.isHasnew()) {
                            ToastUtils.showShortToast("已经是最新版本");
                            return;
                        }
                        if (!CommonUtils.isEmpty(bean.getDownurl())) {
                            new DownloadApkDialog(SettingActivity.this, bean, "com.evsatec.watercamera.fileprovider").show();
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
                break;
        }
    }
}
