/*
 * Collects a new feedback. The user ticks one type in a list, types the text and may pick one
 * album picture, which is uploaded and previewed. submit posts the type, the text and the uploaded
 * picture name to "service/add" and closes the screen on success. The listeners and submit share
 * two pieces of state: the checked flags in mTypes and the uploaded name in mImg. A picture counts
 * only after its upload callback has set mImg, so a submit before that sends none.
 */
package com.tallaria.watercamera.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.feedback.adapter.FeedTypeAdapter;
import com.tallaria.watercamera.feedback.tool.FeedType;
import com.tallaria.watercamera.http.MapsUtils;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A new feedback (FeedbackListActivity's tv_add): one type ticked in the list, the text, and
 * optionally a picture (album 103, uploaded like the card's QR code).
 */
public class FeedAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels of the type list in display order; the chosen label is sent as it stands.
     */
    private static final String[] TYPES = {"功能异常", "产品建议", "其他问题"};

    /**
     * One entry per TYPES label; the item click listener keeps at most one of them checked.
     */
    private final List<FeedType> mTypes = new ArrayList<>();
    private FeedTypeAdapter mTypeAdapter;
    private EditText mContentEdit;
    private ImageView mPicImage;
    /**
     * Empty until an upload finishes; submit sends whatever it holds.
     */
    private String mImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_add);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        mContentEdit = findViewById(R.id.et_content);
        mPicImage = findViewById(R.id.iv_add);
        for (String type : TYPES) {
            mTypes.add(new FeedType(type, false));
        }
        RecyclerView typeList = findViewById(R.id.type_recyclerView);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        mTypeAdapter = new FeedTypeAdapter(mTypes);
        typeList.setAdapter(mTypeAdapter);
        // Rebuilds every entry with only the tapped one checked, which makes the list single
        // choice; tapping the checked entry leaves it checked.
        mTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mTypes.size(); i++) {
                mTypes.set(i, new FeedType(mTypes.get(i).getType(), i == position));
            }
            mTypeAdapter.notifyDataSetChanged();
        });
        // One listener for all three views, dispatched by view id in onClick.
        for (int id : new int[]{R.id.iv_back, R.id.iv_add, R.id.tv_submit}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // Opens the album for exactly one picture, without the puzzle menu; the pick comes
                // back in onActivityResult under request code 103.
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(103);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String type = null;
        // The last checked entry wins, although the click listener leaves at most one checked.
        for (FeedType t : mTypes) {
            if (t.isChecked()) {
                type = t.getType();
            }
        }
        String content = mContentEdit.getText().toString().trim();
        // The type is checked before the text, so with neither filled in the user is asked for the
        // type first.
        if (type == null) {
            ToastUtils.showShortToast("请选择反馈类型");
            return;
        }
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入反馈内容");
            return;
        }
        // Progress shows before sending and hides on every outcome; only a successful result
        // closes the screen, so after a failure the input stays for another try.
        HttpUtils.getInstance().post("service/add", MapsUtils.getAddServiceMap(type, content, type, mImg),
                new BaseCallback<ResultBean>() {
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
                        showErrorMsg(result);
                        if (isSuccess(result)) {
                            finish();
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
        // A cancelled pick leaves mImg and the preview as they were.
        if (resultCode == RESULT_OK && requestCode == 103) {
            // The feedback adapters read pictures from the SDK's bucket, so they are stored there.
            String bucket = Utils.getAliOssParam().getBucketName();
            // The preview is loaded from the bucket URL of the uploaded name, not from the local
            // file, and only after the upload has called back.
            uploadAlbumPhoto(data, bucket, name -> {
                mImg = name;
                GlideEngine.getInstance().loadPhoto(mActivity, CommonUtils.getImgUrl(bucket, name), mPicImage);
            });
        }
    }
}
