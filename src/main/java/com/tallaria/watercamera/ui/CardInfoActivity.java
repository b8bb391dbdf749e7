/*
 * Shows a contact card passed in the starting intent under "card": head image, name, sex icon,
 * industry and region, introduction and a code image, with both images loaded from URLs built from
 * stored paths. Long-pressing the code image opens a save sheet that downloads that image into
 * Key.SAVE_PATH. The WeChat, phone and QQ rows copy the matching card field to the clipboard.
 * initView writes to the bound views, so it must run after ButterKnife.bind.
 */
package com.tallaria.watercamera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.ui.widget.BottomDialog;
import com.tallaria.watercamera.ui.widget.CustomProgressDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.DownLoadPhotoUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;

public class CardInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.iv_code)
    ImageView mCodeImage;
    @BindView(R.id.iv_head)
    ImageView mHeadImage;
    @BindView(R.id.tv_card_title)
    TextView mCardTitleText;
    @BindView(R.id.iv_sex)
    ImageView mSexImage;
    @BindView(R.id.tv_area)
    TextView mAreaText;
    @BindView(R.id.tv_content)
    TextView mContentText;

    /**
     * Read once in initView and used later by the save action and the copy buttons.
     */
    private Card mCard;
    private CustomProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // bind must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        mTitleText.setText("个人名片");
        // Every later use of mCard assumes the caller put this Serializable extra in the intent.
        mCard = (Card) getIntent().getSerializableExtra("card");

        // The stored head path is turned into a full URL with BUCKET_LOCAL before Glide loads it
        // into mHeadImage.
        String headUrl = CommonUtils.getHeadUrl(BUCKET_LOCAL, mCard.getHead_url());
        GlideEngine.getInstance().loadPhoto(this, headUrl, mHeadImage);
        mCardTitleText.setText(mCard.getWxname());
        // Only the value 2 picks the female icon; every other value, such as 0 or 1, shows the
        // male icon.
        mSexImage.setImageResource(mCard.getSex() == 2 ? R.mipmap.card_ic_female : R.mipmap.card_ic_male);
        // Industry and region are joined by "/", but province and city have no separator:
        // "Design", "Zhejiang", "Hangzhou" gives "Design/ZhejiangHangzhou". By string
        // concatenation, a null field appears as the text "null".
        mAreaText.setText(mCard.getIndustry() + "/" + mCard.getProvince() + mCard.getCity());
        mContentText.setText(mCard.getIntroduce());

        String imgUrl = CommonUtils.getImgUrl(BUCKET_LOCAL, mCard.getCodeurl());
        GlideEngine.getInstance().loadPhoto(this, imgUrl, mCodeImage);

        // The dialog's single sheet item first makes sure the save directory exists, then
        // downloads the same code image URL that is shown.
        mCodeImage.setOnLongClickListener((View v) -> {
            BottomDialog dialog = new BottomDialog(mActivity).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            dialog.addSheetItem("保存",
                    BottomDialog.SheetItemColor.Black,
                    which -> {
                        //保存图片
                        String savePath = Key.SAVE_PATH;
                        File file = new File(savePath);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        // Builds the URL again from mCard, giving the same value as imgUrl above.
                        savePhotos(CommonUtils.getImgUrl(BUCKET_LOCAL, mCard.getCodeurl()));
                    });
            dialog.show();
            return false;
        });
    }

    /**
     * Starts a download of url into Key.SAVE_PATH. Its callback shows the saved hint and then
     * closes mProgressDialog if it is on screen.
     */
    private void savePhotos(String url) {
        mProgressDialog = new CustomProgressDialog(this, "保存中...");
        new DownLoadPhotoUtils(this, url, Key.SAVE_PATH, savePath -> {
            ToastUtils.showShortToast(getString(R.string.hint_save));
            // Dismisses only a dialog that exists and is showing.
            if (mProgressDialog != null && mProgressDialog.isDialogShow()) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * The back button closes the screen, and each contact button copies one card field to the
     * clipboard.
     */
    @OnClick({R.id.iv_back, R.id.tv_wechat, R.id.tv_tel, R.id.tv_qq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wechat:
                CommonUtils.setPrimaryClip(this, mCard.getWxnumber());
                break;
            case R.id.tv_tel:
                CommonUtils.setPrimaryClip(this, mCard.getTel());
                break;
            case R.id.tv_qq:
                CommonUtils.setPrimaryClip(this, mCard.getQqnumber());
                break;
        }
    }
}
