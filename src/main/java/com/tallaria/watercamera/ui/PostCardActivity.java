/*
 * Collects a business card in mCard and sends it with HttpsUtils.addCard. The picker dialogs write
 * industry, province and city into mCard as soon as they are chosen. The album result uploads the
 * picked picture and stores the returned name as codeurl. The text fields, sex and head are copied
 * in only when the post button is pressed. post then checks the required parts in order and sends
 * the card, closing the screen on success.
 */
package com.tallaria.watercamera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.ui.widget.CityPickerDialog;
import com.tallaria.watercamera.ui.widget.CommonWheelDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DataSaveUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the user's card to the square: WeChat name and number, phone, QQ, introduction,
 * industry, area, sex and a WeChat QR picture (album 102, uploaded). The head is the profile's.
 */
public class PostCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText mWxNameEdit;
    private EditText mWxNumberEdit;
    private EditText mTelEdit;
    private EditText mQqEdit;
    private EditText mIntroduceEdit;
    private TextView mIndustryText;
    private TextView mAreaText;
    private RadioGroup mSexGroup;
    private ImageView mCodeImage;

    /**
     * One card object lives for the whole screen, so picker choices persist when a post is refused
     * or fails and the user tries again.
     */
    private final Card mCard = new Card();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_card);
        ((TextView) findViewById(R.id.tv_title)).setText("发布名片");
        mWxNameEdit = findViewById(R.id.et_wx_name);
        mWxNumberEdit = findViewById(R.id.et_wx_number);
        mTelEdit = findViewById(R.id.et_tel);
        mQqEdit = findViewById(R.id.et_qq);
        mIntroduceEdit = findViewById(R.id.et_introduce);
        mIndustryText = findViewById(R.id.tv_industry);
        mAreaText = findViewById(R.id.tv_area);
        mSexGroup = findViewById(R.id.rg_sex);
        mCodeImage = findViewById(R.id.iv_code);
        // Registers this activity as the click listener for all five tappable views; onClick then
        // dispatches by id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_industry, R.id.tv_area, R.id.iv_code, R.id.tv_post}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_industry:
                CommonWheelDialog industryDialog = new CommonWheelDialog(this).builder();
                // The array begins with the square's filter entry 全部行业, which is no card's industry.
                List<String> industries = Arrays.asList(getResources().getStringArray(R.array.industry_array));
                // For example, an array of 10 entries offers the 9 that follow the first.
                industryDialog.setData(industries.subList(1, industries.size()));
                industryDialog.show();
                // Set after show(); each choice overwrites both the card's industry and the label.
                industryDialog.setWheelClickListener((data, position) -> {
                    mCard.setIndustry(data);
                    mIndustryText.setText(data);
                });
                break;
            case R.id.tv_area:
                CityPickerDialog areaDialog = new CityPickerDialog(this).builder();
                areaDialog.showPart();
                // Province and city are stored separately, and the label joins them with a space.
                areaDialog.setAreaClickListener((province, city) -> {
                    mCard.setProvince(province);
                    mCard.setCity(city);
                    mAreaText.setText(province + " " + city);
                });
                break;
            case R.id.iv_code:
                // Single selection, and request code 102 ties this album to the branch in
                // onActivityResult.
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_post:
                post();
                break;
        }
    }

    private void post() {
        // Text fields are read and trimmed only here, so a value made of spaces counts as empty in
        // the checks below.
        mCard.setWxname(mWxNameEdit.getText().toString().trim());
        mCard.setWxnumber(mWxNumberEdit.getText().toString().trim());
        mCard.setTel(mTelEdit.getText().toString().trim());
        mCard.setQqnumber(mQqEdit.getText().toString().trim());
        mCard.setIntroduce(mIntroduceEdit.getText().toString().trim());
        // Anything but the female button, including no selection at all, gives sex 1.
        mCard.setSex(mSexGroup.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
        UserInfo info = DataSaveUtils.getUserInfo();
        // The head comes from the cached user info and is empty when none is cached.
        mCard.setHead_url(info == null ? "" : info.getHeadimg());
        // Checks run in order and stop at the first missing part: WeChat name and number first,
        // then industry and area, then the uploaded picture. For the area only city is checked,
        // since the picker sets it together with province.
        if (CommonUtils.isEmpty(mCard.getWxname()) || CommonUtils.isEmpty(mCard.getWxnumber())) {
            ToastUtils.showShortToast("请填写微信昵称和微信号");
            return;
        }
        if (CommonUtils.isEmpty(mCard.getIndustry()) || CommonUtils.isEmpty(mCard.getCity())) {
            ToastUtils.showShortToast("请选择行业和地区");
            return;
        }
        if (CommonUtils.isEmpty(mCard.getCodeurl())) {
            ToastUtils.showShortToast("请上传微信二维码");
            return;
        }
        // Progress shows from before the request until any outcome. Only a successful reply closes
        // the screen; a refused one shows the server's message.
        HttpsUtils.addCard(mCard, new BaseCallback<ResultBean>() {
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
                    ToastUtils.showShortToast("发布成功");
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so codeurl keeps its previous
        // value.
        if (resultCode == RESULT_OK && requestCode == 102) {
            // The callback receives the stored name. The card keeps that name, while the preview
            // loads a url built from it with the bucket_local string.
            uploadAlbumPhoto(data, name -> {
                mCard.setCodeurl(name);
                GlideEngine.getInstance().loadPhoto(mActivity,
                        CommonUtils.getImgUrl(getString(R.string.bucket_local), name), mCodeImage);
            });
        }
    }
}
