/*
 * Lets the user write text and pick pictures, then posts them as a team dynamic. Picked photos
 * collect in mPhotos, a list the grid adapter shares. Send starts a chain in which upload handles
 * one photo at a time and calls itself from the success callback with the next index, adding each
 * uploaded name to keys. When the index passes the end, send posts the text, the current date and
 * the joined keys.
 */
package com.tallaria.watercamera.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.team.adapter.SendDynamicAdapter;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes a dynamic for a team (extra "team_id"): text and up to 9 pictures. The pictures are
 * uploaded one by one, then the dynamic is sent with their keys; MyTeamActivity reloads on the
 * "add_dynamic" event.
 */
public class SendDynamicsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from the team_id extra; 0 when the extra is missing.
     */
    private long mTeamId;
    private EditText mContentEdit;
    /**
     * The same list object is given to the adapter, so adding here and calling
     * notifyDataSetChanged refreshes the grid.
     */
    private final ArrayList<Photo> mPhotos = new ArrayList<>();
    private SendDynamicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_dynamics);
        ((TextView) findViewById(R.id.tv_title)).setText("发布动态");
        mTeamId = getIntent().getLongExtra("team_id", 0);
        mContentEdit = findViewById(R.id.et_content);
        GridView gridView = findViewById(R.id.gridView);
        mAdapter = new SendDynamicAdapter(this, mPhotos);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only positions past the last photo open the picker; taps on a photo do nothing here.
            if (position >= mPhotos.size()) {
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(9 - mPhotos.size())
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(101);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                String content = mContentEdit.getText().toString().trim();
                // Either text or at least one photo is enough; only the case where both are empty
                // is refused.
                if (CommonUtils.isEmpty(content) && mPhotos.isEmpty()) {
                    ToastUtils.showShortToast("请输入动态内容");
                    return;
                }
                // Progress is shown here rather than in send's onRequestBefore because it must
                // also cover the photo uploads.
                showProgress(true, null);
                upload(0, new ArrayList<>(), content);
                break;
        }
    }

    /**
     * Runs one photo at a time so keys stay in photo order. With 2 photos, upload(0) sends photo
     * 0, on success calls upload(1), and then upload(2) sees 2 >= 2 and calls send. With no photos
     * it calls send at once with an empty list.
     */
    private void upload(int index, List<String> keys, String content) {
        if (index >= mPhotos.size()) {
            send(content, CommonUtils.list2String(keys));
            return;
        }
        Photo photo = mPhotos.get(index);
        // The MD5 of the path plus the current time gives each upload a new object name, even when
        // the same file is picked twice.
        String name = MD5Tools.MD5(photo.path + System.currentTimeMillis()) + ".jpg";
        AliOssAdvanceTool.getInstance(mActivity).uploadFile(getString(R.string.bucket_local), name, photo.path, null,
                new AliOssAdvanceTool.OssCallBack() {
                    @Override
                    public void onSuccess(String message) {
                        keys.add(name);
                        upload(index + 1, keys, content);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // A failed photo ends the chain: progress closes, a toast shows, and the
                        // dynamic is not sent.
                        showProgress(false, null);
                        ToastUtils.showShortToast("图片上传失败");
                    }
                });
    }

    private void send(String content, String photos) {
        // Sends the current date from TimeUtils along with the text and the joined picture keys.
        HttpsUtils.addDynamics(mTeamId, content, TimeUtils.getCurrentDate(), photos, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                showProgress(false, null);
                if (isSuccess(result)) {
                    ToastUtils.showShortToast("发布成功");
                    // Posted only on success, right before this screen closes.
                    EventBus.getDefault().post(new EventStrings("add_dynamic", ""));
                    finish();
                } else {
                    // A refusal from the server is shown through showErrorMsg, while the network
                    // failure callbacks only close the progress.
                    showErrorMsg(result);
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
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Picked photos come back under this extra key. New picks are appended, so earlier
            // ones stay.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null) {
                mPhotos.addAll(photos);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
