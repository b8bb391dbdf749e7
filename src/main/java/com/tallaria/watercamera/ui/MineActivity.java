/*
 * Runs the user's profile screen: it shows the login state, the contact line, user details fetched
 * from the server, a tappable privacy-policy and user-agreement line, and a menu whose taps
 * onClick dispatches by view id. initView decides the logged-in layout and starts getInto, whose
 * result is kept in dataBean and drawn by showUserInfo. dataBean also decides which
 * account-deletion chain runs. The WeChat-bound chain goes logout1, logout2Wx, logout3_wx. The
 * phone chain goes logout1, logout2 (verification code with the mTimeCount countdown and mKey),
 * logout3. Both deletion chains call the server deletion, clear local login data, then
 * postRegister and postUpdate in turn, sharing one progressDialog field.
 */
package com.tallaria.watercamera.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.feedback.activity.FeedbackListActivity;
import com.tallaria.watercamera.feedback.tool.HttpHelper;
import com.tallaria.watercamera.feedback.tool.LogoutDialog;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.models.bindwx.SpDefine;
import com.tallaria.watercamera.models.bindwx.UserIntegralInfo;
import com.tallaria.watercamera.picedit.marker.MyMarkerActivity;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.ui.widget.DownloadApkDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MineActivity extends BaseActivity {

    /**
     * Switch code passed to CommonUtils.isOpenSwtByCode in initView. The share entry is visible
     * only while this switch is open and a share URL is configured.
     */
    private static final String APP_SHARE = "S1880710";

    TextView mNameText;
    TextView mSignText;
    /**
     * Holds the two-link policy line built in initText.
     */
    TextView mHintText;
    RoundedImageView mHeadImage;
    /**
     * Sign-out entry. initView hides it when no user is logged in.
     */
    TextView mExitText;
    /**
     * Account-deletion entry, which starts logout1. Its visibility follows the same login check as
     * mExitText.
     */
    TextView mLogoutText;
    TextView mContactText;
    TextView mTitleText;
    TextView mShareText;
    /**
     * Progress dialog shared by both deletion chains. Each onRequestBefore replaces a showing one,
     * and each end of a chain dismisses it and sets it to null, so a null or non-showing value
     * means no deletion request is in flight.
     */
    ProgressDialog progressDialog;

    /**
     * Set from the login check in initView and cleared by a confirmed sign-out. card_info and
     * tv_modify_pwd open their screens only when it is true, and LoginActivity otherwise.
     */
    private boolean mIsLogin = false;
    /**
     * Key returned as the code of a successful verification-code send in logout2. tv_next refuses
     * to continue while it is empty, and passes it to logout3 with the phone number and code.
     */
    String mKey;
    /**
     * Countdown for the resend button in the phone deletion dialog. At most one is referenced: a
     * new send cancels the previous one before replacing it.
     */
    private TimeCount mTimeCount;
    /**
     * Server user info from getInto, or null before success and after a WeChat deletion.
     * showUserInfo draws it or fetches user info when it is null. logout1 picks the WeChat chain
     * when it has both a WeChat nickname and openid. logout2 compares the entered phone number
     * with its tel.
     */
    UserIntegralInfo dataBean;
    TextView mMsgCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);

        initView();
        initText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mTimeCount != null) {
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /**
     * Sets the title and the contact line "type：number" from the library's saved data. It then
     * switches the exit and delete entries on the app's own login check and sets the share entry's
     * visibility. logout3_wx reruns it after a successful deletion so the screen follows the
     * cleared login data.
     */
    final void initView() {
        mTitleText.setText("我的");
        String contractType = DataSaveUtils.getInstance().getContractType();
        String contractNum = DataSaveUtils.getInstance().getContractNum();
        // Any exception while setting the contact line is printed, and the rest of initView still
        // runs.
        try {
            mContactText.setText(contractType + "：" + contractNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged out draws the default head, name and sign at once. Logged in leaves those views
        // unchanged until getInto's request succeeds and showUserInfo(true) draws them.
        if (!com.tallaria.watercamera.utils.DataSaveUtils.isLogin()) {
            mIsLogin = false;
            mExitText.setVisibility(View.GONE);
            mLogoutText.setVisibility(View.GONE);
            showUserInfo(false);
        } else {
            mIsLogin = true;
            mExitText.setVisibility(View.VISIBLE);
            mLogoutText.setVisibility(View.VISIBLE);
            getInto();
        }
        String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
        // Example: with the switch open but an empty share URL, the entry is hidden, so tv_share
        // can only be tapped when a URL exists.
        if (CommonUtils.isOpenSwtByCode(APP_SHARE) && !TextUtils.isEmpty(share_url)) {//如果在流程在开，且后台配的分享连接不为空，分享功能则显示出来
            mShareText.setVisibility(View.VISIBLE);
        } else {
            mShareText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the saved WeChat nickname and avatar (keys wxName and wxHead) with the user-info
     * request. A successful reply with data becomes dataBean, is drawn, and is saved through
     * SpDefine.setMyInfo. Failure and error callbacks do nothing, so the screen keeps whatever it
     * showed before.
     */
    private void getInto() {
        String nick = SpUtils.getInstance().getString("wxName");
        String wx_avatar = SpUtils.getInstance().getString("wxHead");
        HttpsUtils.getUserIntegralInfo(nick, wx_avatar, new BaseCallback<DataResultBean<UserIntegralInfo>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, DataResultBean<UserIntegralInfo> bean) {
                if (bean.getIssucc() && bean.getData() != null) {
                    dataBean = bean.getData();

                    showUserInfo(true);
                    SpDefine.setMyInfo(dataBean);
                } else {
                    // Only a reply whose code is the string 0x1002 clears the stored user id and
                    // key and opens LoginActivity with request code 1. Every unsuccessful reply,
                    // including that one, shows the server message as a long toast.
                    if (bean.getCode().equals("0x1002")) {
                        SpUtils.getInstance().putString("user_id", "");
                        SpUtils.getInstance().putString("user_key", "");
                        Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    ToastUtils.showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            finish();
        }
    }

    /**
     * The text is 13 characters: the first bracketed title fills indexes 0 to 5, the joining
     * character sits at 6, and the second bracketed title fills 7 to 12. So the spans use the
     * end-exclusive ranges 0 to 6 and 7 to 13, leaving the joining character plain.
     */
    private void initText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("《隐私政策》和《用户协议》");
        // Opens PrivacyActivity with the page path in extra "path" and the screen title in extra
        // "title". The app-name check chooses which path is put.
        ClickableSpan span = new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(MineActivity.this, PrivacyActivity.class);
                if (mContext.getResources().getString(R.string.app_name).equals("微商水印宝")) {
                    intent.putExtra("path", "http://help.example/h5/help/detail-211-743.html");
                } else {
                    intent.putExtra("path", "http://help.example/h5/help/detail-211-743.html");
                }
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            // Overriding without calling super keeps ClickableSpan from applying its default link
            // colour and underline. The underline is turned off here, and the colour comes from
            // the ForegroundColorSpans added below.
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Same as the first span, but for the user-agreement page, covering indexes 7 to 13.
        ClickableSpan span1 = new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(MineActivity.this, PrivacyActivity.class);
                if (mContext.getResources().getString(R.string.app_name).equals("微商水印宝")) {
                    intent.putExtra("path", "http://help.example/h5/help/detail-211-742.html");
                } else {
                    intent.putExtra("path", "http://help.example/h5/help/detail-211-742.html");
                }
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintText.setText(builder);
        //链接文字设为蓝色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        // The colour spans use the same ranges as the click spans, so exactly the two titles are
        // blue and tappable.
        builder.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The second
        // setText puts the builder, now carrying the colour spans, into the view.
        mHintText.setMovementMethod(LinkMovementMethod.getInstance());
        mHintText.setText(builder);
        //去除单击事件后变色
        mHintText.setHighlightColor(Color.parseColor("#00000000"));
    }

    // 展示用户信息
    private void showUserInfo(boolean isShow) {
        // false always draws the logged-out defaults through the mine_name and mine_sign format
        // strings. true draws from dataBean when it is set. Otherwise it fetches user info and
        // calls itself again from the callbacks.
        if (!isShow) {
            mHeadImage.setImageResource(R.mipmap.head_default);
            mNameText.setText(getString(R.string.mine_name, "未登录"));
            mSignText.setText(getString(R.string.mine_sign, "无"));
        } else {
            if (dataBean != null) {
                boolean hasImg = false;
                String headImg = "";
                String name = "未设置";
                // Example: with a cached user whose nick is empty, a server nickname that is empty
                // and a server tel that is not, the name shown is the tel.
                String sign = "未设置";
                // The name falls back from the cached user's nick, to the server nickname, to the
                // server's phone number. It stays "未设置" if all of them are empty.
                if (com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo() != null && !CommonUtils.isEmpty(com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getNick())) {
                    name = com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getNick();
                } else if (!CommonUtils.isEmpty(dataBean.getNickname())) {
                    name = dataBean.getNickname();
                } else if (!CommonUtils.isEmpty(dataBean.getTel())) {
                    name = dataBean.getTel();
                }
                // With a cached user, the sign is its usign, or "未设置" when that is empty. With no
                // cached user, the sign is an empty string.
                if (com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo() != null) {
                    if (!CommonUtils.isEmpty(com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getUsign())) {
                        sign = com.tallaria.watercamera.utils.DataSaveUtils.getUserInfo().getUsign();
                    }
                } else {
                    sign = "";
                }

                //头像
                if (CommonUtils.isEmpty(Utils.getUserHead())) {
                    hasImg = false;
                    mHeadImage.setImageResource(R.mipmap.head_default);
                } else {
                    hasImg = true;
                    if (!CommonUtils.isEmpty(dataBean.getWx_nickname()) && !CommonUtils.isEmpty(dataBean.getWx_openid())) {
                        headImg = dataBean.getHeadimg();
                    } else {
                        headImg = CommonUtils.getHeadUrl(BUCKET_LOCAL, Utils.getUserHead());
                    }
                }

                mNameText.setText(getString(R.string.mine_name, name));
                mSignText.setText(getString(R.string.mine_sign, sign));
                // Glide loads only when a head was chosen, so the default image set above is not
                // overwritten in the empty case.
                if (hasImg) {
                    GlideEngine.getInstance().loadPhoto(MineActivity.this, headImg, mHeadImage);
                }
            } else {
                // Without dataBean the user info is fetched. The logged-out view is shown while
                // the request is pending and on failure or error. Success caches the info, saves a
                // non-empty head image into the login info, and redraws once dataBean is set.
                HttpsUtils.getUserInfo(new BaseCallback<DataResultBean<UserInfo>>() {

                    @Override
                    public void onRequestBefore() {
                        showUserInfo(false);
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showUserInfo(false);
                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<UserInfo> userInfoResultBean) {
                        showProgress(false, null);
                        // On success the fetched user is cached, and a non-empty head image is
                        // saved into the login info together with the current id and key. That
                        // lets Utils.getUserHead return it on the next draw.
                        if (userInfoResultBean != null && userInfoResultBean.getIssucc()) {
                            com.tallaria.watercamera.utils.DataSaveUtils.setUserInfo(userInfoResultBean.getData());
                            if (!CommonUtils.isEmpty(userInfoResultBean.getData().getHeadimg())) {
                                Utils.setLoginInfo(Utils.getUserId(), Utils.getUserKey(), userInfoResultBean.getData().getHeadimg());
                            }
                            // Redrawing only when dataBean is set avoids re-entering the fetch
                            // branch, which would request user info again while dataBean is still
                            // null.
                            if (dataBean != null) {
                                showUserInfo(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        showUserInfo(false);
                    }
                });
            }
        }
    }

    /**
     * Dispatches taps by view id. Unknown ids fall through to default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackListActivity.class));
                break;
            case R.id.tv_share: {
                // Shares the saved share URL through GTShareUtils, passing an empty string as the
                // second argument.
                GTShareUtils.shareText(this, "", DataSaveUtils.getInstance().getShareUrl());
                break;
            }
            case R.id.tv_help:
                // An empty help URL makes the tap do nothing. Otherwise WebActivity opens with the
                // title and URL as extras.
                String helpUrl = DataSaveUtils.getInstance().getHelpUrl();
                if (!CommonUtils.isEmpty(helpUrl)) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "帮助");
                    intent.putExtra("url", helpUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_update:
                checkUpdate();
                break;
            case R.id.tv_exit: {
                exitLogin();
                break;
            }
            case R.id.tv_vip:
                startActivity(new Intent(this, VipPayActivity.class));
                break;
            // Logged out, the tap opens LoginActivity with request code 100. A result code of 100
            // then closes this screen in onActivityResult.
            case R.id.card_info:
                if (mIsLogin)
                    startActivity(new Intent(this, UserInfoActivity.class));
                else
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 100);
                break;
            case R.id.tv_modify_pwd:
                if (mIsLogin)
                    startActivity(new Intent(this, ForgetPwdActivity.class));
                else
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 100);
                break;
            // Copies only the contact number, not its type, to the clipboard, and only when the
            // number is not null.
            case R.id.ll_contact: {
                String contractNum = DataSaveUtils.getInstance().getContractNum();
                if (contractNum != null)
                    CommonUtils.setPrimaryClip(MineActivity.this, contractNum);

                break;
            }
            case R.id.tv_my_marker: {
                startActivity(new Intent(this, MyMarkerActivity.class));
                break;
            }
            // Starts the deletion chain. Which second dialog follows depends on dataBean when the
            // user confirms.
            case R.id.tv_logout: {
                logout1();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before signing out. The tv_finish button only closes the dialog.
     * tv_continue clears the in-memory and saved login data, the saved WeChat name and head, the
     * user name and all Sticker rows. It then posts exchange_team_info for other subscribers and
     * closes this screen. This class's own event handler ignores that event.
     */
    private void exitLogin() {
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_exit, new int[]{R.id.tv_title, R.id.tv_finish, R.id.tv_continue}, false);
        dialog.setOnCenterClickListener((dialog1, v) -> {
            if (v.getId() == R.id.tv_finish) {
                dialog.dismiss();
            } else if (v.getId() == R.id.tv_continue) {
                mIsLogin = false;
                SpDefine.setMyInfo(null);
                SpUtils.getInstance().putString("wxName", "");
                SpUtils.getInstance().putString("wxHead", "");
                SpUtils.getInstance().putString("user_name", "");
                Utils.setLoginInfo(null, null, null);
                com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
                DataSupport.deleteAll(Sticker.class);//清除本地贴纸
                EventBus.getDefault().post(new EventStrings("exchange_team_info", ""));
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_finish, "再看看");
        dialog.setText(R.id.tv_continue, "确定");
        dialog.setText(R.id.tv_title, "确定要退出账号吗？");
    }

    /**
     * Ends a deletion chain after an unsuccessful server reply. It dismisses and clears the
     * progress dialog if it is showing, then toasts the server message. Example: a null or empty
     * message shows the fallback "注销失败" instead.
     */
    private void dismissLogoutProgress(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ToastUtils.showShortToast(CommonUtils.isEmpty(msg) ? "注销失败" : msg);
    }

    /**
     * First deletion confirmation. tv_next picks the WeChat chain only when dataBean is set with a
     * non-empty WeChat nickname and openid. Otherwise it picks the phone chain and closes this
     * dialog. The isFinishing checks avoid showing or dismissing a dialog while the activity is
     * closing.
     */
    private void logout1() {
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.logout_1, new int[]{R.id.tv_cancel, R.id.tv_next}, false);
        dialog.setOnCenterClickListener((dialog1, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            } else if (v.getId() == R.id.tv_next) {
                if (dataBean != null && !CommonUtils.isEmpty(dataBean.getWx_nickname()) && !CommonUtils.isEmpty(dataBean.getWx_openid())) {
                    logout2Wx();
                } else {
                    logout2();
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Second step of the WeChat chain. tv_next opens the final confirmation and closes this
     * dialog. tv_cancel only closes it.
     */
    private void logout2Wx() {
        LogoutDialog logoutDialog = new LogoutDialog(mActivity, R.layout.logout_2_wx, new int[]{R.id.tv_next, R.id.tv_cancel}, true);
        logoutDialog.setOnCenterClickListener((dialog1, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
            } else if (v.getId() == R.id.tv_next) {
                logout3_wx();
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
            }
        });
        logoutDialog.show();
    }

    /**
     * Final step of the WeChat chain. On confirm, it asks the server to delete the account by
     * openid. A successful reply clears local login data and stickers, then runs postRegister and,
     * only if that succeeds, postUpdate. A successful update resets this screen in place. Failure
     * and error callbacks at any step only hide the progress dialog, while unsuccessful replies
     * also toast through dismissLogoutProgress.
     */
    private void logout3_wx() {
        CenterDialog dialogLogout = new CenterDialog(mActivity, R.layout.logout_3, new int[]{R.id.tv_next, R.id.tv_cancel}, false);
        dialogLogout.setOnCenterClickListener((dialog2, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (dialogLogout != null) {
                    dialogLogout.dismiss();
                }
            } else if (v.getId() == R.id.tv_next) {
                // dataBean is read when confirm is tapped. logout1 only opened this chain while
                // dataBean held the WeChat openid.
                HttpHelper.loginOutWx(dataBean.getWx_openid(), new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // A still-showing dialog is dismissed before a new one is created, so the
                        // field always refers to the one on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(MineActivity.this);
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
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // 清空内存数据
                            SpDefine.setMyInfo(null);
                            SpUtils.getInstance().putString("wxName", "");
                            SpUtils.getInstance().putString("wxHead", "");
                            Utils.setLoginInfo(null, null, null);
                            com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
                            DataSupport.deleteAll(Sticker.class);//清除本地贴纸
//本地清除后再向服务器重新注册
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
                                                    // Clearing dataBean means a later showUserInfo(true)
                                                    // fetches again. It also means a new deletion
                                                    // attempt no longer sees the WeChat fields.
                                                    dataBean = null;
                                                    //清空信息以后删除本地保存的微信信息
                                                    SpUtils.getInstance().putString("my_info", "");
                                                    // Redraws title, contact, entry visibility and user
                                                    // info from the now-cleared login data before the
                                                    // confirmation and progress dialogs close.
                                                    initView();

                                                    dialogLogout.dismiss();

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
            }
        });
        dialogLogout.show();
    }

    /**
     * Drives the code button of the phone deletion dialog. onTick writes the seconds left, and
     * onFinish restores the "获取验证码" label and re-enables the button. The button is disabled only
     * after a successful send, in logout2's callback.
     */
    class TimeCount extends CountDownTimer {

        private LogoutDialog logoutDialog;

        /**
         * The total duration and tick interval, both in milliseconds, are passed to
         * CountDownTimer. The dialog is kept so each callback writes to the same button.
         */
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
            // Integer division truncates, so 58999 ms left shows "58s".
            logoutDialog.setText(R.id.tv_code, millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Second step of the phone chain, with phone, code and send-code fields. The entered phone
     * must contain dataBean's tel. Example: with a tel of 5551234, the entries 5551234 and
     * 05551234 pass, but 555 fails. With dataBean null, every entry is refused with the same
     * toast.
     */
    private void logout2() {
        LogoutDialog logoutDialog = new LogoutDialog(mActivity, R.layout.logout_2,
                new int[]{R.id.tv_next, R.id.tv_cancel, R.id.et_tel, R.id.et_code, R.id.tv_code}, true);
        logoutDialog.setOnCenterClickListener((dialog1, v) -> {
            if (v.getId() == R.id.tv_code) {
                String tel = logoutDialog.getEditText(R.id.et_tel);
                String infoTel = dataBean != null ? dataBean.getTel() : null;
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                } else if (infoTel == null || !tel.contains(infoTel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }

                // The countdown starts as soon as the phone check passes, before the send result
                // is known.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                // This is 59 seconds, ticking once a second. onTick shows whole seconds left,
                // e.g. 59000 ms shows "59s" and 1500 ms shows "1s". Each tap cancels any earlier
                // countdown and starts a new one on this dialog.
                mTimeCount = new TimeCount(logoutDialog, 59 * 1000, 1000);
                mTimeCount.start();

                // Requests a verification code for the entered phone, passing the fixed code
                // string STP_143624 and an empty string to the library call.
                HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // A successful send disables the button and stores the response code as
                        // mKey. An unsuccessful reply toasts its message when it has one. Failure
                        // and error callbacks do nothing.
                        if (resultBean != null && resultBean.isIssucc()) {
                            logoutDialog.setEnabled(R.id.tv_code, false);
                            mKey = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
            } else if (v.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    logoutDialog.dismiss();
                }
            } else if (v.getId() == R.id.tv_next) {
                // Checks run in order (empty phone, phone mismatch, empty code, empty mKey), and
                // the first failing one toasts while the dialog stays open. Only when all four
                // pass does logout3 open and this dialog close.
                String tel = logoutDialog.getEditText(R.id.et_tel);
                String code = logoutDialog.getEditText(R.id.et_code);
                String infoTel = dataBean != null ? dataBean.getTel() : null;
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                } else if (infoTel == null || !tel.contains(infoTel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                } else if (Utils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                } else if (Utils.isEmpty(mKey)) {
                    ToastUtils.showShortToast("验证码无效");
                } else {
                    logout3(tel, code, mKey);
                    if (!isFinishing()) {
                        logoutDialog.dismiss();
                    }
                }
            }
        });
        if (!isFinishing()) {
            logoutDialog.show();
        }
    }

    /**
     * Final step of the phone chain. On confirm, it asks the server to delete the account by
     * phone, code and key. The success path clears local data, then runs postRegister and
     * postUpdate in that order, like logout3_wx. A successful update ends differently, though:
     * this screen closes after LoginActivity opens.
     */
    private void logout3(String account, String vcode, String key) {
        CenterDialog dialogLogout = new CenterDialog(mActivity, R.layout.logout_3, new int[]{R.id.tv_next, R.id.tv_cancel}, false);
        dialogLogout.setOnCenterClickListener((dialog2, v) -> {
            if (v.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    dialogLogout.dismiss();
                }
            } else if (v.getId() == R.id.tv_next) {
                HttpHelper.loginOut(account, vcode, key, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Uses mContext rather than MineActivity.this as the dialog's context.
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
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // 清空内存数据
                            SpDefine.setMyInfo(null);
                            SpUtils.getInstance().putString("user_name", "");
                            SpUtils.getInstance().putString("wxName", "");
                            SpUtils.getInstance().putString("wxHead", "");
                            Utils.setLoginInfo(null, null, null);
                            com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
                            DataSupport.deleteAll(Sticker.class);//清除本地贴纸
//本地清除后再向服务器重新注册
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
                                                    if (!isFinishing()) {
                                                        dialogLogout.dismiss();
                                                    }
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                    // 清空内存数据
                                                    Utils.setLoginInfo(null, null, null);
                                                    com.tallaria.watercamera.utils.DataSaveUtils.clearUserInfo();
                                                    SpDefine.setMyInfo(null);
                                                    SpUtils.getInstance().putString("user_name", "");
                                                    SpUtils.getInstance().putString("wxName", "");
                                                    SpUtils.getInstance().putString("wxHead", "");
                                                    // After clearing the login data and stickers, the
                                                    // exchange_team_info event tells other subscribers
                                                    // that the account changed.
                                                    EventBus.getDefault().post(new EventStrings("exchange_team_info", ""));
                                                    DataSupport.deleteAll(Sticker.class);//清除本地贴纸
                                                    // LoginActivity is started with request code 100
                                                    // just before this activity finishes.
                                                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 100);
                                                    finish();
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
            }
        });
        if (!isFinishing()) {
            dialogLogout.show();
        }
    }

    /**
     * Asks the server for a newer version. A null, unsuccessful or no-new reply shows "已经是最新版本". A
     * new version with an empty download URL returns silently. Otherwise DownloadApkDialog opens
     * with the reply and the fileprovider authority string. Failure and error callbacks show
     * nothing.
     */
    private void checkUpdate() {

        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, GetNewBean getNewBean) {
                if (getNewBean == null || !getNewBean.isIssucc() || !getNewBean.isHasnew()) {
                    ToastUtils.showShortToast("已经是最新版本");
                    return;
                }

                if (CommonUtils.isEmpty(getNewBean.getDownurl())) {
                    return;
                }
                DownloadApkDialog dialog = new DownloadApkDialog(MineActivity.this, getNewBean, "com.evsatec.watercamera.fileprovider");
                dialog.show();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * EventBus delivers this on the main thread, so it may touch views. Only "update_user_info"
     * acts: it redraws from dataBean, or fetches user info when dataBean is null. Other events,
     * including exchange_team_info, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings eventStrings) {
        switch (eventStrings.getEvent()) {
            case "update_user_info":
                showUserInfo(true);
                break;
            default:
                break;
        }
    }
}
