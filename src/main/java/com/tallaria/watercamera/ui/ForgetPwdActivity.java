/*
 * Resets a password by phone number: the user requests a verification code, then submits the
 * phone, the typed code, the new password and the code value the server returned. A successful
 * code request stores the returned code in mCode and starts a 59-second TimeCount that disables
 * the code button and shows the seconds left. Both network calls show progress in onRequestBefore
 * and hide it in every outcome callback. The confirm step sends nothing until all three inputs and
 * mCode are non-empty.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.et_tel)
    EditText mTelEdit;
    @BindView(R.id.et_code)
    EditText mCodeEdit;
    @BindView(R.id.et_pwd)
    EditText mPwdEdit;
    @BindView(R.id.tv_code)
    TextView mCodeText;

    /**
     * Holds the code returned by the send-code response. It stays empty until a code request
     * succeeds, and while empty it blocks confirm.
     */
    private String mCode;

    /**
     * The current countdown, replaced on each successful code request.
     */
    private TimeCount mTimeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the finish callback so the code button gets its label and enabled state back, then
        // drops the reference.
        if (mTimeCount != null) {
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    private void initView() {
        mTitleText.setText("忘记密码");
    }

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                //发送验证码
                String tel = mTelEdit.getText().toString();
                // The phone only has to be non-empty here; no format check happens before the
                // request.
                if (CommonUtils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }

                HttpUtils.getInstance().getVarCode(tel, "STP_117364", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // Every callback below hides the progress shown here, so the spinner ends
                        // on failure, error and success alike.
                        showProgress(true, null);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showProgress(false, null);
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        showProgress(false, null);

                        // isSuccess decides the outcome; any other result is reported through
                        // showErrorMsg.
                        if (isSuccess(resultBean)) {
                            // 59 * 1000 gives a 59000 ms countdown that ticks every 1000 ms; the
                            // button stays disabled until onFinish enables it again.
                            mTimeCount = new TimeCount(59 * 1000, 1000);
                            mTimeCount.start();
                            mCodeText.setEnabled(false);

                            // Kept so the confirm step can send it along with the code the user
                            // typed.
                            mCode = resultBean.getCode();

                            ToastUtils.showShortToast("验证码发送成功");
                        } else {
                            showErrorMsg(resultBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showProgress(false, null);
                    }
                });
                break;
            case R.id.tv_confirm:

                String tel2 = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                String pwd = mPwdEdit.getText().toString();

                // Checks run in the order phone, code, password, then stored code; the first empty
                // one shows its toast and stops the click.
                if (CommonUtils.isEmpty(tel2)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }

                if (CommonUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }

                if (CommonUtils.isEmpty(pwd)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }

                // Catches a confirm press made before any successful code request.
                if (CommonUtils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                // Sends the phone, typed code, server code and password together; a successful
                // result closes the screen.
                HttpsUtils.setPassword(tel2, code, mCode, pwd, new BaseCallback<ResultBean>() {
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
                        if (isSuccess(result)) {
                            ToastUtils.showShortToast("修改成功");
                            finish();
                        } else {
                            showErrorMsg(result);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showProgress(false, null);
                    }
                });

                break;
        }
    }

    /**
     * 自定义定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onFinish() {//时间走完的回调
            // Restores the label and enables the button again, which the successful code request
            // had disabled.
            mCodeText.setText("获取验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//每秒的回调
            // Integer division drops the fraction, so 42500 ms left shows as "42s".
            mCodeText.setText(millisUntilFinished / 1000 + "s");
        }

    }
}
