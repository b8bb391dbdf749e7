/*
 * Lets the user edit a watermark template laid over a photo and save the result as a sticker.
 * initView reads the photo path and PicInfos from the intent and builds the image and text views
 * at mScale. With waterType 0 they go straight into the visible mMarkLayout; otherwise they go
 * into the hidden mTempLayout, and after 500 ms that layout is snapshotted and drawn as a 3x3 grid
 * into mPicImgView. onClick edits the title text, contact text, text color and contact icon, and
 * in grid mode redraws the grid through getFullPng. Saving snapshots mMarkLayout into a Sticker,
 * saves it and posts an "add_sticker" event.
 */
package com.tallaria.watercamera.picedit.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.models.PicInfos;
import com.tallaria.watercamera.models.TextInfo;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.picedit.marker.widget.ColorPickerDialog;
import com.tallaria.watercamera.picedit.marker.widget.PicImgView;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.ui.widget.DrawableLeftCenterTextView;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.ScreenInfoUtils;

import org.greenrobot.eventbus.EventBus;

import static android.graphics.Bitmap.Config.ARGB_8888;

public class WaterEditActivity extends BaseActivity {


    private String mOriPath;
    private String mThumPath;
    private PicInfos mPicInfo;
    /**
     * Multiplier for every size and offset read from PicInfos and TextInfo; a 200x100 template
     * becomes 300x150 px.
     */
    private float mScale = 1.5f;
    /**
     * Text color that setDrawableLeft uses to tint the contact icon; after loading it holds the
     * color of the last text item added, and the color picker replaces it.
     */
    private int mCurrentColor;
    RelativeLayout mTempLayout;
    TextView mTitle;
    TextView mDoneText;
    RelativeLayout mMarkLayout;
    TextView mText;

    ImageView mContactImage;
    TextView mContactText;
    RelativeLayout mContactLayout;

    /**
     * Most recent snapshot of mTempLayout; each getFullPng call overwrites it, and onDestroy
     * recycles whatever it holds last.
     */
    Bitmap bitmap;

    /**
     * Text item with type 1; any later item of that type replaces the reference.
     */
    private TextView mNameTextView;
    /**
     * Text item for every type other than 1; a later such item replaces the reference.
     */
    private TextView mTelTextView;
    /**
     * Contact icon index: 0 to 3 select an icon in setDrawableLeft, and any other value leaves the
     * text without one.
     */
    private int mContactType=0;
    /**
     * Set by the color picker; only after that does setDrawableLeft also redraw the grid in grid
     * mode, so its calls during initView, before mPicImgView exists, skip the redraw.
     */
    private boolean mIsChange=false;
    /**
     * Grid view for waterType 1, created in the delayed runnable of initView and null before then.
     */
    private PicImgView mPicImgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_edit);
        // Binding must come first, because initView writes to mTitle, mDoneText and the layouts.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText("水印编辑");
        mDoneText.setVisibility(View.VISIBLE);
        mDoneText.setText("生成");

        mOriPath = getIntent().getStringExtra("oriPath");
        mThumPath = getIntent().getStringExtra("thumPath");
        // picInfo is read without a null check, so the caller must always put it in the intent.
        mPicInfo = (PicInfos) getIntent().getSerializableExtra("picInfo");
        // Image area is the original size times mScale; for example 400x300 becomes 600x450 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(mPicInfo.getOrgWidth()*mScale),(int)(mPicInfo.getOrgHeight()*mScale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        PicImgView mImageView = new PicImgView(this);
        mImageView.setAdjustViewBounds(true);
        GlideEngine.getInstance().loadPhoto(this,mOriPath,mImageView);
        // In grid mode the template goes into mTempLayout, hidden as INVISIBLE rather than GONE so
        // its children keep their measured size and position for the snapshot in getFullPng.
        if (mPicInfo.getWaterType()==0){
            mMarkLayout.addView(mImageView,params);
        }else {
            mTempLayout.addView(mImageView,params);
            mTempLayout.setVisibility(View.INVISIBLE);
        }

        // Text items are added in list order, so later items are drawn above earlier ones.
        if (mPicInfo.getTextInfos()!=null&&mPicInfo.getTextInfos().size()>0){
            for (int i=0;i<mPicInfo.getTextInfos().size();i++){
                addTextToParent(mPicInfo.getTextInfos().get(i));
            }
        }

        if (mPicInfo.getWaterType()==1){
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // The fixed 500 ms wait comes before the first snapshot and is not tied to when Glide
            // finishes loading.
            new Handler().postDelayed(() -> {
                mPicImgView = new PicImgView(this);
                mPicImgView.setImageBitmap(getFullPng());
                mMarkLayout.addView(mPicImgView,titleParams);
            }, 500);
        }
    }

    /**
     * Draws the mTempLayout snapshot at 40% scale, once centered on each of nine grid points, onto
     * a transparent bitmap as wide as the screen and 250 dp tall.
     */
    private Bitmap getFullPng() {
        WaterEditActivity.Point[][] points = new WaterEditActivity.Point[3][3];
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        int width = ScreenInfoUtils.getScreenWidth(this);
        int height = CommonUtils.dip2px(this, 250);

        // Shifts the width-sized square grid to the middle of the bitmap's height; for example
        // width 1080 and height 750 give -165, so the rows sit at y 105, 375 and 645.
        int distance = (height-width)/2;

        //网状图标位置初始化
        points[0][0] = new WaterEditActivity.Point(width / 4, width / 4+distance);
        points[0][1] = new WaterEditActivity.Point(width / 2, width / 4+distance);
        points[0][2] = new WaterEditActivity.Point(width - width / 4, width / 4+distance);

        points[1][0] = new WaterEditActivity.Point(width / 4, width / 2+distance);
        points[1][1] = new WaterEditActivity.Point(width / 2, width / 2+distance);
        points[1][2] = new WaterEditActivity.Point(width - width / 4, width / 2+distance);

        points[2][0] = new WaterEditActivity.Point(width / 4, width - width / 4+distance);
        points[2][1] = new WaterEditActivity.Point(width / 2, width - width / 4+distance);
        points[2][2] = new WaterEditActivity.Point(width - width / 4, width - width / 4+distance);

        // Replaces the field without recycling the previous snapshot.
        bitmap = BitmapUtils.createBitmapFromView(mTempLayout);

        Matrix matrixs = new Matrix();//矩阵对象
        matrixs.postScale(0.4f,0.4f);//设置缩放比
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixs, true);

        // ARGB_8888 starts fully transparent, so only the tiles are visible over the photo.
        Bitmap fullAlbum=Bitmap.createBitmap(width,height, ARGB_8888);
        Canvas canvas = new Canvas(fullAlbum);
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                WaterEditActivity.Point point = points[i][j];
                p.setColor(Color.GREEN);
                canvas.drawBitmap(bitmap1, point.x - bitmap1.getWidth() / 2, point.y - bitmap1.getWidth() / 2, p);
            }
        }
        return fullAlbum;
    }


    /**
     * Builds one text view from a TextInfo. Align 0 centers the text, 1 aligns it to the start and
     * any other value to the end. Its height is the scaled text size plus 5 dp. It is pinned to
     * the top-left and then translated so that its center lands on the scaled margin point.
     */
    private void addTextToParent(TextInfo textInfo) {
        DrawableLeftCenterTextView mTextView = new DrawableLeftCenterTextView(this);
        if (textInfo.getAlign()==0){
            mTextView.setGravity(Gravity.CENTER);
        }else if (textInfo.getAlign()==1){
            mTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else {
            mTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // Colors are stored without the leading '#', and Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        mTextView.setTextColor(Color.parseColor("#"+textInfo.getTextColor()));
        mTextView.setTextSize(CommonUtils.px2SP(this,(int) (textInfo.getTextSize()*mScale)));
        mTextView.setText(textInfo.getText());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(textInfo.getWidth()*mScale),(int)(textInfo.getTextSize()*mScale)+ CommonUtils.dip2px(this,5));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        if (mPicInfo.getWaterType()==0){
            mMarkLayout.addView(mTextView,params);
        }else {
            mTempLayout.addView(mTextView,params);
        }


        // For example marginX 100, width 80 and scale 1.5 give x = (100 - 40) * 1.5 = 90.
        float x = (textInfo.getMarginX()-textInfo.getWidth()/2.0f)*mScale;
        float y = (textInfo.getMarginY()-textInfo.getHeight()/2.0f)*mScale;

        mTextView.setTranslationX(x);
        mTextView.setTranslationY(y);

        mCurrentColor = Color.parseColor("#"+textInfo.getTextColor());

        if (textInfo.getTextType()==1){
            mNameTextView=mTextView;
        }else {
            mTelTextView=mTextView;
        }

        // Only type 2 gets the icon for the current mContactType at creation.
        if (textInfo.getTextType()==2){
            setDrawableLeft(mContactType);
        }
    }

    /**
     * Single handler for every view bound in WaterEditActivity_ViewBinding; it switches on the
     * view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text://编写标题
                showEditDialog(1);
                break;
            case R.id.tv_color://设置字体颜色
                // The new color goes to both text views; only the contact path sets mIsChange and
                // re-applies the icon, so the tint follows the text color.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, (color) -> {
                    mCurrentColor = color;
                    if (mNameTextView!=null){
                        mNameTextView.setTextColor(mCurrentColor);
                    }

                    if (mTelTextView!=null){
                        mTelTextView.setTextColor(mCurrentColor);
                        mIsChange=true;
                        setDrawableLeft(mContactType);
                    }

                });
                colorPickerDialog.show();
                break;
            case R.id.iv_contact://设置联系方式图标
                // Toggles the panel of contact icon choices.
                if (mContactLayout.isShown()) {
                    mContactLayout.setVisibility(View.GONE);
                } else {
                    mContactLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_contact:
                mContactLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_wx:
                setContactDrawable(0);
                break;
            case R.id.iv_qq:
                setContactDrawable(1);
                break;
            case R.id.iv_tel:
                setContactDrawable(2);
                break;
            case R.id.iv_wb:
                setContactDrawable(3);
                break;
            case R.id.tv_contact:
                showEditDialog(2);
                break;
            case R.id.tv_done:
                showProgress(true,"生成中...");

                // The visible marker layout is captured as drawn, including the grid bitmap in
                // grid mode.
                Bitmap markBitmap = BitmapUtils.createBitmapFromView(mMarkLayout);

                Sticker sticker =new Sticker();
                sticker.setIsvip(0);
                sticker.setStickerType(Sticker.STICKER_WATER_MARKER);
                sticker.setImageUrl(mThumPath);
                sticker.setOrigiUrl(mOriPath);

                if (markBitmap!=null){
                    sticker.setPicData(BitmapUtils.bmpToByte(markBitmap));
                    // The progress is hidden, the event posted and the screen closed only after
                    // save() returns true.
                    if (sticker.save()){
                        showProgress(false,null);
                        EventBus.getDefault().post(new EventStrings("add_sticker",sticker));
                        finish();
                    }
                }

                break;
        }
    }

    /**
     * Type 0 to 3 matches iv_wx, iv_qq, iv_tel and iv_wb. It puts the large icon on the picker
     * button, applies the small tinted icon to the contact text, and then closes the panel.
     */
    private void setContactDrawable(int type) {
        switch (type) {
            case 0://微信
                mContactImage.setImageResource(R.mipmap.contact_wx_big);
                break;
            case 1://QQ
                mContactImage.setImageResource(R.mipmap.contact_qq_big);
                break;
            case 2://Tel
                mContactImage.setImageResource(R.mipmap.contact_tel_big);
                break;
            case 3://Wb
                mContactImage.setImageResource(R.mipmap.contact_wb_big);
                break;
            default:
                break;
        }
        setDrawableLeft(type);
        mContactLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the type before the switch, so even an unknown type is kept. It does nothing further
     * when no drawable matches or the contact text view is missing.
     */
    private void setDrawableLeft(int type) {
        mContactType=type;
        Drawable drawable = null;
        switch (type) {
            case 0://微信
                // mutate() gives this drawable its own state, so the color filter does not tint
                // other users of the same resource.
                drawable = getResources().getDrawable(R.mipmap.contact_wx).mutate();
                break;
            case 1://QQ
                drawable = getResources().getDrawable(R.mipmap.contact_qq).mutate();
                break;
            case 2://Tel
                drawable = getResources().getDrawable(R.mipmap.contact_tel).mutate();
                break;
            case 3://Wb
                drawable = getResources().getDrawable(R.mipmap.contact_wb).mutate();
                break;
            default:
                break;
        }
        if (null != drawable&&mTelTextView!=null) {
            // SRC_IN keeps the icon's shape and replaces its visible pixels with mCurrentColor.
            drawable.setColorFilter(mCurrentColor, PorterDuff.Mode.SRC_IN);
            mTelTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTelTextView.setCompoundDrawablePadding(8);
            mTelTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTelTextView.setIncludeFontPadding(false);

            // The view is re-laid out in whichever layout holds it; in grid mode the grid is
            // redrawn only once mIsChange is set.
            if (mPicInfo.getWaterType()==0){
                mMarkLayout.updateViewLayout(mTelTextView, mTelTextView.getLayoutParams());
            }else {
                mTempLayout.updateViewLayout(mTelTextView, mTelTextView.getLayoutParams());
                if (mIsChange){
                    mPicImgView.setImageBitmap(getFullPng());
                    mMarkLayout.updateViewLayout(mPicImgView, mPicImgView.getLayoutParams());
                }

            }

        }
    }


    /**
     * Type 1 edits the title text and any other type edits the contact text. On confirm it applies
     * the text to that view (and for contact also to mContactText), re-lays it out, and in grid
     * mode redraws the grid, which needs mPicImgView to exist by then.
     */
    private void showEditDialog(int type) {
        int[] ints = new int[]{R.id.et_code, R.id.tv_create};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_create_code, ints, true);
        dialog.setOnCenterClickListener((centerDialog, view) -> {
            if (view.getId() == R.id.tv_create) {
                String text = dialog.getEditText(R.id.et_code);
                if (type == 1){
                    if (mNameTextView != null){
                        mNameTextView.setText(text);
                        if (mPicInfo.getWaterType()==0){
                            mMarkLayout.updateViewLayout(mNameTextView, mNameTextView.getLayoutParams());
                        }else {
                            mTempLayout.updateViewLayout(mNameTextView, mNameTextView.getLayoutParams());
                            mPicImgView.setImageBitmap(getFullPng());
                            mMarkLayout.updateViewLayout(mPicImgView, mPicImgView.getLayoutParams());
                        }
                    }
                }else {
                    if (mTelTextView != null){
                        mTelTextView.setText(text);
                        mContactText.setText(text);

                        if (mPicInfo.getWaterType()==0){
                            mMarkLayout.updateViewLayout(mTelTextView, mTelTextView.getLayoutParams());
                        }else {
                            mTempLayout.updateViewLayout(mTelTextView, mTelTextView.getLayoutParams());
                            mPicImgView.setImageBitmap(getFullPng());
                            mMarkLayout.updateViewLayout(mPicImgView, mPicImgView.getLayoutParams());
                        }
                    }
                }
            }
        });


        dialog.show();
        dialog.setText(R.id.tv_create, "确定");
        // The field is prefilled with the current text so the user edits it rather than retyping
        // it.
        if (type == 1) {
            dialog.setEditHint(R.id.et_code, "请输入标题");
            if (mNameTextView != null)
                dialog.setEditText(R.id.et_code, mNameTextView.getText().toString());
        } else {
            dialog.setEditHint(R.id.et_code, "请输入联系方式");
            if (mTelTextView != null)
                dialog.setEditText(R.id.et_code, mTelTextView.getText().toString());
        }
        dialog.setCanOutTouch(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap!=null){
            BitmapUtils.recycle(bitmap);
        }

    }




    /**
     * Center of one tile in the grid bitmap, in pixels.
     */
    class Point {
        public float x;
        public float y;
        public int index = 0;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
