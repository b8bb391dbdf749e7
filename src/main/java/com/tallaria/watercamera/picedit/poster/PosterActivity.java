package com.tallaria.watercamera.picedit.poster;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.EasyPhotos;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.easyphotos.utils.bitmap.SaveBitmapCallBack;
import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;
import com.tallaria.watercamera.models.ImgInfo;
import com.tallaria.watercamera.models.PicInfos;
import com.tallaria.watercamera.models.TextInfo;
import com.tallaria.watercamera.picedit.marker.widget.PicImgView;
import com.tallaria.watercamera.picedit.poster.popmenu.DropPopMenu;
import com.tallaria.watercamera.picedit.poster.popmenu.MenuItem;
import com.tallaria.watercamera.ui.ScanViewActivity;
import com.tallaria.watercamera.ui.widget.CenterDialog;
import com.tallaria.watercamera.ui.widget.CircleFrameLayout;
import com.tallaria.watercamera.ui.widget.HorizontalProgressDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.FileUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.ImageHelper;
import com.tallaria.watercamera.utils.LogUtils;
import com.tallaria.watercamera.utils.ScreenInfoUtils;
import com.tallaria.watercamera.utils.TimeUtils;
import com.tallaria.watercamera.videoedit.VideoPreviewActivity;
import com.tallaria.watercamera.videoedit.VideoSelectActivity;
import com.tallaria.watercamera.videoedit.utils.MediaFileUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.VideoLayout;
import com.lansosdk.videoeditor.VideoLayoutParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mContext, mActivity, showProgress, getEvenNum and BUCKET_ALL are not declared in this class and
 * are inherited from BaseActivity.
 */
public class PosterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.tv_done)
    TextView mDoneText;
    @BindView(R.id.layout)
    RelativeLayout mLayout;

    /**
     * Template image slots in template order; initView sets each one's id to its list index, so
     * mImgInfos.set(info.getId(), info) writes back into the same slot.
     */
    private List<ImgInfo> mImgInfos = new ArrayList<>();
    /**
     * Slot image views in the same order as mImgInfos: index i here is the view for
     * mImgInfos.get(i), which onClick relies on when blanking and reloading video slots.
     */
    private List<PhotoView> mPicViews = new ArrayList<>();
    /**
     * Template read from the Intent; its original width and height define the coordinate space in
     * which every ImgInfo and TextInfo size and margin is given.
     */
    private PicInfos mPicInfo;
    /**
     * Result size divided by template size on each axis; multiplying a template coordinate by
     * these gives a pixel position in mLayout.
     */
    private float mScaleX, mScaleY;
    /**
     * Pixel size of the background view, chosen in getScreenInfo to fit the screen while keeping
     * the template's aspect ratio.
     */
    private int mResultWidth, mResultHeight;
    private LayoutInflater mLayoutInflater;
    private DropPopMenu mDropPopMenu; //弹出菜单
    /**
     * Slot tapped last; the menu builder, the picker results and the pad task all act on it.
     */
    private ImgInfo mImgInfo;
    /**
     * Anchor for the drop menu and the view relaid out after its image changes: the slot's frame,
     * or the bare PhotoView for a transparent bottom slot.
     */
    private View mRootView;
    /**
     * Image view of the selected slot, separate from the local variable of the same name in
     * addImgViewToParent.
     */
    private PhotoView mPhotoView;
    /**
     * bgPath is the captured poster saved to the temp folder as input for video composing; dstPath
     * is the final poster image or composed video opened from the success dialog.
     */
    private String bgPath, dstPath;

    /**
     * Message code posted from the Timer thread to handler.
     */
    private static final int UPDATE_PROGRESS = 101;
    /**
     * View ids given to the background view and to the transparent bottom slot.
     */
    private static final int imgSrcId = 2;
    private static final int bottomImgId = 1;


    /**
     * Composes the poster image with the slot videos inside SubAsyncTask.
     */
    private VideoLayout videoLayout = new VideoLayout();
    /**
     * Fires simulated progress ticks while composing; cancelled in onDestroy or after a successful
     * compose.
     */
    private Timer mTimer;

    /**
     * Progress dialog shared by the scale, pad and compose steps; each step creates its own and
     * nulls it when done, and every update checks it for null first.
     */
    private HorizontalProgressDialog mHorizontalProgress;
    /**
     * Running progress value advanced by sendMessage; reset to 0 whenever the timer is cancelled.
     */
    private int mProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // Views must be bound before initView, which sets their text and adds children to mLayout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no more ticks are posted to handler once the screen is gone.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
            mProgress = 0;
        }
        // Closes a progress dialog left open by a scale, pad or compose step that has not
        // finished.
        if (mHorizontalProgress != null) {
            if (mHorizontalProgress.isDialogShow()) {
                mHorizontalProgress.dismiss();
            }
            mHorizontalProgress = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the shared exit dialog.
        CommonUtils.showExitDialog(this);
    }

    private void initView() {
        mTitleText.setText("海报制作");
        mDoneText.setVisibility(View.VISIBLE);
        mDoneText.setText("生成");

        // Expects a PicInfos under "picInfo"; slots are copied in order and each id is set to its
        // index so later writes by id hit the same entry.
        mPicInfo = (PicInfos) getIntent().getSerializableExtra("picInfo");
        if (mPicInfo.getImgInfos() != null && mPicInfo.getImgInfos().size() > 0) {
            for (int i = 0; i < mPicInfo.getImgInfos().size(); i++) {
                ImgInfo imgInfo = mPicInfo.getImgInfos().get(i);
                imgInfo.setId(i);
                mImgInfos.add(imgInfo);
            }
        }

        // Used by addImgViewToParent to inflate each slot frame.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One menu instance serves every slot; showEditImgMenu replaces its item list and click
        // listener on each tap.
        mDropPopMenu = new DropPopMenu(mContext);
        mDropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
        mDropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
        mDropPopMenu.setItemTextColor(ContextCompat.getColor(mContext, R.color.text1));
        mDropPopMenu.setIsShowIcon(true);

        // The scale factors must exist before showPicImage places any view.
        getScreenInfo();

        showPicImage();

        // mEditor already exists here because field initialisers run at construction; this
        // listener forwards the pad task's progress to whichever dialog is current.
        mEditor.setOnProgessListener((editor, i) -> {
            if (mHorizontalProgress != null) {
                mHorizontalProgress.setProgress(i);
            }
        });
    }

    /**
     * 获取屏幕信息
     */
    private void getScreenInfo() {
        // ph holds the screen width and pw the screen height minus 110dp, the space the poster may
        // use.
        int ph = ScreenInfoUtils.getScreenWidth(this);
        int pw = ScreenInfoUtils.getScreenHeight(this) - CommonUtils.dip2px(this, 110);
        // w is the height the poster needs at full screen width, the width divided by the template
        // aspect ratio. Example: width 1080 and a 750x1334 template give 1080 / 0.5622 = 1920.
        int w = (int) (ph / ((float) mPicInfo.getOrgWidth() / mPicInfo.getOrgHeight()));
        // Too tall: fit the height instead and shrink the width in proportion. Continuing the
        // example with 1800 available, the height becomes 1800 and the width 1080 * 1800 / 1920 =
        // 1012, both before getEvenNum.
        if (w > pw) {
            mResultHeight = getEvenNum(pw);
            mResultWidth = getEvenNum(ph * pw / w);
        } else {
            mResultWidth = getEvenNum(ph);
            mResultHeight = getEvenNum(w);
        }
        // Each side is rounded on its own, so the two factors can differ slightly.
        mScaleX = (float) mResultWidth / mPicInfo.getOrgWidth();
        mScaleY = (float) mResultHeight / mPicInfo.getOrgHeight();
        LogUtils.e("海报参数：", "w:" + ph + ";h:" + pw + ";w1:" + mResultWidth + ";w2:" + mResultHeight
                + ";sx:" + mScaleX + ";sy:" + mScaleY);
    }

    private void showPicImage() {
        String path = getIntent().getStringExtra("imgUrl");
        // The background path is resolved against the inherited BUCKET_ALL.
        path = CommonUtils.getImgUrl(BUCKET_ALL, path);

        // The background view is sized exactly to the fitted result and centred in mLayout.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(mResultWidth, mResultHeight);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        //透明背景图片
        if (mImgInfos.size() > 0) {
            // A transparent first slot gets a bare PhotoView with no frame, and it is added before
            // the background so it lies beneath it in drawing order.
            ImgInfo info = mImgInfos.get(0);
            if (info.getTransparent() == 1) {
                int iw = (int) (info.getWidth() * mScaleX);
                int ih = (int) (info.getHeight() * mScaleY);
                // Margins give the slot's centre, so half the scaled size is subtracted to get its
                // top-left offset. Example: marginX 300, width 200 and scale 1.5 give 450 - 150 =
                // 300.
                float marginX = info.getMarginX() * mScaleX - iw / 2;
                float marginY = info.getMarginY() * mScaleY - ih / 2;
                // A zero margin pins that axis to the layout edge instead of producing a negative
                // offset of half the size.
                if (info.getMarginX() == 0) {
                    marginX = 0;
                }
                if (info.getMarginY() == 0) {
                    marginY = 0;
                }
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(iw, ih);
                // Top-aligned with no horizontal rule, so the translations are measured from
                // mLayout's top-left corner.
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                PhotoView bottomImg = new PhotoView(this);
                bottomImg.setId(bottomImgId);
                bottomImg.setAdjustViewBounds(true);
                bottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bottomImg.setImageResource(R.mipmap.default_add);
                mLayout.addView(bottomImg, bottomParams);
                bottomImg.setTranslationX(marginX);
                bottomImg.setTranslationY(marginY);
                // Passing a null frame makes showEditImgMenu anchor the menu on this PhotoView.
                bottomImg.setOnPhotoTapListener((view, v, v1) -> {
                    mImgInfo = info;
                    showEditImgMenu(null, bottomImg);
                });
                // Added first, so it holds index 0 in mPicViews just as its info does in
                // mImgInfos.
                mPicViews.add(bottomImg);
            }
        }

        PicImgView bgView = new PicImgView(this);
        bgView.setId(imgSrcId);
        bgView.setAdjustViewBounds(true);
        GlideEngine.getInstance().loadPhoto(this, path, bgView);
        mLayout.addView(bgView, contentParams);

        // Slots and texts are added after the background, so they draw above it.
        showAddedImage();
        showAddedText();
    }


    /**
     * 显示工程已存在的图片
     */
    private void showAddedImage() {
        if (mImgInfos.size() > 0) {
            // Index 0 is skipped when transparent because showPicImage already built its view;
            // this keeps mPicViews aligned with mImgInfos.
            if (mImgInfos.get(0).getTransparent() == 1) {
                for (int i = 1; i < mImgInfos.size(); i++) {
                    addImgViewToParent(mImgInfos.get(i));
                }
            } else {
                for (int i = 0; i < mImgInfos.size(); i++) {
                    addImgViewToParent(mImgInfos.get(i));
                }
            }
        }
    }

    /**
     * 显示工程已存在的文字
     */
    private void showAddedText() {
        // Text views are not kept in a list; onClick finds them again only as TextView children of
        // mLayout.
        if (mPicInfo.getTextInfos() != null && mPicInfo.getTextInfos().size() > 0) {
            for (int i = 0; i < mPicInfo.getTextInfos().size(); i++) {
                addTextViewToParent(mPicInfo.getTextInfos().get(i));
            }
        }
    }

    /**
     * 给父容器添加一张图片
     */
    private void addImgViewToParent(ImgInfo info) {
        // Size and offset use the same centre-based conversion as the transparent slot and
        // getParam, so the on-screen slot and the composed video occupy the same rectangle.
        final int iw = (int) (info.getWidth() * mScaleX);
        final int ih = (int) (info.getHeight() * mScaleY);
        float marginX = (info.getMarginX() * mScaleX - iw / 2);
        float marginY = (info.getMarginY() * mScaleY - ih / 2);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(iw, ih);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        // Only the CircleFrameLayout found inside the inflated view is added to mLayout.
        View imgView = mLayoutInflater.inflate(R.layout.poster_edit_image, null);
        PhotoView mPhotoView = imgView.findViewById(R.id.iv_photo);
        CircleFrameLayout circleFrameLayout = imgView.findViewById(R.id.circleFrameLayout);
        // Shape 0 uses half the width as radius, a circle for a square slot; other shapes use the
        // scaled corner value, or square corners when it is 0 or less.
        if (info.getShape() == 0) {
            circleFrameLayout.setRadius(iw / 2);
        } else {
            if (info.getCorner() > 0) {
                circleFrameLayout.setRadius(info.getCorner() * mScaleX);
            } else {
                circleFrameLayout.setRadius(0);
            }
        }
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // QR slots and shapes 0 and 3 start with one placeholder image, every other slot with
        // another.
        if (info.getImgType() == 1 || info.getShape() == 0 || info.getShape() == 3) {
            mPhotoView.setImageResource(R.mipmap.img_default);
        } else {
            mPhotoView.setImageResource(R.mipmap.default_add);
        }
        mLayout.addView(circleFrameLayout, imgParams);
        // Appended in call order, which showAddedImage keeps equal to the mImgInfos order.
        mPicViews.add(mPhotoView);
        circleFrameLayout.setTranslationX(marginX);
        circleFrameLayout.setTranslationY(marginY);

        // Each tap rebinds the shared selection to this slot before the menu reads it.
        mPhotoView.setOnPhotoTapListener((view, v, v1) -> {
            mImgInfo = info;
            showEditImgMenu(circleFrameLayout, mPhotoView);
        });
    }

    /**
     * 显示修改图片弹出菜单
     */
    private void showEditImgMenu(View view, PhotoView photoView) {
        // Without a frame the anchor falls back to the PhotoView, as for the transparent bottom
        // slot.
        if (view == null) {
            mRootView = photoView;
        } else {
            mRootView = view;
        }
        this.mPhotoView = photoView;
        // Items are matched by title, so these strings must equal the ones built in
        // getIconMenuList.
        mDropPopMenu.setOnItemClickListener((parent, view1, position, id, menuItem) -> {
            switch (menuItem.getItemTitle()) {
                case "图片"://图片
                    // Request code 101 is read back in onActivityResult as a picked image.
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                            .setCount(1)//最大可选数
                            .setNeedCount(true)//是否需要已选择显示区域
                            .setPuzzleMenu(false)//不进入拼图菜单
                            .start(101);
                    break;
                case "视频"://视频
                    // onActivityResult reads a picked video under request code 103.
                    VideoSelectActivity.startForResult(this, 1, 3);
                    break;
                case "二维码"://二维码
                    // Request code 102 routes the pick to QR recognition in onActivityResult.
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.evsatec.watercamera.fileprovider")
                            .setCount(1)//最大可选数
                            .setNeedCount(true)//是否需要已选择显示区域
                            .setPuzzleMenu(false)//不进入拼图菜单
                            .start(102);
                    break;
                case "图片左右翻转":
                    // The cache is copied with createBitmap because disabling the cache on the
                    // following line releases the cached bitmap.
                    mPhotoView.setDrawingCacheEnabled(true);
                    Bitmap orgBitmap1 = Bitmap.createBitmap(mPhotoView.getDrawingCache());
                    mPhotoView.setDrawingCacheEnabled(false);
                    flipHori(mPhotoView, orgBitmap1);
                    break;
                case "图片上下翻转":
                    mPhotoView.setDrawingCacheEnabled(true);
                    Bitmap orgBitmap2 = Bitmap.createBitmap(mPhotoView.getDrawingCache());
                    mPhotoView.setDrawingCacheEnabled(false);
                    flipVerti(mPhotoView, orgBitmap2);
                    break;
            }
        });
        // The list is built from mImgInfo, which the tap listener set just before this call.
        mDropPopMenu.setMenuList(getIconMenuList(mImgInfo));
        mDropPopMenu.show(mRootView);
    }

    /**
     * 左右翻转
     */
    private void flipHori(PhotoView imgView, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShortToast("只能对图片进行该操作");
            return;
        }
        // Only the displayed pixels are mirrored; the slot's ImgInfo path stays as it was. The
        // copied source is then recycled and the anchor's own params are reapplied to relayout the
        // slot.
        imgView.setImageBitmap(ImageHelper.mirrorBitmap(bitmap, 0));
        BitmapUtils.recycle(bitmap);
        mLayout.updateViewLayout(mRootView, mRootView.getLayoutParams());
    }

    /**
     * 上下翻转
     */
    private void flipVerti(PhotoView imgView, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShortToast("只能对图片进行该操作");
            return;
        }
        // Same steps as flipHori, with mirror mode 1 instead of 0.
        imgView.setImageBitmap(ImageHelper.mirrorBitmap(bitmap, 1));
        BitmapUtils.recycle(bitmap);
        mLayout.updateViewLayout(mRootView, mRootView.getLayoutParams());
    }

    /**
     * 获取MenuList
     */
    private List<MenuItem> getIconMenuList(ImgInfo info) {
        List<MenuItem> list = new ArrayList<>();
        // QR slots offer only the QR picker.
        if (info.getImgType() == 1) {//二维码
            list.add(new MenuItem(R.mipmap.ic_xc, 1, "二维码"));
        } else {
            // Transparent slots and shapes 1 and 2 may also take a video; any other shape gets the
            // image picker only.
            if (info.getTransparent() == 1 || info.getShape() == 1 || info.getShape() == 2) {
                list.add(new MenuItem(R.mipmap.ic_xc, 1, "图片"));
                list.add(new MenuItem(R.mipmap.ic_sp, 2, "视频"));
                // Flip items appear only when the slot already holds an image file, since flipping
                // works on its current bitmap.
                if (!CommonUtils.isEmpty(info.getPath()) && MediaFileUtil.isImageFileType(info.getPath())) {
                    list.add(new MenuItem(R.mipmap.ic_zyfz, 3, "图片左右翻转"));
                    list.add(new MenuItem(R.mipmap.ic_sxfz, 4, "图片上下翻转"));
                }
            } else {
                list.add(new MenuItem(R.mipmap.ic_xc, 1, "图片"));
                if (!CommonUtils.isEmpty(info.getPath()) && MediaFileUtil.isImageFileType(info.getPath())) {
                    list.add(new MenuItem(R.mipmap.ic_zyfz, 2, "图片左右翻转"));
                    list.add(new MenuItem(R.mipmap.ic_sxfz, 3, "图片上下翻转"));
                }
            }
        }
        return list;
    }

    /**
     * 给父容器添加一个文字
     */
    private void addTextViewToParent(TextInfo info) {
        TextView tv = new TextView(this);
        // Align 0 centres, 1 starts and any other value ends the text.
        if (info.getAlign() == 0) {
            tv.setGravity(Gravity.CENTER);
        } else if (info.getAlign() == 1) {
            tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // The TextInfo colour is a hex string stored without the leading "#".
        tv.setTextColor(Color.parseColor("#" + info.getTextColor()));
        // The template pixel size is scaled by mScaleY and converted to sp, the unit setTextSize
        // expects.
        tv.setTextSize(CommonUtils.px2sp(this, (int) (info.getTextSize() * mScaleY)));
        tv.setText(info.getText());
        int tw, th;
        tw = (int) (info.getWidth() * mScaleX);
        // One scaled line plus 5dp of padding.
        th = (int) (info.getTextSize() * mScaleY) + CommonUtils.dip2px(this, 5);

        float marginX = info.getMarginX() * mScaleX - tw / 2;
        float marginY = info.getMarginY() * mScaleY - th / 2;

        // The offsets above come from the horizontal box. A vertical text gets a new box size and
        // its offsets are recomputed from that box.
        if (info.getDirection() == 0) {//横向
            tv.setMaxLines(1);
        } else {//竖向
            // A width of one em makes vertical text wrap about one character per line.
            tv.setMaxEms(1);
            tw = (int) (info.getTextSize() * mScaleX) + CommonUtils.dip2px(this, 5);
            th = (int) (info.getHeight() * mScaleY);
            marginX = info.getMarginX() * mScaleX - tw / 2;
            marginY = info.getMarginY() * mScaleY - th / 2;
        }
        // The border marks editable text; onClick clears it before capturing the layout.
        tv.setBackgroundResource(R.drawable.poster_edit_border);
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(tw, th);
        paramsText.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mLayout.addView(tv, paramsText);
        tv.setTranslationX(marginX);
        tv.setTranslationY(marginY);

        // Tapping opens the edit dialog filled with the current text.
        tv.setOnClickListener(v -> {
            showEditTextDialog(tv, tv.getText().toString());
        });
    }

    /**
     * 修改文字Dialog
     */
    private void showEditTextDialog(TextView textView, String text) {
        int[] ids = new int[]{R.id.et_code, R.id.tv_create};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_create_code, ids, true);
        dialog.setOnCenterClickListener((dialog1, view) -> {
            switch (view.getId()) {
                case R.id.tv_create:
                    String str = dialog.getEditText(R.id.et_code);
                    // Empty input clears the text rather than keeping the old one; the box keeps
                    // its size.
                    if (CommonUtils.isEmpty(str)) {
                        textView.setText("");
                        mLayout.updateViewLayout(textView, textView.getLayoutParams());
                    } else {
                        // Input equal to the text shown when the dialog opened leaves the view
                        // untouched.
                        if (!str.equals(text)) {
                            textView.setText(str);
                            mLayout.updateViewLayout(textView, textView.getLayoutParams());
                        }
                    }
                    break;
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_create, "确定");
        dialog.setEditHint(R.id.et_code, "请输入内容");
        dialog.setEditText(R.id.et_code, text);
        dialog.setCanOutTouch(true);
    }

    /**
     * Set while a compose task runs so a second tap on done does not start another.
     */
    private boolean isRunning = false;

    //异步任务，视频合成
    class SubAsyncTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected void onPreExecute() {
            isRunning = true;
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            //设置生成的视频的文件夹路径
            LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
            //主图
            VideoLayoutParam vparam1 = getParam(null);
            //获取视频参数
            List<ImgInfo> imgInfos = getVideoImgInfos();
            //开始设置贴图视频参数
            List<VideoLayoutParam> vParams = new ArrayList<>();
            // The poster from getParam(null) fills the whole frame at 0,0; each video slot gets
            // its own scaled size and offset, in mImgInfos order.
            for (int i = 0; i < imgInfos.size(); i++) {
                VideoLayoutParam vparam = getParam(imgInfos.get(i));
                vParams.add(vparam);
            }

            // Branches on the number of video slots, 1 to 5, each calling the layout method that
            // takes that many videos plus the poster; the first two arguments are the poster size,
            // so the output matches the capture. When the first video slot is transparent it is
            // passed ahead of the poster, otherwise the poster comes first; with any other count
            // dstPath keeps its previous value.
            if (imgInfos.size() == 1) {
                if (imgInfos.get(0).getTransparent() == 1) {
                    //透明贴到最上面
                    dstPath = videoLayout.executeLayoutScale2Video(vparam1.scaleW, vparam1.scaleH, vParams.get(0), vparam1);
                } else {
                    dstPath = videoLayout.executeLayoutScale2Video(vparam1.scaleW, vparam1.scaleH, vparam1, vParams.get(0));
                }
            } else if (imgInfos.size() == 2) {
                if (imgInfos.get(0).getTransparent() == 1) {//透明贴到最上面
                    dstPath = videoLayout.executeLayoutScale3Video(vparam1.scaleW, vparam1.scaleH, vParams.get(0), vparam1, vParams.get(1));
                } else {
                    dstPath = videoLayout.executeLayoutScale3Video(vparam1.scaleW, vparam1.scaleH, vparam1, vParams.get(0), vParams.get(1));
                }
            } else if (imgInfos.size() == 3) {
                if (imgInfos.get(0).getTransparent() == 1) {//透明贴到最上面
                    dstPath = videoLayout.executeLayoutScale4Video(vparam1.scaleW, vparam1.scaleH, vParams.get(0), vparam1, vParams.get(1), vParams.get(2));
                } else {
                    dstPath = videoLayout.executeLayoutScale4Video(vparam1.scaleW, vparam1.scaleH, vparam1, vParams.get(0), vParams.get(1), vParams.get(2));
                }
            } else if (imgInfos.size() == 4) {
                if (imgInfos.get(0).getTransparent() == 1) {//透明贴到最上面
                    dstPath = videoLayout.executeLayoutScale5Video(vparam1.scaleW, vparam1.scaleH, vParams.get(0), vparam1, vParams.get(1), vParams.get(2), vParams.get(3));
                } else {
                    dstPath = videoLayout.executeLayoutScale5Video(vparam1.scaleW, vparam1.scaleH, vparam1, vParams.get(0), vParams.get(1), vParams.get(2), vParams.get(3));
                }
            } else if (imgInfos.size() == 5) {
                if (imgInfos.get(0).getTransparent() == 1) {//透明贴到最上面
                    dstPath = videoLayout.executeLayoutScale6Video(vparam1.scaleW, vparam1.scaleH, vParams.get(0), vparam1, vParams.get(1), vParams.get(2), vParams.get(3), vParams.get(4));
                } else {
                    dstPath = videoLayout.executeLayoutScale6Video(vparam1.scaleW, vparam1.scaleH, vparam1, vParams.get(0), vParams.get(1), vParams.get(2), vParams.get(3), vParams.get(4));
                }
            }
            // The result is unused; onPostExecute judges success by the output file instead.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mHorizontalProgress != null) {
                if (mHorizontalProgress.isDialogShow()) {
                    mHorizontalProgress.dismiss();
                }
                mHorizontalProgress = null;
            }
            isRunning = false;
            LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
            // Only an existing output counts as success: the timer stops, the temp folder is
            // cleared, which deletes the captured poster and the scaled and padded clips, the
            // gallery is told about the file and the success dialog opens.
            if (LanSongFileUtil.fileExist(dstPath)) {
                if (mTimer != null) {
                    mTimer.purge();
                    mTimer.cancel();
                    mTimer = null;
                    mProgress = 0;
                }
                //删除视频生成的临时文件
                FileUtils.clearDir(new File(Key.TEMP_SAVE_PATH));
                //通知系统相册刷新
                MediaScannerConnectionUtils.refresh(mActivity, dstPath);
                showDialog();
            }
        }
    }

    //异步任务，视频填充
    class VideoPadTask extends AsyncTask<Object, Object, Boolean> {
        /**
         * padWidth and padHeight are the slot box size, width and height the scaled clip inside
         * it.
         */
        int padWidth, padHeight, width, height;
        /**
         * This dstPath shadows the activity field and holds only the padded clip.
         */
        String path, dstPath;

        VideoPadTask(String path, int padWidth, int padHeight, int width, int height) {
            this.path = path;
            this.padWidth = padWidth;
            this.padHeight = padHeight;
            this.width = width;
            this.height = height;
        }

        @Override
        protected void onPreExecute() {
            mHorizontalProgress = new HorizontalProgressDialog(mActivity, "视频填充中...");
            // The padded clip goes to the temp folder, which a successful compose clears.
            LanSongFileUtil.setTempDIR(Key.TEMP_SAVE_PATH);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // The box is rounded with make16Next, then the offsets centre the clip in it and are
            // clamped at 0 when the clip is larger. Example: if make16Next yields 304x400 and the
            // clip is 300x168, x = 2 and y = 116.
            padWidth = VideoEditor.make16Next(padWidth);
            padHeight = VideoEditor.make16Next(padHeight);
            int x = (padWidth - width) / 2;
            int y = (padHeight - height) / 2;
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            // Progress arrives through the listener set on mEditor in initView.
            dstPath = mEditor.executePadVideo(path, padWidth, padHeight, x, y);
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mHorizontalProgress != null) {
                if (mHorizontalProgress.isDialogShow()) {
                    mHorizontalProgress.dismiss();
                }
                mHorizontalProgress = null;
            }
            // A missing output shows a retry toast and leaves the slot unchanged.
            if (!LanSongFileUtil.fileExist(dstPath)) {
                ToastUtils.showShortToast("操作失败，请重试");
                return;
            }
            if (mPhotoView != null) {
                // The padded clip becomes the slot's path, which hasVideo and getVideoImgInfos
                // then treat as a video; Glide shows it in the slot.
                mImgInfo.setPath(dstPath);
                mImgInfos.set(mImgInfo.getId(), mImgInfo);
                GlideEngine.getInstance().loadPhoto(mActivity, dstPath, mPhotoView);
                mLayout.updateViewLayout(mRootView, mRootView.getLayoutParams());
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Created on the UI thread during construction, so messages posted from the Timer thread are
     * handled on the UI thread.
     */
    private Handler handler = new Handler() {
        //重写handleMessage()方法，此方法在UI线程运行
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                if (mHorizontalProgress != null)
                    mHorizontalProgress.setProgress(msg.arg1, msg.arg2);
            }
        }
    };

    //发送
    private void sendMessage(int progress, int maxProgress) {
        // Each tick adds 10 to 61: nextInt(61) gives 0 to 60, and % 52 keeps 0 to 51 and maps 52
        // to 60 onto 0 to 8 before 10 is added. Example: a draw of 55 adds 3 + 10 = 13.
        Random rand = new Random();
        int percent = rand.nextInt(61);//[0,61)
        mProgress = progress;
        mProgress += (percent % 52 + 10);
        Message msg = Message.obtain();
        msg.what = UPDATE_PROGRESS;
        msg.arg1 = mProgress;
        // The maximum travels with each message so the dialog can show the fraction.
        msg.arg2 = maxProgress;
        handler.sendMessage(msg);
    }

    @OnClick({R.id.iv_back, R.id.tv_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_done:
                // Posters with a video slot are captured and then composed; plain posters are
                // captured and saved directly.
                if (hasVideo()) {
                    showProgress(true, "图片生成中...");
                    // Text borders are cleared so they do not appear in the capture; they are not
                    // restored afterwards.
                    for (int i = 0; i < mLayout.getChildCount(); i++) {
                        View v = mLayout.getChildAt(i);
                        if (v instanceof TextView) {
                            v.setBackgroundResource(R.color.transparent);
                        }
                    }
                    // Video slots are blanked so the capture leaves clear areas where the clips
                    // will be laid in; mPicViews index i belongs to mImgInfos index i.
                    for (int i = 0; i < mImgInfos.size(); i++) {
                        if (MediaFileUtil.isVideoFileType(mImgInfos.get(i).getPath())) {
                            mPicViews.get(i).setImageResource(R.color.transparent);
                        }
                    }
                    Bitmap bitmap = BitmapUtils.createBitmapFromView(mLayout);
                    // Saved to the temp folder because it is only an input to composing and is
                    // deleted after a successful compose.
                    BitmapUtils.saveBitmapToDir(PosterActivity.this, Key.TEMP_SAVE_PATH, "POSTER", bitmap, true, new SaveBitmapCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            bgPath = file.getAbsolutePath();
                            // Video thumbnails are reloaded now that the capture is saved.
                            for (int i = 0; i < mImgInfos.size(); i++) {
                                if (MediaFileUtil.isVideoFileType(mImgInfos.get(i).getPath())) {
                                    GlideEngine.getInstance().loadPhoto(mActivity, mImgInfos.get(i).getPath(), mPicViews.get(i));
                                }
                            }
                            mTimer = new Timer();
                            mHorizontalProgress = new HorizontalProgressDialog(mActivity, "视频生成中...");
                            // The simulated maximum grows with the video count: 6000 for one and
                            // 3000 more for each extra clip, up to 18000 for five.
                            int size = getVideoImgInfos().size();
                            // First tick after 500ms, then one per second on the Timer thread.
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (size == 1) {
                                        sendMessage(mProgress, 6000);
                                    } else if (size == 2) {
                                        sendMessage(mProgress, 9000);
                                    } else if (size == 3) {
                                        sendMessage(mProgress, 12000);
                                    } else if (size == 4) {
                                        sendMessage(mProgress, 15000);
                                    } else if (size == 5) {
                                        sendMessage(mProgress, 18000);
                                    }
                                }
                            }, 500, 1000);
                            // A compose already running is not started again.
                            if (!isRunning) {
                                new SubAsyncTask().execute();
                            }
                            showProgress(false, null);
                        }

                        @Override
                        public void onIOFailed(IOException e) {
                            showProgress(false, null);
                            ToastUtils.showShortToast("保存失败，请重试");
                        }

                        @Override
                        public void onCreateDirFailed() {
                            showProgress(false, null);
                            ToastUtils.showShortToast("保存失败，请重试");
                        }
                    });
                } else {
                    showProgress(true, "海报生成中...");
                    for (int i = 0; i < mLayout.getChildCount(); i++) {
                        View v = mLayout.getChildAt(i);
                        if (v instanceof TextView) {
                            v.setBackgroundResource(R.color.transparent);
                        }
                    }
                    Bitmap bitmap = BitmapUtils.createBitmapFromView(mLayout);
                    // Without video the capture is the final poster and goes straight to the save
                    // folder.
                    BitmapUtils.saveBitmapToDir(PosterActivity.this, Key.SAVE_PATH, "POSTER", bitmap, true, new SaveBitmapCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            dstPath = file.getAbsolutePath();
                            showDialog();
                            showProgress(false, null);
                        }

                        @Override
                        public void onIOFailed(IOException e) {
                            showProgress(false, null);
                            ToastUtils.showShortToast("保存失败，请重试");
                        }

                        @Override
                        public void onCreateDirFailed() {
                            showProgress(false, null);
                            ToastUtils.showShortToast("保存失败，请重试");
                        }
                    });
                }
                break;
        }
    }

    /**
     * 保存图片弹窗
     */
    private void showDialog() {
        int[] ids = new int[]{R.id.tv_title, R.id.tv_home, R.id.tv_file};
        CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_see_file, ids, false);
        dialog.setOnCenterClickListener((dialog1, view) ->
        {
            // Home closes the editor; the other button opens the result viewer and then closes the
            // editor as well.
            if (view.getId() == R.id.tv_home) {
                mActivity.finish();
            } else if (view.getId() == R.id.tv_file) {
                dialog.dismiss();
                // hasVideo chooses the viewer: video preview for a composed clip, the photo viewer
                // for a poster image.
                if (hasVideo()) {
                    VideoPreviewActivity.startActivity(this, dstPath);
                } else {
                    ArrayList<Photo> batch = new ArrayList<>();
                    Photo photo = new Photo("", dstPath, 0, 0, 0, 0, ".png", 0);
                    batch.add(photo);
                    Intent intent = new Intent(this, ScanViewActivity.class);
                    intent.putExtra("index", 1);
                    intent.putParcelableArrayListExtra("batch_photos", batch);
                    startActivity(intent);
                }
                mActivity.finish();
            }
        });
        // Every key other than KEYCODE_BACK (4) is reported as consumed; back is left to the
        // dialog, which does not close because it is not cancelable.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return 4 != keyCode;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setText(R.id.tv_file, "查看海报");
        if (hasVideo()) {
            dialog.setText(R.id.tv_title, getString(R.string.hint_save_video));
        } else {
            dialog.setText(R.id.tv_title, getString(R.string.hint_save));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Image pick: the path is written into the selected slot, stored back by id and shown
            // in the slot.
            if (requestCode == 101) {//图片
                ArrayList<Photo> photos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (photos.size() > 0) {
                    String path = photos.get(0).path;
                    if (mPhotoView != null) {
                        mImgInfo.setPath(path);
                        mImgInfos.set(mImgInfo.getId(), mImgInfo);
                        GlideEngine.getInstance().loadPhoto(this, path, mPhotoView);
                        mLayout.updateViewLayout(mRootView, mRootView.getLayoutParams());
                    }
                }
            } else if (requestCode == 102) {//二维码
                ArrayList<String> photos = intent.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (photos != null && photos.size() > 0) {
                    // The picked image is decoded as a QR code; the decoded text, not a file path,
                    // is stored as the slot's path.
                    String str = CommonUtils.recoQRCode(photos.get(0));
                    if (CommonUtils.isEmpty(str)) {
                        ToastUtils.showShortToast("未识别到二维码");
                    } else {
                        mImgInfo.setPath(str);
                        mImgInfos.set(mImgInfo.getId(), mImgInfo);
                        // A fresh QR bitmap is generated at the slot's scaled size, falling back
                        // to 200x200.
                        int w = 200, h = 200;
                        if (mImgInfo != null) {
                            w = (int) (mImgInfo.getWidth() * mScaleX);
                            h = (int) (mImgInfo.getHeight() * mScaleY);
                        }
                        Bitmap mWeChatBitmap = CommonUtils.generateBitmap(str, w, h, Color.WHITE, Color.BLACK);
                        mPhotoView.setImageBitmap(mWeChatBitmap);
                        mLayout.updateViewLayout(mRootView, mRootView.getLayoutParams());
                    }
                }
            } else if (requestCode == 103) {//视频
                ArrayList<String> photos = intent.getStringArrayListExtra("paths");
                if (photos.size() > 0) {
                    String path = photos.get(0);
                    // prepare reads the clip's metadata; a clip it cannot read is ignored with no
                    // message.
                    MediaInfo mediaInfo = new MediaInfo(path);
                    if (mediaInfo.prepare()) {
                        // tw and th are the slot's scaled box.
                        int tw = (int) (mImgInfo.getWidth() * mScaleX);
                        int th = (int) (mImgInfo.getHeight() * mScaleY);
                        int w, h;
                        float a = mediaInfo.vRotateAngle;
                        // Clips rotated 90 or 270 degrees are shown with width and height swapped,
                        // so the sides are swapped before taking the aspect ratio.
                        if (a == 90 || a == 270) {
                            w = mediaInfo.vHeight;
                            h = mediaInfo.vWidth;
                        } else {
                            w = mediaInfo.vWidth;
                            h = mediaInfo.vHeight;
                        }
                        float mVWHScale = (float) w / h;//视频比例

                        // Fits the clip inside the box. Example with box 300x400: a 1920x1080 clip
                        // gives ph = 300 / 1.778 = 168, under 400, so 300x168 by width; rotated 90
                        // it has aspect 0.5625 and ph = 533, over 400, so pw = 400 * 300 / 533 =
                        // 225, giving 225x400 by height.
                        int ph = (int) (tw / mVWHScale);
                        int pw;
                        if (ph > th) {//按高度适配
                            pw = getEvenNum(th * tw / ph);
                            ph = getEvenNum(th);
                        } else {//按宽度适配
                            pw = getEvenNum(tw);
                            ph = getEvenNum(ph);
                        }
                        LogUtils.e("视频参数：", mediaInfo.toString());
                        LogUtils.e("缩放参数：", "实际宽高：" + tw + ";" + th + ";缩放宽高：" + pw + ";" + ph);
                        // Scaling runs first; its success callback then starts the pad task, which
                        // centres the clip in the full box.
                        mHorizontalProgress = new HorizontalProgressDialog(mActivity, "缩放处理中...");
                        final EpVideo epVideo = new EpVideo(path);
                        // The scaled clip goes to the temp folder under a time-stamped name.
                        final String outPath = Key.TEMP_SAVE_PATH + "/" + "video_" + TimeUtils.now() + ".mp4";
                        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outPath);
                        outputOption.setWidth(pw);
                        outputOption.setHeight(ph);
                        outputOption.frameRate = 30;
                        outputOption.bitRate = 10;
                        // ph is reassigned above and cannot be captured by the callbacks directly,
                        // so final copies are taken.
                        int finalTw = tw;
                        int finalTh = th;
                        int finalPw = pw;
                        int finalPh = ph;
                        EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
                            @Override
                            public void onSuccess() {
                                // Callbacks switch to the UI thread before touching the dialog or
                                // starting the task.
                                runOnUiThread(() -> {
                                    if (mHorizontalProgress != null) {
                                        if (mHorizontalProgress.isDialogShow()) {
                                            mHorizontalProgress.dismiss();
                                        }
                                        mHorizontalProgress = null;
                                    }
                                    // The box tw x th is the pad target and pw x ph the scaled
                                    // clip inside it.
                                    new VideoPadTask(outPath, finalTw, finalTh, finalPw, finalPh).execute();
                                });
                            }

                            @Override
                            public void onFailure() {
                                runOnUiThread(() -> {
                                    ToastUtils.showShortToast("操作失败，请重试");
                                    if (mHorizontalProgress != null) {
                                        if (mHorizontalProgress.isDialogShow()) {
                                            mHorizontalProgress.dismiss();
                                        }
                                        mHorizontalProgress = null;
                                    }
                                });
                            }

                            @Override
                            public void onProgress(float progress) {
                                runOnUiThread(() -> {
                                    if (mHorizontalProgress != null) {
                                        // Fraction to percent; values above 100 are not shown.
                                        int pg = (int) (progress * 100);
                                        if (pg <= 100) {
                                            mHorizontalProgress.setProgress(pg);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    private boolean hasVideo() {
        // True as soon as one slot path is a video file; empty paths are skipped.
        if (mImgInfos.size() > 0) {
            for (int i = 0; i < mImgInfos.size(); i++) {
                if (!CommonUtils.isEmpty(mImgInfos.get(i).getPath()) && MediaFileUtil.isVideoFileType(mImgInfos.get(i).getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<ImgInfo> getVideoImgInfos() {
        // Video slots in mImgInfos order; SubAsyncTask and the progress maximum both depend on
        // this count.
        List<ImgInfo> list = new ArrayList<>();
        if (mImgInfos.size() > 0) {
            for (int i = 0; i < mImgInfos.size(); i++) {
                if (!CommonUtils.isEmpty(mImgInfos.get(i).getPath()) && MediaFileUtil.isVideoFileType(mImgInfos.get(i).getPath())) {
                    list.add(mImgInfos.get(i));
                }
            }
        }
        return list;
    }

    /**
     * Declared here but created at construction, before initView registers its progress listener.
     */
    private VideoEditor mEditor = new VideoEditor();

    /**
     * 贴图参数
     */
    private VideoLayoutParam getParam(ImgInfo info) {
        //原图参数
        int w1, h1;
        w1 = mResultWidth;
        h1 = mResultHeight;
        // A null info stands for the captured poster bgPath, placed at 0,0 at full result size.
        if (info == null) {//原图
            VideoLayoutParam vparam1 = new VideoLayoutParam(bgPath, 0, 0, getEvenNum(w1), getEvenNum(h1));
            LogUtils.e("图片的VParam:", vparam1.toString());
            return vparam1;
        }
        //贴图参数
        int tw, th;
        tw = (int) (info.getWidth() * mScaleX);
        th = (int) (info.getHeight() * mScaleY);
        // Same centre-based conversion as the on-screen slot views.
        float marginX = (info.getMarginX() * mScaleX - tw / 2);
        float marginY = (info.getMarginY() * mScaleY - th / 2);

        VideoLayoutParam vparam = new VideoLayoutParam();
        vparam.video = info.getPath();
        // A transparent slot with both margins 0 covers the whole frame at 0,0; otherwise the clip
        // keeps the slot's scaled size and offset, and the offsets go through getEvenNum like the
        // sizes.
        if (info.getTransparent() == 1 && info.getMarginX() == 0 && info.getMarginY() == 0) {
            w1 = mResultWidth;
            h1 = mResultHeight;
            vparam.scaleW = getEvenNum(w1);
            vparam.scaleH = getEvenNum(h1);
            vparam.x = 0;
            vparam.y = 0;
        } else {
            vparam.scaleW = getEvenNum(tw);
            vparam.scaleH = getEvenNum(th);
            vparam.x = getEvenNum((int) marginX);
            vparam.y = getEvenNum((int) marginY);
        }
        LogUtils.e("视频的VParam:", vparam.toString());
        return vparam;
    }
}
