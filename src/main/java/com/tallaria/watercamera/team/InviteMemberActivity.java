/*
 * Shows one team's invite card and lets the user share it. initView reads a Team from the
 * launching intent and fills in the head image, name, id and slogan. It draws a 180dp code image
 * from the code_prefix string followed by the team id. It also builds the invite text, stores it
 * in mContent and copies it to the clipboard straight away. On a share tap, onClick renders
 * mCodeLayout to a bitmap, saves it as a file and opens ShareDialog with that file's URI and
 * mContent. Later taps reuse the saved file while it still exists on disk.
 */
package com.tallaria.watercamera.team;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.easyphotos.utils.bitmap.SaveBitmapCallBack;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.ui.widget.HorizontalProgressDialog;
import com.tallaria.watercamera.ui.widget.ShareDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.FileUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InviteMemberActivity extends BaseActivity {

    TextView mTitleText;
    RoundedImageView mHeadImage;
    TextView mNameText;
    TextView mIdText;
    TextView mSloganText;
    ImageView mCodeImage;
    LinearLayout mCodeLayout;
    /**
     * Invite text built in initView. It stays null when the intent carries no team, which is the
     * case the share branch of onClick guards against.
     */
    private String mContent;

    /**
     * Set by the first successful save, so repeat shares skip re-rendering and re-saving. If a
     * save fails, it keeps its old value and the next tap tries again.
     */
    private File mFile;

    /**
     * Non-null only while a save is running. Each save callback and onDestroy dismiss it and set
     * it back to null.
     */
    private HorizontalProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // A save can still be running when the screen closes, so the dialog is dismissed here
        // before the window goes away.
        if (mDialog != null && mDialog.isDialogShow()) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mTitleText.setText("邀请成员");
        // With no "team" extra, none of the views are filled in and mContent stays null.
        Team team = (Team) getIntent().getSerializableExtra("team");
        if (team != null) {
            if (CommonUtils.isEmpty(team.getImgurl())) {
                mHeadImage.setImageResource(R.mipmap.img_default);
            } else {
                String headUrl = CommonUtils.getHeadUrl(BUCKET_LOCAL,
                        team.getImgurl());
                GlideEngine.getInstance().loadPhoto(this, headUrl, mHeadImage);
            }
            mNameText.setText(getString(R.string.team_name,
                    team.getName()));
            mIdText.setText(getString(R.string.team_id, "" + team.getId()));
            mSloganText.setText(getString(R.string.team_slogan,
                    team.getSlogan()));
            // The content is the code_prefix string with the team id appended, so team id 42 gives
            // the prefix followed by "42". JoinTeamActivity strips that same prefix from a scanned
            // code to get the id back.
            Bitmap bitmap = CommonUtils.generateBitmap(getString(R.string.code_prefix)
                     + team.getId(), CommonUtils.dip2px(this, 180),
                    CommonUtils.dip2px(this, 180), Color.WHITE, Color.BLACK);
            mCodeImage.setImageBitmap(bitmap);

            // The inviter's name falls back in order: nickname, then phone number, then the
            // literal "匿名". It also stays "匿名" when no user info is saved.
            String name = "匿名";
            UserInfo userInfo = DataSaveUtils.getUserInfo();
            if (userInfo != null) {
                if (!CommonUtils.isEmpty(DataSaveUtils.getUserInfo().getNick())) {
                    name = DataSaveUtils.getUserInfo().getNick();
                } else if (!CommonUtils.isEmpty(DataSaveUtils.getUserInfo().getTel())) {
                    name = DataSaveUtils.getUserInfo().getTel();
                }
            }
            mContent = "\"" + name + "\"诚挚邀请您加入\"" + team.getName() + "\"团队";
            // The text goes to the clipboard as soon as the page opens, before any share tap.
            CommonUtils.setPrimaryClip1(this, mContent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // mContent is null when initView found no team, so no share is attempted.
                if (mContent == null) {
                    ToastUtils.showShortToast("邀请信息还未加载完，请稍等");
                    return;
                }
                // Reuse the saved code image if it is still on disk
                if (mFile != null && FileUtils.isFileExists(mFile.getAbsolutePath())) {
                    List<Uri> uris = new ArrayList<>();
                    uris.add(Uri.fromFile(mFile));
                    new ShareDialog(this, uris, mContent).builder().show();
                } else {
                    // Save path: show progress, draw the whole mCodeLayout (not just the code
                    // image) into a bitmap, and write it under Key.TEMP_SAVE_PATH with the name
                    // "invice".
                    mDialog = new HorizontalProgressDialog(this, "图片保存中...");
                    mDialog.showProgress(false);
                    Bitmap bmp = BitmapUtils.createBitmapFromView(mCodeLayout);
                    BitmapUtils.saveBitmapToDir(this, Key.TEMP_SAVE_PATH, "invice",
                            bmp, false, new SaveBitmapCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            // The file is cached before the share dialog opens, so the next tap
                            // takes the reuse branch above.
                            mFile = file;
                            if (mDialog != null && mDialog.isDialogShow()) {
                                mDialog.dismiss();
                                mDialog = null;
                            }

                            List<Uri> uris = new ArrayList<>();
                            uris.add(Uri.fromFile(file));
                            // mActivity is used here because inside the anonymous callback, this
                            // refers to the callback, not the activity.
                            new ShareDialog(mActivity, uris, mContent).builder()
                                    .show();
                        }

                        @Override
                        public void onIOFailed(IOException e) {
                            // On a failed write, the dialog closes and a toast appears. mFile is
                            // left untouched.
                            if (mDialog != null && mDialog.isDialogShow()) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            ToastUtils.showShortToast("图片保存失败");
                        }

                        @Override
                        public void onCreateDirFailed() {
                            // Failing to create the target directory is handled the same way as a
                            // failed write.
                            if (mDialog != null && mDialog.isDialogShow()) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            ToastUtils.showShortToast("图片保存失败");
                        }
                    });
                }

                break;
        }
    }
}
