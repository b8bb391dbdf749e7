/*
 * Shows one team's details, lets its owner edit them, and lets any member leave or dissolve the
 * team. initView draws the cached Team for the id passed in the Intent, then asks the server for
 * it and redraws with the reply, which also replaces the cache. setTeamInfo switches every control
 * between editable and read-only based on the team's identity value, and on save onClick copies
 * the controls back into mTeam before sending it. mImagePath, set by the photo upload in
 * onActivityResult, and the level rows in mAddLevelLayout are read only at save time. Leaving or
 * dissolving goes through showExitDialog and then exitTeam, which updates the cache and the
 * default team and notifies listeners through EventBus.
 */
package com.tallaria.watercamera.team;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TeamInfoActivity extends BaseActivity {


    TextView mTitleText;

    TextView mDoneText;

    RoundedImageView mHeadImage;

    TextView mNameText;

    TextView mSloganText;

    /**
     * Holds the extra level rows, each followed by its own white 8dp spacer View, so the child
     * count is twice the number of rows.
     */
    LinearLayout mAddLevelLayout;

    LinearLayout mLevelLayout;

    /**
     * Shows the current member's own level, with a fixed default text when the team has none.
     */
    EditText mLevelEdit;

    TextView mAddLevelText;

    SwitchCompat mSwitchCompat;

    TextView mSaveText;

    /**
     * 图片地址
     */
    private String mImagePath;

    /**
     * Team id from the "id" Intent extra, or 0 when the extra is missing; it is used for the cache
     * lookup, every server call and the upload key.
     */
    private long mId;

    /**
     * Team being shown and edited; it stays null until the cache or the server supplies one, and
     * it is the object sent back on save.
     */
    private Team mTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);
        // Binding has to follow setContentView so the views exist, and initView then relies on the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleText.setText("团队文化");
        mId = getIntent().getLongExtra("id", 0);
        // A cached copy is drawn at once so the screen is filled before the network reply; the
        // later reply redraws everything.
        if(DataSaveUtils.getTeamById(mId) != null)
        {
            mTeam = DataSaveUtils.getTeamById(mId);
            setTeamInfo(mTeam);
        }
        // Request start, failure and error are ignored, so on any network problem the cached view,
        // or the empty layout, stays as it is.
        HttpsUtils.searchTeam(mId, new BaseCallback<DataResultBean<Team>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, DataResultBean<Team> result) {
                if (result != null) {
                    if (result.getIssucc()) {
                        if(result.getData() != null)
                        {
                            Team team = result.getData();
                            // The reply overwrites the cache first, so other code reading
                            // DataSaveUtils sees the same data this screen now shows.
                            DataSaveUtils.setTeam(team);
                            mTeam = team;
                            setTeamInfo(mTeam);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Redraws all controls from team. It can run twice (cache, then server), so each branch sets
     * every control explicitly instead of relying on its previous state.
     */
    private void setTeamInfo(Team team)
    {
        mNameText.setText(team.getName());
        mSloganText.setText(team.getSlogan());
        // A need_audit of 1 turns the switch on and any other value turns it off, matching save,
        // which writes 1 or 2.
        if(team.getNeed_audit() == 1)
        {
            mSwitchCompat.setChecked(true);
        }else{
            mSwitchCompat.setChecked(false);
        }
        // Identity 1 unlocks editing: the done button gets the dissolve text, the add-level and
        // save buttons appear, and the level input defaults to the founder text. Any other
        // identity locks the controls, uses the quit text and defaults to the ordinary-member
        // text.
        if(team.getIdentity() == 1)
        {
            mDoneText.setVisibility(View.VISIBLE);
            mSwitchCompat.setEnabled(true);
            mHeadImage.setEnabled(true);
            mNameText.setEnabled(true);
            mSloganText.setEnabled(true);
            mAddLevelText.setVisibility(View.VISIBLE);
            mLevelEdit.setEnabled(true);
            if (CommonUtils.isEmpty(team.getLevel())) {
                mLevelEdit.setText("创始人");
            }else{
                mLevelEdit.setText(team.getLevel());
            }
            mDoneText.setText("解散团队");
            mSaveText.setVisibility(View.VISIBLE);
        }else{
            mSwitchCompat.setEnabled(false);
            mHeadImage.setEnabled(false);
            mNameText.setEnabled(false);
            mSloganText.setEnabled(false);
            mAddLevelText.setVisibility(View.GONE);
            mLevelEdit.setEnabled(false);
            mDoneText.setText("退出团队");
            if (CommonUtils.isEmpty(team.getLevel())) {
                mLevelEdit.setText("普通会员");
            }else{
                mLevelEdit.setText(team.getLevel());
            }
            mSaveText.setVisibility(View.GONE);
        }
        // The levels string is split on commas, so "A,B" gives two rows, while "A" with no comma
        // gives one; an empty string skips setLevels and leaves any rows already shown in place.
        if(!CommonUtils.isEmpty(team.getLevels()))
        {
            List<String> levels = new ArrayList<>();
            if (team.getLevels().contains(",")) {
                levels = Arrays.asList(team.getLevels().split(","));
            }else{
                levels.add(team.getLevels());
            }
            setLevels(levels, team.getIdentity() == 1);
        }
        // The stored image value is an object key, which CommonUtils.getHeadUrl turns into a URL
        // for the bucket; with no key the default picture is shown.
        if(!CommonUtils.isEmpty(team.getImgurl()))
        {
            String headUrl = CommonUtils.getHeadUrl(BUCKET_LOCAL, team.getImgurl());
            GlideEngine.getInstance().loadPhoto(this, headUrl, mHeadImage);
        }else{
            mHeadImage.setImageResource(R.mipmap.img_default);
        }
    }

    /**
     * Click target for every view wired in TeamInfoActivity_ViewBinding; it dispatches on the view
     * id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // Opens the picker for a single photo with request code 101, which
                // onActivityResult matches.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(101);
                break;
            case R.id.tv_team_name:
                showNameDialog();
                break;
            case R.id.tv_team_slogan:
                showSloganDialog();
                break;
            case R.id.tv_save:
                // Save copies each non-empty control into mTeam, so a cleared name or slogan keeps
                // its previous value, and the image key changes only if a new photo was uploaded.
                if(!CommonUtils.isEmpty(mImagePath))
                {
                    mTeam.setImgurl(mImagePath);
                }
                if(!CommonUtils.isEmpty(mNameText.getText().toString()))
                {
                    mTeam.setName(mNameText.getText().toString());
                }
                if(!CommonUtils.isEmpty(mSloganText.getText().toString()))
                {
                    mTeam.setSlogan(mSloganText.getText().toString());
                }
                // The switch maps to 1 when on and 2 when off.
                if(mSwitchCompat.isChecked())
                {
                    mTeam.setNeed_audit(1);
                }else{
                    mTeam.setNeed_audit(2);
                }
                // Rows are read in layout order. Spacer Views have no et_jb child, so findViewById
                // returns null for them and they are skipped, as are blank inputs: rows "A", "",
                // "B" give ["A","B"]. If every row is blank the list stays empty and mTeam keeps
                // its old levels; with no rows at all, levels becomes "".
                if(mAddLevelLayout != null && mAddLevelLayout.getChildCount() > 0)
                {
                    List<String> list = new ArrayList<>();
                    for (int i=0; i<mAddLevelLayout.getChildCount(); i++)
                    {
                        View view1 = mAddLevelLayout.getChildAt(i);
                        EditText viewById;
                        if(view1.findViewById(R.id.et_jb) != null)
                        {
                            viewById = view1.findViewById(R.id.et_jb);
                            if(!CommonUtils.isEmpty(viewById.getText().toString()))
                            {
                                list.add(viewById.getText().toString());
                            }
                        }
                    }
                    if(list.size() > 0)
                    {
                        mTeam.setLevels(CommonUtils.list2String(list));
                    }
                }else{
                    mTeam.setLevels("");
                }
                HttpsUtils.setTeamInfo(mTeam, new BaseCallback<ResultBean>() {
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
                        // Only after the server accepts the change does the code update the cache
                        // and post "exchange_team_info" with the team id.
                        if(isSuccess(result))
                        {
                            ToastUtils.showShortToast("修改成功");
                            DataSaveUtils.setTeam(mTeam);
                            EventBus.getDefault().post(new EventStrings("exchange_team_info", mTeam.getId()+""));
                        }else{
                            showErrorMsg(result);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showProgress(false, null);
                    }
                });
                break;
            case R.id.tv_add_level:
                addLevel();
                break;
            case R.id.tv_done:
                showExitDialog();
                break;
        }
    }

    /**
     * Shared end step for both quit and dissolve, run after the server accepts. The team is
     * removed from the cache first, so getTeamList can no longer return it. The first remaining
     * team is stored as "default_team_id" and announced; with none left, an empty id is posted.
     * The screen then closes.
     */
    final void exitTeam()
    {
        DataSaveUtils.removeTeamById(mId);
        List<Team> team = DataSaveUtils.getTeamList();
        if(team != null && team.size() > 0)
        {
            SpUtils.getInstance().putLong("default_team_id", team.get(0).getId());
            EventBus.getDefault().post(new EventStrings("exchange_team_info", team.get(0).getId()+""));
        }else{
            EventBus.getDefault().post(new EventStrings("exchange_team_info", ""));
        }
        finish();
    }

    /**
     * Rebuilds the level rows from levels, and canEdit decides whether the inputs are editable and
     * the delete icons shown. For ["A","B"] the layout ends with four children: row A, spacer, row
     * B, spacer.
     */
    private void setLevels(List<String> levels, boolean canEdit)
    {
        // Clearing first stops the second call, after the server reply, from appending a duplicate
        // set of rows.
        if(mAddLevelLayout.getChildCount() > 0)
        {
            mAddLevelLayout.removeAllViews();
        }
        for (int i=0; i<levels.size(); i++)
        {
            View line = new View(this);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 8));
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(Color.WHITE);
            // Inflating with a null parent drops the root's layout attributes, so the row gets the
            // container's default layout params when added.
            View view = LayoutInflater.from(this).inflate(R.layout.item_team_level, null, false);
            EditText et_jb = view.findViewById(R.id.et_jb);
            et_jb.setText(levels.get(i));
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            if(canEdit)
            {
                et_jb.setEnabled(true);
                iv_delete.setVisibility(View.VISIBLE);
                // Delete removes the row and its own spacer together, keeping each row paired with
                // one spacer.
                iv_delete.setOnClickListener(view1 -> {
                    mAddLevelLayout.removeView(view);
                    mAddLevelLayout.removeView(line);
                });
            }else{
                et_jb.setEnabled(false);
                iv_delete.setVisibility(View.INVISIBLE);
            }
            mAddLevelLayout.addView(view);
            mAddLevelLayout.addView(line);
        }
    }

    /**
     * Appends one empty, editable row with its spacer, built like the rows in setLevels; its text
     * is read only when saving.
     */
    private void addLevel()
    {
        View line = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 8));
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.WHITE);
        View view = LayoutInflater.from(this).inflate(R.layout.item_team_level, null, false);
        view.findViewById(R.id.iv_delete).setOnClickListener(view1 -> {
            mAddLevelLayout.removeView(view);
            mAddLevelLayout.removeView(line);
        });
        mAddLevelLayout.addView(view);
        mAddLevelLayout.addView(line);
    }

    /**
     * Confirms leaving. The continue button dissolves the team via deleteTeam when identity is 1
     * and otherwise quits via quitTeam; both call exitTeam on success and show the server's
     * message on refusal. The finish button only dismisses the dialog.
     */
    private void showExitDialog()
    {
        int[] ints = {R.id.tv_finish,R.id.tv_continue};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_exit, ints,false);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if(view.getId() == R.id.tv_finish)
            {
                dialog.dismiss();
            }else if(view.getId() == R.id.tv_continue)
            {
                if(mTeam.getIdentity() == 1)
                {
                    HttpsUtils.deleteTeam(mId, new BaseCallback<ResultBean>() {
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
                            if (result.isIssucc()) {
                                exitTeam();
                            }else{
                                showErrorMsg(result);
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            showProgress(false, null);
                        }
                    });
                }else{
                    HttpsUtils.quitTeam(mId, new BaseCallback<ResultBean>() {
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
                            if (result.isIssucc()) {
                                exitTeam();
                            }else{
                                showErrorMsg(result);
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            showProgress(false, null);
                        }
                    });
                }
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_finish, "取消");
        dialog.setText(R.id.tv_continue, "确定");
        if(mTeam.getIdentity() == 1)
        {
            dialog.setText(R.id.tv_title, "确定要解散团队吗？");
        }else{
            dialog.setText(R.id.tv_title, "确定要退出团队吗？");
        }
    }


    /**
     * Asks for a new name and only puts it into mNameText; nothing is sent until save.
     */
    private void showNameDialog()
    {
        int[] ints = {R.id.et_code,R.id.tv_create};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_create_code, ints,true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if(view.getId() == R.id.tv_create)
            {
                mNameText.setText(dialog.getEditText(R.id.et_code));
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_create, "确定");
        dialog.setEditHint(R.id.et_code, "请输入名称");
        dialog.setCanOutTouch(true);
    }

    /**
     * Works like showNameDialog, but for the slogan.
     */
    private void showSloganDialog()
    {
        int[] ints = {R.id.et_code,R.id.tv_create};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_create_code, ints,true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            if(view.getId() == R.id.tv_create)
            {
                mSloganText.setText(dialog.getEditText(R.id.et_code));
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_create, "确定");
        dialog.setEditHint(R.id.et_code, "请输入口号");
        dialog.setCanOutTouch(true);
    }

    /**
     * Handles the picker result by uploading the first photo under a new object key. Once the
     * upload succeeds, it stores that key in mImagePath and shows the new image; the team itself
     * changes only on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 101)
            {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // Only the first photo is used, matching the count of 1 set when the picker opens.
                if(photos.size() > 0)
                {
                    String imgUrl = photos.get(0).path;
                    showProgress(true, null);
                    // The object key is the MD5 of the team id, the upload time and the picked
                    // file's name, plus ".jpg", so each upload gets its own key.
                    String name= MD5Tools.MD5(mId + "_" + System.currentTimeMillis() + "_" + photos.get(0).name)+".jpg";
                    AliOssAdvanceTool aliOssAdvanceTool = AliOssAdvanceTool.getInstance(mActivity);
                    aliOssAdvanceTool.uploadFile(getString(R.string.bucket_local), name, imgUrl, null,
                            new AliOssAdvanceTool.OssCallBack() {
                                @Override
                                public void onSuccess(String message) {
                                    // mImagePath is set only here, so a failed upload leaves the
                                    // previous key in place.
                                    mImagePath = name;
                                    String headUrl = CommonUtils.getHeadUrl(getString(R.string.bucket_local), mImagePath);
                                    GlideEngine.getInstance().loadPhoto(mActivity, headUrl, mHeadImage);
                                    showProgress(false, null);
                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    showProgress(false, null);
                                }
                            });
                }
            }
        }
    }

}
