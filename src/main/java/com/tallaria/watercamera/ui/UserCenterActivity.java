/*
 * Runs the user-center screen: on every resume it checks the stored login state, fetches the
 * user's points and profile info from the server, shows name, signature and avatar, and sends taps
 * to other screens. Logout is a chain of dialogs. Accounts carrying a WeChat nickname and openid
 * go through a warning, a final confirm and loginOutWx. Other accounts go through a phone-code
 * step, a final confirm and loginOut. Both chains then clear local login data and stickers, call
 * postRegister and then postUpdate, and re-run initView. The fields dataBean, mIsLogin,
 * progressDialog, mTimeCount and mKey carry state between the network callbacks and the dialogs.
 */
package com.tallaria.watercamera.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.feedback.tool.HttpHelper;
import com.tallaria.watercamera.feedback.tool.LogoutDialog;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.models.bindwx.SpDefine;
import com.tallaria.watercamera.models.bindwx.UserIntegralInfo;
import com.tallaria.watercamera.picedit.marker.MyMarkerActivity;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class UserCenterActivity extends BaseActivity {
    /**
     * Switch code checked in onCreate; the share row is shown only when this switch is open and
     * the SDK share URL is non-empty.
     */
    private static final String APP_SHARE = "S2110722";//应用分享

    @BindView(R.id.tv_back)
    View mBgView;
    @BindView(R.id.iv_head_bg)
    ImageView mHeadBgImage;
    @BindView(R.id.iv_head)
    RoundedImageView mHeadImage;
    @BindView(R.id.tv_name)
    TextView mNameText;
    @BindView(R.id.tv_sign)
    TextView mSignText;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;//分享

    /**
     * Points and profile info from the last successful getInto. It is null until then and is set
     * back to null after a WeChat logout. When it is null, showUserInfo(true) fetches instead of
     * rendering. logout1 picks the WeChat path only when it holds a non-empty wx nickname and
     * openid.
     */
    UserIntegralInfo dataBean;

    /**
     * Set by initView from the stored login state. It decides whether the avatar and security taps
     * open profile or password screens, or open login instead.
     */
    private boolean mIsLogin = false;

    /**
     * A single progress dialog shared by both logout request chains. Each callback that ends a
     * chain dismisses it and sets it to null, so the next onRequestBefore starts from a clean
     * reference.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Calling onFinish directly restores the code button's label and enables it, then the
        // reference is dropped.
        if (mTimeCount != null) {
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_center);
        // Binding must follow setContentView so the @BindView fields resolve; mRlShare is used
        // right below.
        ButterKnife.bind(this);

        String shareUrl = DataSaveUtils.getInstance().getUpdate().getShare_url();
        if (CommonUtils.isOpenSwtByCode(APP_SHARE) && !TextUtils.isEmpty(shareUrl)) {
            //分享开关打开
            mRlShare.setVisibility(View.VISIBLE);
        } else {
            //分享开关关闭
            mRlShare.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // initView runs on every resume, not only on create, so a login, logout or profile edit
        // made in another screen shows up when the user returns here.
        initView();
        super.onResume();
    }

    /**
     * A logged-out user gets the blank header and no network call. A logged-in user goes through
     * getInto, which renders only after the server answers.
     */
    final void initView() {
        if (!com.tallaria.watercamera.utils.DataSaveUtils.isLogin()) {
            mIsLogin = false;
            showUserInfo(false);
        } else {
            mIsLogin = true;
            getInto();
        }
    }

    private void getInto() {
        // Sends the stored WeChat name and head values with the request. onFailure and onError do
        // nothing, so the header keeps whatever it showed before.
        HttpsUtils.getUserIntegralInfo(SpUtils.getInstance().getString("wxName"), SpUtils.getInstance().getString("wxHead"), new BaseCallback<DataResultBean<UserIntegralInfo>>() {
            @Override
            public void onRequestBefore() {

            }


            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, DataResultBean<UserIntegralInfo> data) {
                // On success the info is kept in dataBean, rendered, and cached via SpDefine for
                // other screens.
                if (data.getIssucc() && data.getData() != null) {

                    dataBean = data.getData();
                    showUserInfo(true);
                    SpDefine.setMyInfo(dataBean);

                } else {
                    // For code "0x1002" the stored user id and key are blanked and login is opened
                    // with request code 1. The server message is toasted for every unsuccessful
                    // response, including this one.
                    if (data.getCode().equals("0x1002")) {
                        SpUtils.getInstance().putString("user_id", "");
                        SpUtils.getInstance().putString("user_key", "");
                        startActivityForResult(new Intent(UserCenterActivity.this, LoginActivity.class), 1);
                    }
                    ToastUtils.showLongToast(data.getMsg());
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity that returns 100 closes this
        // screen, whatever request code started it.
        if (resultCode == 100) {
            finish();
        }
    }

    /**
     * One handler serves every bound view; the ids listed here must match the cases below.
     */
    @OnClick({R.id.tv_back, R.id.iv_next, R.id.iv_head, R.id.iv_head_bg, R.id.rl_share, R.id.rl_vip, R.id.rl_mark, R.id.rl_set, R.id.tv_logout, R.id.rl_safe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_next:
            // The arrow, the avatar and its background all act as one entry to the profile screen.
            case R.id.iv_head:
            case R.id.iv_head_bg:

                if (mIsLogin) {
                    startActivity(new Intent(this, UserInfoActivity.class));
                } else {
                    // Login is started for a result so that a result code of 100 from it closes
                    // this screen through onActivityResult.
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 100);
                }
                break;
            case R.id.rl_vip:
                startActivity(new Intent(this, VipPayActivity.class));
                break;
            case R.id.rl_mark:
                startActivity(new Intent(this, MyMarkerActivity.class));
                break;
            case R.id.rl_safe:
                if (mIsLogin) {
                    startActivity(new Intent(this, ForgetPwdActivity.class));
                } else {
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 100);
                }
                break;
            case R.id.rl_set:
                startActivity(new Intent(this, MineActivity.class));
                break;
            case R.id.rl_share:
                //分享
                GTShareUtils.shareText(this, "", DataSaveUtils.getInstance().getShareUrl());

                break;
            case R.id.tv_logout:
                // Logout is offered based on the SDK's stored user id, not on mIsLogin.
                if (Utils.isNotEmpty(Utils.getUserId())) {
                    logout1();
                } else {
                    ToastUtils.showShortToast("您还未登录哦！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * With true it renders from dataBean and the stored UserInfo; if dataBean is null it first
     * requests UserInfo from the server and stores it. With false it resets the header to default
     * images and empty texts.
     */
    private void showUserInfo(boolean isShow) {
        if (isShow) {
            if (dataBean == null) {
                HttpsUtils.getUserInfo(new BaseCallback<DataResultBean<UserInfo>>() {

                    @Override
                    public void onRequestBefore() {
                        // The header is reset before the request starts, so the failure and error
                        // paths leave the blank logged-out look.
                        showUserInfo(false);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showUserInfo(false);
                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<UserInfo> bean) {
                        // BaseActivity's showProgress(false, null) is called here.
                        showProgress(false, null);
                        if (bean != null && bean.getIssucc()) {
                            com.tallaria.watercamera.utils.DataSaveUtils.setUserInfo(bean.getData());
                            if (!CommonUtils.isEmpty(bean.getData().getHeadimg())) {
                                // A non-empty head image from the fetched profile is written into
                                // the SDK login info with the current id and key.
                                // Utils.getUserHead then returns it when the avatar is chosen
                                // below.
                                Utils.setLoginInfo(Utils.getUserId(), Utils.getUserKey(), bean.getData().getHeadimg());
                            }
                            showUserInfo(true);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showUserInfo(false);
                    }
                });
            } else {

                UserInfo userInfo = com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo();
                // Name fallback order: the stored UserInfo nick, then dataBean's nickname, then
                // dataBean's tel, else "未设置". Example: with no stored nick and an empty nickname
                // but tel "123", the header shows "123".
                String name = "未设置";

                if (userInfo != null && !CommonUtils.isEmpty(com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getNick())) {
                    name = com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getNick();
                } else if (!CommonUtils.isEmpty(dataBean.getNickname())) {
                    name = dataBean.getNickname();
                } else if (!CommonUtils.isEmpty(dataBean.getTel())) {
                    name = dataBean.getTel();
                }
                // Signature: the stored usign if non-empty; "未设置" when UserInfo exists but usign
                // is empty; an empty string when no UserInfo is stored.
                String usign = "未设置";
                if (com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo() != null) {
                    if (!CommonUtils.isEmpty(com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getUsign())) {
                        usign = com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getUsign();
                    }
                } else usign = "";

                mNameText.setText(name);
                mSignText.setText(usign);
                // With no SDK head value, the default icon is shown. Otherwise a URL is chosen and
                // loaded into both the avatar and the background.
                if (CommonUtils.isEmpty(Utils.getUserHead())) {
                    mHeadImage.setImageResource(R.mipmap.head_default);
                } else {
                    mBgView.setVisibility(View.VISIBLE);
                    mHeadBgImage.setBackgroundResource(R.color.transparent);
                    String url = "";
                    SpUtils.getInstance().getString("wxHead");
                    SpUtils.getInstance().getString("");
                    Log.e("vvvvvvvvvvv", "showUserInfo: " + Utils.getUserHead());
                    if (!CommonUtils.isEmpty(SpUtils.getInstance().getString(""))
                            && !SpUtils.getInstance().getString("").contains("http")) {
                        url = CommonUtils.getHeadUrl(BUCKET_LOCAL, SpUtils.getInstance().getString(""));
                    } else if (!CommonUtils.isEmpty(dataBean.getWx_nickname()) && !CommonUtils.isEmpty(dataBean.getWx_openid())) {
                        url = dataBean.getHeadimg();
                    } else {
                        url = CommonUtils.getHeadUrl(BUCKET_LOCAL, Utils.getUserHead());
                    }


                    // The default head is both placeholder and error image, so a slow or failed
                    // load still shows it.
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.head_default)
                            .placeholder(R.mipmap.head_default);
                    Glide.with(this).load(url).apply(options).into(mHeadImage);
                    // The same URL fills the background view as well as the round avatar.
                    Glide.with(this).load(url).apply(options).into(mHeadBgImage);
                }
            }
        } else {
            // Logged-out look: the background overlay is hidden, both images go back to defaults
            // and both texts are cleared.
            mBgView.setVisibility(View.GONE);
            mHeadBgImage.setImageResource(R.color.transparent);
            mHeadBgImage.setBackgroundResource(R.mipmap.head_bg_default);
            mHeadImage.setImageResource(R.mipmap.head_default);
            mNameText.setText("");
            mSignText.setText("");
        }
    }


    /**
     * Closes the shared progress dialog if it is showing, then toasts msg, or "注销失败" when msg is
     * null or empty. Both logout chains call it when the server answers without success.
     */
    private void dismissLogoutProgress(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ToastUtils.showShortToast(CommonUtils.isEmpty(msg) ? "注销失败" : msg);
    }

    //注销
    private void logout1() {
        // First logout dialog. Continue picks the WeChat path when dataBean holds a wx nickname
        // and openid, and the phone-code path otherwise. Only the phone-code branch dismisses this
        // dialog itself.
        int[] ids = {R.id.tv_cancel, R.id.tv_next};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_1, ids, false);
        dialog.setOnCenterClickListener((d, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                // isFinishing is checked so a dialog is not dismissed or shown on an activity that
                // is closing.
                if (!isFinishing()) dialog.dismiss();
            } else if (v.getId() == R.id.tv_next) {
                if ((dataBean != null) && !CommonUtils.isEmpty(dataBean.getWx_nickname()) && !CommonUtils.isEmpty(dataBean.getWx_openid())) {
                    logout2Wx();
                } else {
                    logout2();
                    if (!isFinishing()) dialog.dismiss();
                }


            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Second dialog of the WeChat path. Continue opens the final confirm through logout3_wx, then
     * closes this dialog.
     */
    private void logout2Wx() {
        int[] ids = {R.id.tv_next, R.id.tv_cancel};
        LogoutDialog dialog = new LogoutDialog(mActivity, R.layout.logout_2_wx, ids, true);
        dialog.setOnCenterClickListener((d, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (dialog != null) dialog.dismiss();
            } else if (v.getId() == R.id.tv_next) {
                logout3_wx();
                if (dialog != null) dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Final confirm of the WeChat path. dataBean was checked non-null with a wx openid in logout1
     * before this path could open.
     */
    private void logout3_wx() {


        int[] ids = {R.id.tv_next, R.id.tv_cancel};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_3, ids, false);
        dialog.setOnCenterClickListener((d, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (dialog != null) dialog.dismiss();
            } else if (v.getId() == R.id.tv_next) {

                // Chain of requests: loginOutWx, local cleanup, postRegister, postUpdate, then the
                // UI refresh. onFailure and onError at any step only close the progress dialog,
                // with no toast. A response without success goes through dismissLogoutProgress
                // with the server message.
                HttpHelper.loginOutWx(dataBean.getWx_openid(), new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // A progress dialog left over from an earlier attempt is closed before a
                        // new one is shown, so only one is ever referenced.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(UserCenterActivity.this);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        if (bean != null && bean.isIssucc()) {
                            // Local cleanup runs as soon as the server accepts the logout: profile
                            // cache, WeChat name and head, SDK login info, app user info, and
                            // every stored Sticker row via LitePal. A later register or update
                            // failure does not undo it.
                            SpDefine.setMyInfo(null);
                            SpUtils.getInstance().putString("wxName", "");
                            SpUtils.getInstance().putString("wxHead", "");
                            Utils.setLoginInfo(null, null, null);
                            com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
                            DataSupport.deleteAll(Sticker.class);
                            // The SDK register and then update calls must both succeed before the
                            // screen is refreshed and the confirm dialog closed.
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean resultBean) {
                                    if (resultBean != null && resultBean.isIssucc()) {
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean updateBean) {
                                                if (updateBean != null && updateBean.getIssucc()) {
                                                    // dataBean and the "my_info" cache are cleared
                                                    // before initView, so the old account's info is
                                                    // neither rendered nor used by a later logout1
                                                    // check.
                                                    dataBean = null;
                                                    SpUtils.getInstance().putString("my_info", "");
                                                    initView();
                                                    dialog.dismiss();
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                } else {
                                                    // Passing null makes the toast read "注销失败".
                                                    dismissLogoutProgress(null);
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    } else {
                                        dismissLogoutProgress(resultBean == null ? null : resultBean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                        } else {
                            dismissLogoutProgress(bean == null ? null : bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * Recreated on every "get code" tap for the dialog that is showing; a running timer is
     * cancelled first.
     */
    private TimeCount mTimeCount;
    /**
     * Holds the code returned by a successful getVarCode. tv_next in logout2 refuses to continue
     * while it is empty, and its value is passed to logout3 as the key.
     */
    String mKey;

    /**
     * Phone-code step. The entered number must contain the logged-in number (dataBean) before a code is
     * sent or the logout proceeds.
     */
    private void logout2() {
        int[] ids = {R.id.tv_next, R.id.tv_cancel, R.id.et_tel, R.id.et_code, R.id.tv_code};
        LogoutDialog dialog = new LogoutDialog(mActivity, R.layout.logout_2, ids, true);
        dialog.setOnCenterClickListener((d, v) -> {
            // "Get code" tap: the number is validated, the countdown starts, and the code request
            // is sent.
            if (v.getId() == R.id.tv_code) {
                String tel = dialog.getEditText(R.id.et_tel);
                String infoTel = dataBean == null ? null : dataBean.getTel();
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                // The check uses contains rather than equality. Example: with a logged-in tel of
                // "123", an entry of "99123" passes and "12" fails.
                if (infoTel == null || !tel.contains(infoTel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }

                // The old timer is cancelled so two countdowns never write to the same button.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                // 59000 ms with 1000 ms ticks shows the remaining seconds on the button. The
                // countdown starts before the request and runs whatever the request's result.
                mTimeCount = new TimeCount(dialog, 59000, 1000);
                mTimeCount.start();
                // onFailure and onError are silent. The button is then re-enabled only when the
                // countdown finishes.
                HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new BaseCallback<ResultBean>() {

                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        if (bean != null && bean.isIssucc()) {
                            // The button stays disabled until TimeCount.onFinish enables it again,
                            // which blocks repeat requests during the countdown.
                            dialog.setEnabled(R.id.tv_code, false);
                            // The key comes from the response's code field and is kept for the
                            // tv_next step.
                            mKey = bean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else if (bean != null && !CommonUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });

            } else if (v.getId() == R.id.tv_cancel) {
                if (!isFinishing()) dialog.dismiss();
            } else if (v.getId() == R.id.tv_next) {
                // Continue checks, in order: a non-empty number, that it contains the logged-in
                // number, a non-empty code, and a stored mKey. Only then does it open logout3 and
                // close this dialog.
                String tel = dialog.getEditText(R.id.et_tel);
                String code = dialog.getEditText(R.id.et_code);
                String infoTel = dataBean == null ? null : dataBean.getTel();
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (infoTel == null || !tel.contains(infoTel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                if (Utils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if (Utils.isEmpty(mKey)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                logout3(tel, code, mKey);
                if (!isFinishing()) dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Countdown bound to one LogoutDialog. Each tick writes the remaining seconds on that dialog's
     * tv_code, and finishing restores the label and enables the button.
     */
    class TimeCount extends CountDownTimer {
        private LogoutDialog logoutDialog;

        public TimeCount(LogoutDialog logoutDialog, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.logoutDialog = logoutDialog;
        }

        @Override
        public void onFinish() {
            logoutDialog.setText(R.id.tv_code, "获取验证码");
            logoutDialog.setEnabled(R.id.tv_code, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. Example: 4500 ms left shows "4s".
            logoutDialog.setText(R.id.tv_code, (millisUntilFinished / 1000) + "s");
        }
    }

    /**
     * Final confirm of the phone-code path. It posts loginOut with the entered tel, code and key,
     * then follows the same register and update chain as logout3_wx.
     */
    private void logout3(String tel, String code, String key) {
        int[] ids = {R.id.tv_next, R.id.tv_cancel};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_3, ids, false);
        dialog.setOnCenterClickListener((d, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (!isFinishing()) dialog.dismiss();
            } else if (v.getId() == R.id.tv_next) {

                HttpHelper.loginOut(tel, code, key, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // The progress dialog is built on BaseActivity's mContext, while the
                        // WeChat path uses this activity.
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        if (bean != null && bean.isIssucc()) {
                            // Same local cleanup as the WeChat path, plus the stored "user_name".
                            // dataBean and "my_info" are not cleared in this chain.
                            SpDefine.setMyInfo(null);
                            Utils.setLoginInfo(null, null, null);
                            com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
                            DataSupport.deleteAll(Sticker.class);
                            SpUtils.getInstance().putString("user_name", "");
                            SpUtils.getInstance().putString("wxName", "");
                            SpUtils.getInstance().putString("wxHead", "");
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean resultBean) {
                                    if (resultBean != null && resultBean.isIssucc()) {
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean updateBean) {
                                                // Only after the update succeeds are "注销成功!"
                                                // toasted, the header refreshed through initView and
                                                // the confirm dialog closed.
                                                if (updateBean != null && updateBean.getIssucc()) {
                                                    ToastUtils.showShortToast("注销成功!");
                                                    initView();
                                                    if (!isFinishing()) dialog.dismiss();
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                } else {
                                                    dismissLogoutProgress(null);
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    } else {
                                        dismissLogoutProgress(resultBean == null ? null : resultBean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                        } else {
                            // A response without success keeps local data untouched and toasts the
                            // server message, or the default failure text.
                            dismissLogoutProgress(bean == null ? null : bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }


}
