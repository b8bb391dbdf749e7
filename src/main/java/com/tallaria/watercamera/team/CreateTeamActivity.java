/*
 * Collects a new team's picture, name, slogan and audit choice and sends them to the server.
 * Tapping the picture opens a one-photo album picker. Its result is uploaded, and the name the
 * upload callback returns is kept in mImagePath and previewed. Tapping create checks the three
 * inputs in order and calls HttpsUtils.createTeam. On success it stores the team in the saved team
 * list, makes it the default team, opens it and closes this screen.
 */
package com.tallaria.watercamera.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Creates a team: picture (album 101, uploaded like TeamInfoActivity's), name, slogan and the
 * join-audit switch (1 on, 2 off). The new team opens in MyTeamActivity.
 */
public class CreateTeamActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mHeadImage;
    private EditText mNameEdit;
    private EditText mSloganEdit;
    private SwitchCompat mSwitchCompat;

    /**
     * Name delivered by the upload callback, not a local file path. It stays null until an upload
     * finishes, which blocks createTeam.
     */
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        ((TextView) findViewById(R.id.tv_title)).setText("创建团队");
        mHeadImage = findViewById(R.id.iv_head);
        mNameEdit = findViewById(R.id.et_name);
        mSloganEdit = findViewById(R.id.et_slogan);
        mSwitchCompat = findViewById(R.id.switch_audit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mHeadImage.setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // Asks for a single picture without count or puzzle options. Request code 101 is
                // what onActivityResult matches.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(101);
                break;
            case R.id.tv_create:
                createTeam();
                break;
        }
    }

    private void createTeam() {
        // Trimmed so that input made only of spaces reaches the checks below as empty.
        String name = mNameEdit.getText().toString().trim();
        String slogan = mSloganEdit.getText().toString().trim();
        // Checks run in the order picture, name, slogan. The first missing one shows a toast and
        // stops before any request.
        if (CommonUtils.isEmpty(mImagePath)) {
            ToastUtils.showShortToast("请设置团队头像");
            return;
        }
        if (CommonUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入团队名称");
            return;
        }
        if (CommonUtils.isEmpty(slogan)) {
            ToastUtils.showShortToast("请输入团队口号");
            return;
        }
        // Progress opens in onRequestBefore and every end callback closes it, so a failure never
        // leaves it showing.
        HttpsUtils.createTeam(mImagePath, name, slogan, mSwitchCompat.isChecked() ? 1 : 2, new BaseCallback<DataResultBean<Team>>() {
            @Override
            public void onRequestBefore() {
                showProgress(true, null);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<Team> result) {
                showProgress(false, null);
                // A response that is not successful, or that carries no team, shows its message
                // instead. A null result shows nothing.
                if (result != null && result.getIssucc() && result.getData() != null) {
                    ToastUtils.showShortToast("创建成功");
                    Team team = result.getData();
                    java.util.List<Team> list = DataSaveUtils.getTeamList();
                    // With no saved list yet, a new one is started, so the first team is stored
                    // alone.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(team);
                    // The old stored entry is removed before the extended list is written back
                    // under the same key.
                    SpUtils.getInstance().remove(DataSaveUtils.TEAM_LIST);
                    DataSaveUtils.setTeamList(list);
                    // The new team becomes the default, and its id is also passed to
                    // MyTeamActivity as the team_id extra.
                    SpUtils.getInstance().putLong("default_team_id", team.getId());
                    Intent intent = new Intent(mActivity, MyTeamActivity.class);
                    intent.putExtra("team_id", team.getId());
                    startActivity(intent);
                    // Finishing here means Back from the team screen does not return to the
                    // filled-in form.
                    finish();
                } else if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a completed pick from the picker started with code 101. A cancel keeps
        // the previous picture.
        if (resultCode == RESULT_OK && requestCode == 101) {
            uploadAlbumPhoto(data, name -> {
                mImagePath = name;
                // The preview is loaded from the URL of the uploaded name, so it shows the copy
                // the team will use.
                GlideEngine.getInstance().loadPhoto(mActivity,
                        CommonUtils.getHeadUrl(getString(R.string.bucket_local), name), mHeadImage);
            });
        }
    }
}
