/*
 * Lets a signed-in user view and edit a profile (nickname, sex, birthday, WeChat, QQ, signature,
 * avatar) and log out. onCreate fills the screen from the locally cached UserInfo, then from the
 * server, whose reply also refreshes the cache. Edits made through the dialogs only change the
 * TextViews until the save button calls setUserInfo, which builds a UserInfo from those texts and
 * posts it. Picking an avatar uploads the image to OSS and keeps its object name in mHeadImg, so
 * the next save sends it. The view fields are assigned by the generated binding that
 * ButterKnife.bind creates, so that call must come before anything touches them.
 */
package com.tallaria.watercamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.models.bindwx.SpDefine;
import com.tallaria.watercamera.ui.widget.BottomDialog;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.ui.widget.CommonWheelDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.TimeUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own date-picker callback through onDateSet; the view fields are package-private so
 * the generated binding class can assign them.
 */
public class UserInfoActivity extends BaseActivity implements OnDateSetListener {

    TextView mTitleText;
    TextView mDoneText;
    RoundedImageView mHeadImage;
    TextView mNameText;
    TextView mSexText;
    TextView mBirthdayText;
    TextView mWxNumberText;
    TextView mQQNumberText;
    TextView mSignText;
    /**
     * Holds the object last sent by setUserInfo; the success callback saves this same instance to
     * local storage.
     */
    private UserInfo mUserInfo;
    /**
     * Cleared once cached info has been shown, so the loading spinner appears only when there was
     * nothing to show yet.
     */
    private boolean mShowProgress = true;
    /**
     * Holds the OSS object name of the most recently uploaded avatar; it stays null until an
     * upload succeeds, and while it is null setUserInfo leaves the saved head image unchanged.
     */
    private String mHeadImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Fills the view fields and click listeners; initView and showInfo would hit null views if
        // this ran later.
        ButterKnife.bind(this);
        initView();
        getUserInfo();
    }

    private void initView() {
        mTitleText.setText("个人资料");
        mDoneText.setVisibility(View.VISIBLE);
        mDoneText.setText("保存修改");
        mHeadImage.setImageResource(R.mipmap.head_default);
    }

    private void getUserInfo() {
        // Shows the cached profile at once, then always requests a fresh one. A successful reply
        // overwrites both the screen and the cache, while a failure only hides the spinner and
        // leaves the cached values on screen.
        if (DataSaveUtils.getUserInfo() != null) {
            //先加载本地存储数据
            showInfo(DataSaveUtils.getUserInfo());
            mShowProgress = false;
        }
        HttpsUtils.getUserInfo(new BaseCallback<DataResultBean<UserInfo>>() {
            @Override
            public void onRequestBefore() {
                if (mShowProgress) {
                    showProgress(true, "加载中...");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<UserInfo> result) {
                showProgress(false, null);
                if (result != null && result.getIssucc()) {
                    // showInfo keeps only the first ten characters of the birth value, for example
                    // 1990-05-12 out of 1990-05-12 00:00:00. A reply with issucc false is ignored
                    // silently, unlike the save path, which shows the error.
                    showInfo(result.getData());
                    //保存新的数据
                    DataSaveUtils.setUserInfo(result.getData());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }
        });
    }

    /**
     * Starts from the cached profile, so a blank TextView never clears a field. For example, an
     * empty QQ text keeps the cached QQ number, and only non-empty texts overwrite values.
     */
    private void setUserInfo() {
        mUserInfo = DataSaveUtils.getUserInfo();
        if (mUserInfo == null) {//新用户需要创建
            mUserInfo = new UserInfo();
        }

        //昵称
        if (!CommonUtils.isEmpty(mNameText.getText().toString()))
            mUserInfo.setNick(mNameText.getText().toString());
        //性别 0男 1女
        if (!CommonUtils.isEmpty(mSexText.getText().toString())) {
            // Any non-empty text other than 男 maps to 1, matching showInfo, which writes 女 for
            // every sex value other than 0.
            if (mSexText.getText().toString().equals("男"))
                mUserInfo.setSex(0);
            else
                mUserInfo.setSex(1);
        }
        //出生年月
        if (!CommonUtils.isEmpty(mBirthdayText.getText().toString()))
            mUserInfo.setBirth(mBirthdayText.getText().toString());
        //微信
        if (!CommonUtils.isEmpty(mWxNumberText.getText().toString()))
            mUserInfo.setWechat(mWxNumberText.getText().toString());
        //QQ
        if (!CommonUtils.isEmpty(mQQNumberText.getText().toString()))
            mUserInfo.setQq(mQQNumberText.getText().toString());
        //签名
        if (!CommonUtils.isEmpty(mSignText.getText().toString()))
            mUserInfo.setUsign(mSignText.getText().toString());
        //头像地址：oss上头像的保存文件名
        if (!CommonUtils.isEmpty(mHeadImg))
            mUserInfo.setHeadimg(mHeadImg);

        // Always shows the spinner. The cache is updated only after the server accepts the change,
        // and then an update_user_info event is posted on the default EventBus.
        HttpsUtils.setUserInfo(mUserInfo, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
                showProgress(true, "加载中...");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                showProgress(false, null);
                if (result != null && result.isIssucc()) {
                    ToastUtils.showShortToast("设置成功");
                    //保存本地数据并通知更新
                    DataSaveUtils.setUserInfo(mUserInfo);
                    EventBus.getDefault().post(new EventStrings("update_user_info", ""));
                } else
                    showErrorMsg(result);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }
        });
    }

    /**
     * 展示数据
     *
     * @param userInfo
     */
    private void showInfo(UserInfo userInfo) {
        //昵称 为空时尝试用微信昵称
        if (!CommonUtils.isEmpty(userInfo.getNick()))
            mNameText.setText(userInfo.getNick());
        else {
            // Falls back to the WeChat nickname stored under wxName only when the profile has
            // none; otherwise the nickname text is left as it was.
            if (!TextUtils.isEmpty(SpUtils.getInstance().getString("wxName"))) {
                mNameText.setText(SpUtils.getInstance().getString("wxName"));
            }
        }
        //性别 0男 其他女
        if (userInfo.getSex() == 0)
            mSexText.setText("男");
        else
            mSexText.setText("女");

        //出生年月
        if (!CommonUtils.isEmpty(userInfo.getBirth()))
            mBirthdayText.setText(userInfo.getBirth().substring(0, 10));
        //微信
        if (!CommonUtils.isEmpty(userInfo.getWechat()))
            mWxNumberText.setText(userInfo.getWechat());
        //QQ
        if (!CommonUtils.isEmpty(userInfo.getQq()))
            mQQNumberText.setText(userInfo.getQq());
        //签名
        if (!CommonUtils.isEmpty(userInfo.getUsign()))
            mSignText.setText(userInfo.getUsign());

        //用自己的头像，没有设置则用微信提供的
        String headUrl;
        // Picks the avatar source in priority order. First comes the head file name in the same
        // preference entry that onActivityResult writes after an upload, turned into a full URL by
        // getHeadUrl. Next comes the WeChat URL under wxHead, and last the name from
        // Utils.getUserHead. A stored value containing http is not treated as a file name and
        // falls through to the WeChat URL.
        if (!CommonUtils.isEmpty(SpUtils.getInstance().getString("")) &&
                !SpUtils.getInstance().getString("").contains("http")) {
            //保存得到的头像为修改后的名字
            headUrl = CommonUtils.getHeadUrl(BUCKET_LOCAL,
                    SpUtils.getInstance().getString(""));
        } else if (!CommonUtils.isEmpty(SpUtils.getInstance().getString("wxHead"))) {
            headUrl = SpUtils.getInstance().getString("wxHead");
        } else {
            headUrl = CommonUtils.getHeadUrl(BUCKET_LOCAL, Utils.getUserHead());
        }
        // The default head image covers both the loading period and a failed or missing URL.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.head_default)
                .placeholder(R.mipmap.head_default);
        Glide.with(this)
                .load(headUrl)
                .apply(options)
                .into(mHeadImage);
    }

    /**
     * Equals 100 × 365 days = 3,153,600,000,000 ms, ignoring leap days. The L suffixes keep the
     * product in long arithmetic, since as an int it would overflow far below this value.
     */
    private static long YEAR_100 = 100L * 365L * 24L * 60L * 60L * 1000L; // 一百年的毫秒数

    /**
     * Handles clicks for every view the binding wires, keyed by view id. A new clickable row needs
     * both a case here and a listener in the binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_done:
                setUserInfo();
                break;
            case R.id.rl_head:
                // Opens the album to pick one photo; request code 101 must match the check in
                // onActivityResult.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(101);
                break;
            case R.id.ll_nick:
                showEditDialog(mNameText, "昵称");
                break;
            case R.id.ll_sex:
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                // Writes the wheel choice straight into mSexText; the numeric sex value is derived
                // from that text only on save.
                CommonWheelDialog d = new CommonWheelDialog(this).builder();
                d.setData(list);
                d.show();
                d.setWheelClickListener((content, position) -> {
                    mSexText.setText(content);
                });
                break;
            case R.id.ll_birth:
                // Allows dates from 100 years before now up to now, starting at today; the chosen
                // date comes back through onDateSet.
                TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                        .setCallBack(UserInfoActivity.this)
                        .setCancelStringId("取消")
                        .setSureStringId("确认")
                        .setTitleStringId("请选择时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() - YEAR_100)
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.ll_wx:
                showEditDialog(mWxNumberText, "微信号");
                break;
            case R.id.ll_qq:
                showEditDialog(mQQNumberText, "QQ号");
                break;
            case R.id.ll_sign:
                showEditDialog(mSignText, "个性签名");
                break;
            case R.id.tv_exit:
                BottomDialog dialog = new BottomDialog(this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                dialog.addSheetItem("确定要退出账号吗？", BottomDialog.SheetItemColor.Black);
                // On confirm, clears the login info, the stored user, WeChat name and WeChat head
                // entries, and the cached profile. It then posts exchange_team_info and replaces
                // this screen with LoginActivity.
                dialog.addSheetItem("确认", BottomDialog.SheetItemColor.MAIN, which -> {
                    //清空登录信息
                    Utils.setLoginInfo(null, null, null);
                    SpDefine.setMyInfo(null);

                    SpUtils.getInstance().putString("user_name", "");
                    SpUtils.getInstance().putString("wxName", "");
                    SpUtils.getInstance().putString("wxHead", "");
                    //重新登录需要重新赋予
                    DataSaveUtils.clearUserInfo();

                    EventBus.getDefault().post(new EventStrings("exchange_team_info", ""));

                    startActivity(new Intent(mActivity, LoginActivity.class));
                    finish();
                });
                dialog.show();
                dialog.setCancelText("不，手抖了");
                break;
        }
    }

    /**
     * 简易文本编辑弹窗
     *
     * @param textView
     * @param title
     */
    private void showEditDialog(TextView textView, String title) {
        // The dialog reports clicks on the listed ids, but only tv_create acts: it copies the
        // typed text into the target TextView, and any other click changes nothing here.
        int edit[] = {R.id.et_code, R.id.tv_create};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_create_code, edit, true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            switch (view.getId()) {
                case R.id.tv_create:
                    String param = dialog.getEditText(R.id.et_code);
                    textView.setText(param);
                    break;
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_create, "确定");
        dialog.setEditHint(R.id.et_code, "请输入" + title);
        // Prefills the editor with the current value, so confirming without typing keeps it.
        dialog.setEditText(R.id.et_code, textView.getText().toString());
    }

    //获取头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调第三方取得图片
        if (resultCode == RESULT_OK && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos.size() > 0) {
                String fileName = resultPhotos.get(0).path;
                //以MD5加密后的图片名字，避免重复
                String filename = MD5Tools.MD5(resultPhotos.get(0).name) + ".jpg";

                showProgress(true, null);
                // Shows the local file at once as a preview; a failed upload restores the default
                // image.
                GlideEngine.getInstance().loadPhoto(mActivity, fileName, mHeadImage);
                (AliOssAdvanceTool.getInstance(mActivity)).uploadFile(
                        BUCKET_LOCAL, filename, fileName, null,
                        new AliOssAdvanceTool.OssCallBack() {
                            @Override
                            public void onSuccess(String postUrl) {
                                // On success, stores the name for the next save, in the login
                                // info, and in the preference entry that showInfo checks first.
                                // The server profile itself changes only when the user saves.
                                mHeadImg = filename;
                                //作为头像名字来保存  互传使用的头像
                                Utils.setLoginInfo(Utils.getUserId(), Utils.getUserKey(),
                                        mHeadImg);
                                SpUtils.getInstance().putString("", mHeadImg);
                                showProgress(false, null);
                            }

                            @Override
                            public void onFailure(String message) {
                                mHeadImage.setImageResource(R.mipmap.head_default);
                                showProgress(false, null);
                            }
                        });
            }
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Shows the picked date as formatted by TimeUtils.parseTimeStamps; setUserInfo later sends
        // this text as birth.
        mBirthdayText.setText(TimeUtils.parseTimeStamps(millseconds));
    }
}
