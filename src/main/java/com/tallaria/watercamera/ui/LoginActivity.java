/*
 * Drives the sign-in screen, which offers a WeChat authorization path and a
 * phone-number-plus-SMS-code path. onCreate uses two remote switches to pick which panel shows,
 * and onClick toggles the panels and runs each action. The phone path has two steps: tv_code
 * checks the number, starts the countdown and stores the server's code in mCode; tv_login then
 * requires that mCode and the consent box before it calls userCodeLogin. The WeChat path only
 * sends an auth request, and onResume closes the screen with result 100 once both stored names
 * exist.
 */
package com.tallaria.watercamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.MyApplication;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.SwtUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    EditText mTelEdit;
    EditText mCodeEdit;
    TextView mCodeText;
    CheckBox iv_check;
    LinearLayout llTelLogin;
    LinearLayout llWxLogin;
    LinearLayout llWx;
    TextView tvTel;
    ImageView ivWx;
    /**
     * Holds the code the server returns when the SMS request succeeds. It stays null until then,
     * so tv_login refuses to log in before a send has succeeded; it is then passed to
     * userCodeLogin along with the typed code.
     */
    private String mCode;
    private TimeCount mTimeCount;
    /**
     * Mirrors the consent checkbox as 1 or 0. Only the WeChat branch reads this field; tv_login
     * reads the checkbox directly.
     */
    private int isSelect = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Consent always starts unchecked, so both login paths stay blocked until the user ticks
        // it.
        iv_check.setChecked(false);
        ImageView back = findViewById(R.id.iv_back);
        // The back arrow is looked up here instead of being bound, and the null check lets a
        // layout without it still load.
        if (back != null) {
            back.setOnClickListener((View view) -> finish());
        }

        // With the first switch on, the WeChat panel shows and the second switch decides whether
        // the link to the phone panel is offered. When the second switch is off, the phone panel
        // is hidden too, which leaves WeChat as the only way in. With the first switch off, only
        // the phone panel shows and both toggles are hidden.
        if (SwtUtils.isSwtOpen("X2111463")){
            llWxLogin.setVisibility(View.VISIBLE);
            if (SwtUtils.isSwtOpen("X2111464")){
                tvTel.setVisibility(View.VISIBLE);
            }else {
                tvTel.setVisibility(View.GONE);
                llTelLogin.setVisibility(View.GONE);
            }
        }else {
            llTelLogin.setVisibility(View.VISIBLE);
            ivWx.setVisibility(View.GONE);
            tvTel.setVisibility(View.GONE);
            llWxLogin.setVisibility(View.GONE);
        }

        iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked){
                isSelect =1;
            }else {
                isSelect =0;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both stored values must be non-empty. This check runs every time the screen comes back
        // to the front, so once the WeChat flow has saved them the screen finishes and returns
        // result code 100 to its caller.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("wxName"))&&!TextUtils.isEmpty(SpUtils.getInstance().getString("user_name"))){
            setResult(100,new Intent());
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // iv_wx and tv_tel swap the two panels and show only the toggle that leads back to the
            // panel now hidden.
            case R.id.iv_wx:
               llWxLogin.setVisibility(View.VISIBLE);
                llTelLogin.setVisibility(View.GONE);
                ivWx.setVisibility(View.GONE);
                tvTel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_tel:
                llWxLogin.setVisibility(View.GONE);
                llTelLogin.setVisibility(View.VISIBLE);
                ivWx.setVisibility(View.VISIBLE);
                tvTel.setVisibility(View.GONE);
                break;
            case R.id.ll_wx:
                // Consent is read through isSelect, which the checkbox listener keeps in step with
                // the box.
                if (isSelect==0){
                    ToastUtils.showLongToast("请勾选同意服务协议后再进行登录");
                    return;
                }
                // identity is set before the request goes out. The auth request asks WeChat for
                // the snsapi_userinfo scope and tags it with a fixed state string.
                MyApplication.identity = 1;
                SendAuth.Req req1 = new SendAuth.Req();
                req1.scope = "snsapi_userinfo";
                req1.state = "skit_wx_login";
                MyApplication.mWxApi.sendReq(req1);
                break;
            case R.id.tv_code:
                String tel = mTelEdit.getText().toString();
                if (CommonUtils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!isMobileNO(tel)) {
                    ToastUtils.showShortToast("请输入正确的手机号");
                    return;
                }
                // The 59-second countdown starts before the request is sent, whatever its outcome.
                // onTick shows whole seconds left, so 42,300 ms left displays "42s".
                mTimeCount = new TimeCount(59000, 1000);
                mTimeCount.start();
                HttpUtils.getInstance().getVarCode(tel, "STP_143624","", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        // Only a successful result disables the button and stores the returned
                        // code. A failed result shows the server's message if there is one, and
                        // onFailure and onError do nothing.
                        if (null != result && result.isIssucc()) {
                            mCodeText.setEnabled(false);
                            mCode = result.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else {
                            if (null != result && !CommonUtils.isEmpty(result.getMsg())) {
                                ToastUtils.showShortToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
                break;
            case R.id.tv_login:
                String tel1 = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                if (CommonUtils.isEmpty(tel1)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!isMobileNO(tel1)) {
                    ToastUtils.showShortToast("请输入正确的手机号");
                    return;
                }
                if (CommonUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if (CommonUtils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                if (!iv_check.isChecked()){
                    ToastUtils.showLongToast("请先同意用户协议和隐私政策！");
                    return;
                }
                // Sends both the typed code and the stored server code. The progress dialog is
                // shown in onRequestBefore and hidden in every completion callback.
                HttpUtils.getInstance().userCodeLogin(tel1, code, mCode, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        showProgress(true, null);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showProgress(false, null);
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        showProgress(false, null);
                        if (null != result) {
                            if (result.isIssucc()) {
                                ToastUtils.showShortToast("登陆成功");
                                Intent i = new Intent(mActivity, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK leaves MainActivity alone in a
                                // fresh task, so Back cannot return to this screen.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                if (!CommonUtils.isEmpty(result.getMsg())) {
                                    ToastUtils.showShortToast(result.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showProgress(false, null);
                    }
                });
                break;
            case R.id.tv_xieyi:
                mContext.getResources().getString(R.string.app_name).equals("微商水印宝");
                String url = "http://help.example/h5/help/detail-211-742.html";
                // Both agreement links open PrivacyActivity, with the page address under "path"
                // and the screen title under "title".
                startActivity(new Intent(this, PrivacyActivity.class).putExtra("path",url).putExtra("title", "用户协议"));
                break;
            case R.id.tv_yingsi:
                mContext.getResources().getString(R.string.app_name).equals("微商水印宝");
                url = "http://help.example/h5/help/detail-211-743.html";
                startActivity(new Intent(this, PrivacyActivity.class).putExtra("path",url).putExtra("title", "隐私政策"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling onFinish directly restores the button label and enables the button; the
        // reference is then dropped.
        if (null != mTimeCount) {
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /***
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and re-enables the button that the success callback disabled.
            mCodeText.setText("获取验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mCodeText.setText(millisUntilFinished / 1000 + "s");
        }
    }


    /**
     * Accepts exactly 11 digits starting with 1. For example, "12345678901" passes, while
     * "1234567890" (10 digits) and "02345678901" fail. The pattern is compiled again on every
     * call.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
