/*
 * Lets the user decorate a video. A VideoView previews a working copy, and a RelativeLayout of the
 * same size above it collects movable image stickers, text boxes and a frame background.
 * Bottom-menu panels apply speed, mirror and reverse edits. initView copies the incoming path into
 * a timestamped temp file held in mSavePath; each edit writes a new temp file, which becomes
 * mSavePath and is reloaded into the preview. Mirror, reverse and the final save all run through
 * VideoMarkerTask, which picks its work from the shared mOperationMode field, so that field is set
 * before each task starts. Stickers chosen in other screens come back as EventBus events, and
 * saved stickers are read from LitePal.
 */
package com.tallaria.watercamera.videoedit;

import Jni.TrackUtils;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.models.sticker.view.EditFragment;
import com.tallaria.watercamera.easyphotos.utils.bitmap.BitmapUtils;
import com.tallaria.watercamera.easyphotos.utils.bitmap.SaveBitmapCallBack;
import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;
import com.tallaria.watercamera.models.BottomFuc;
import com.tallaria.watercamera.models.BottomType;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.picedit.marker.AddQRCodeActivity;
import com.tallaria.watercamera.picedit.marker.AddStickerActivity;
import com.tallaria.watercamera.picedit.marker.MultiTouchListener;
import com.tallaria.watercamera.picedit.marker.adapter.AddedStickerAdapter;
import com.tallaria.watercamera.picedit.marker.adapter.BottomAdapter;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.ui.widget.HorizontalProgressDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.FileUtils;
import com.tallaria.watercamera.utils.TimeUtils;
import com.tallaria.watercamera.videoedit.adapter.BorderAdapter;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.lansosdk.videoedit.VideoMarkerEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 视频水印
 */
public class VideoMarkActivity extends BaseActivity {

    //倍速
    private static final int MODE_SPEED = 1;
    //镜像
    private static final int MODE_MIRROR = 2;
    //倒序
    private static final int MODE_REVERSE = 3;
    //视频生成
    private static final int MODE_SAVE = 4;

    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.tv_done)
    TextView mDoneText;

    @BindView(R.id.bottom_recycler)
    RecyclerView mBottomRecycler;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radioGroup_mirror)
    RadioGroup mMirrorGroup;
    @BindView(R.id.radioGroup_reverse)
    RadioGroup mReverseGroup;
    @BindView(R.id.bk_recycler)
    RecyclerView mBkRecyclerView;
    @BindView(R.id.videoView)
    VideoView mVideoView;

    @BindView(R.id.tv_add)
    TextView mAddText;
    @BindView(R.id.layout_lib_text)
    LinearLayout mTextLayout;

    @BindView(R.id.layout_video)
    RelativeLayout mVideoLayout;
    @BindView(R.id.add_layout)
    RelativeLayout mAddLayout;
    @BindView(R.id.rv_sticker)
    RecyclerView mStickerRecyclerView;
    @BindView(R.id.layout_lib_sticker)
    LinearLayout mStickerLibLayout;
    @BindView(R.id.iv_play)
    ImageView mPlayImage;
    @BindView(R.id.iv_voice)
    ImageView mVoiceImage;
    @BindView(R.id.iv_expand)
    ImageView mExpandImage;

    /**
     * Path of the current working video in the temp folder; each successful edit replaces it, the
     * save step copies from it, and onDestroy deletes it.
     */
    String mSavePath;
    /**
     * Path received in the intent extra "path"; the normal and "no" options of each panel copy it
     * over the working file, which drops every earlier edit.
     */
    private String mPath;
    private LayoutInflater mLayoutInflater;
    private AddedStickerAdapter mAddedStickerAdapter;
    /**
     * Order must match the titles and icons in getBottoms, because the clicked adapter position
     * indexes this array directly, e.g. position 6 is both "变速" and SPEED.
     */
    private BottomType [] mBottomTypes = {BottomType.WATER_MARKER, BottomType.FRAME, BottomType.IMAGE_STICKER, BottomType.QR_CODE,
            BottomType.TEXT, BottomType.LABEL, BottomType.SPEED, BottomType.MIRROR, BottomType.BACK_RUN};
    /**
     * Starts at 0, which matches none of the MODE_ values. VideoMarkerTask reads this field
     * instead of keeping its own copy, so it must hold the right mode before execute() is called.
     */
    private int mOperationMode = 0;
    private BottomType mBottomType = BottomType.WATER_MARKER;
    /**
     * Rows shown in the sticker library strip. The click listener indexes this list by adapter
     * position, so it must stay the same list that was last handed to the adapter.
     */
    private List<Sticker> mSavedStickers = new ArrayList<>();
    /**
     * Captured in the prepared callback so the voice button can change the volume; it is null
     * until the first clip has been prepared.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mIsSilence = false;
    /**
     * Dialog for the edit that is currently running; every path that ends an edit dismisses it and
     * sets the field back to null.
     */
    HorizontalProgressDialog mHorizontalProgress;
    //视频编辑类
    private VideoMarkerEditor mEditor = new VideoMarkerEditor();
    //添加的贴纸view集合
    private List<View> mAddedViews = new ArrayList<>();

    /**
     * ButterKnife must bind before initView, since initView uses the bound views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_mark);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Stops playback, drops any open dialog and deletes the current working file; both save paths
     * have already copied that file elsewhere.
     */
    @Override
    protected void onDestroy() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlayImage.setImageResource(R.mipmap.ic_play);
        }

        if (mHorizontalProgress != null) {
            if (mHorizontalProgress.isDialogShow()) {
                mHorizontalProgress.dismiss();
            }
            mHorizontalProgress = null;
        }

        LanSongFileUtil.deleteFile(mSavePath);
        super.onDestroy();
    }

    /**
     * Back, from both the hardware key and iv_back, goes through the exit dialog instead of
     * finishing at once.
     */
    @Override
    public void onBackPressed() {
        CommonUtils.showExitDialog(this);
    }

    @Override
    protected void onPause() {
        // Pausing here also resets the play icon, so the icon matches the preview state when the
        // screen returns.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlayImage.setImageResource(R.mipmap.ic_play);
        }
        super.onPause();
    }

    //初始化组件
    private void initView() {
        mTitleText.setText("视频水印");
        mDoneText.setVisibility(View.VISIBLE);
        mDoneText.setText("生成");

        //获取传递过来的路径
        mPath = getIntent().getStringExtra("path");
        // The working copy gets a timestamped name in the temp folder. The preview first shows the
        // original mPath without autoplay, while later edits read from this copy.
        mSavePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
        FileUtils.doCopyFile(mPath, mSavePath);
        initVideoView(mPath, false);

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setBottomData();

        setSavedStickerData();

        // Each of these only installs listeners or adapters; no transform runs until the user
        // picks an option.
        setSpeed();
        setMirror();
        setReverse();
        setBorder();

        // Progress reported by VideoMarkerEditor goes to whatever dialog is current; the null
        // check covers callbacks that arrive after the dialog has been cleared.
        mEditor.setOnProgessListener((editor, percent) -> {
            if (mHorizontalProgress != null) mHorizontalProgress.setProgress(percent);
        });
    }

    //设置贴纸边框和按钮的显示状态
    private void onStickUseState(boolean use) {
        // Walks every overlay child and toggles its border, its close button and, for text boxes
        // only (children that have a tv_picEditText), its edit button. It is called with false
        // before the overlay is rendered, so these controls stay out of the saved image.
        for (int i = 0; i < mAddLayout.getChildCount(); i++) {
            View child = mAddLayout.getChildAt(i);
            FrameLayout frmBorder = child.findViewById(R.id.frmBorder);
            ImageView closeView = child.findViewById(R.id.iv_picEditClose);
            ImageView editView = child.findViewById(R.id.iv_picEdit);
            TextView text = child.findViewById(R.id.tv_picEditText);
            if (frmBorder != null) {
                frmBorder.setBackgroundResource(use ? R.drawable.pic_edit_border : 0);
            }
            if (closeView != null) closeView.setVisibility(use ? View.VISIBLE : View.GONE);
            if (text != null && editView != null) editView.setVisibility(use ? View.VISIBLE : View.GONE);
        }
    }

    //初始化VideoView
    final void initVideoView(String path, boolean play) {
        // Loads path into the preview. When play is false the clip is shown paused; when it is
        // true the clip plays and the icon switches to the stop image. Each call sets the
        // listeners again, replacing those of the previous clip.
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();

        //视频准备好的监听
        mVideoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer
                    .VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams params = mVideoView
                    .getLayoutParams();
            // Portrait clips (height greater than width) take the full box of mVideoLayout.
            // Otherwise the width fills the box and the height follows the aspect ratio, e.g. a
            // 1920x1080 clip in a 1080-pixel-wide box gets height 1080/1920*1080 = 607.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // mVideoLayout的布局宽高
            int videoLayoutWidth = mVideoLayout.getWidth();
            int videoLayoutHeight = mVideoLayout.getHeight();

            if (videoHeight > videoWidth) {
                params.width = videoLayoutWidth;
                params.height = videoLayoutHeight;
            } else {
                params.width = videoLayoutWidth;
                params.height = (int) (((float) videoHeight / (float) videoWidth) * params.width);
            }

            mMediaPlayer = mp;
            mVideoView.setLayoutParams(params);
            // The overlay layer gets the same layout params as the preview, so stickers sit over
            // the video area. The save step also passes the VideoView's width and height together
            // with the rendered overlay.
            mAddLayout.setLayoutParams(mVideoView.getLayoutParams());

            // Starting and then pausing 50 ms later lets a frame be drawn while the preview stays
            // paused.
            mVideoView.start();

            if (!play) {
                new Handler().postDelayed(() -> mVideoView.pause(), 50);
            } else {
                mPlayImage.setImageResource(R.mipmap.ic_stop);
            }
        });
        // At the end of playback only the icon is reset; the clip does not loop.
        mVideoView.setOnCompletionListener(mp -> mPlayImage.setImageResource(R.mipmap.ic_play));
    }

    //视频播放或者暂停
    private void playOrPauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlayImage.setImageResource(R.mipmap.ic_play);
        } else {
            mVideoView.start();
            mPlayImage.setImageResource(R.mipmap.ic_stop);
        }
    }

    //更新水印和贴纸集合，刷新adapter
    private void updateStickLayout(int type) {
        // Reloads the saved stickers whose stickerType column equals type, e.g.
        // Sticker.STICKER_LABEL lists only labels. The same list goes to the adapter, so click
        // positions line up with mSavedStickers.
        mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(type)).find(Sticker.class);
        mAddedStickerAdapter.replaceData(mSavedStickers);
        mAddedStickerAdapter.notifyDataSetChanged();
    }

    //底部命令集合数据展示
    private void setBottomData() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        BottomAdapter adapter = new BottomAdapter(this, getBottoms());
        mBottomRecycler.setLayoutManager(manager);
        mBottomRecycler.setAdapter(adapter);

        // Each tap first hides every panel and then shows only the one for the chosen type. The
        // four sticker-like types share the library strip and differ only in the button text and
        // the stickerType they query.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //更改当前item的选中状态
            adapter.setCurrentPosition(position);
            // Relies on mBottomTypes and getBottoms keeping the same order.
            mBottomType = mBottomTypes[position];
            mExpandImage.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.GONE);
            mMirrorGroup.setVisibility(View.GONE);
            mReverseGroup.setVisibility(View.GONE);
            mBkRecyclerView.setVisibility(View.GONE);
            mTextLayout.setVisibility(View.GONE);
            mStickerLibLayout.setVisibility(View.GONE);
            switch (mBottomType) {
                case BACK_RUN:
                    mReverseGroup.setVisibility(View.VISIBLE);
                    break;
                case FRAME:
                    mBkRecyclerView.setVisibility(View.VISIBLE);
                    break;
                case IMAGE_STICKER:
                    mAddText.setText("添加贴纸");
                    mStickerLibLayout.setVisibility(View.VISIBLE);
                    updateStickLayout(Sticker.STICKER_IMAGE);
                    break;
                case LABEL:
                    mAddText.setText("添加标签");
                    mStickerLibLayout.setVisibility(View.VISIBLE);
                    updateStickLayout(Sticker.STICKER_LABEL);
                    break;
                case MIRROR:
                    mMirrorGroup.setVisibility(View.VISIBLE);
                    break;
                case QR_CODE:
                    mAddText.setText("添加二维码");
                    mStickerLibLayout.setVisibility(View.VISIBLE);
                    updateStickLayout(Sticker.STICKER_CODE);
                    break;
                case SPEED:
                    mRadioGroup.setVisibility(View.VISIBLE);
                    break;
                case TEXT:
                    mTextLayout.setVisibility(View.VISIBLE);
                    break;
                case WATER_MARKER:
                    mAddText.setText("添加水印");
                    mStickerLibLayout.setVisibility(View.VISIBLE);
                    updateStickLayout(Sticker.STICKER_WATER_MARKER);
                    break;
                default:
                    break;
            }
        });
    }

    //水印和贴纸数据显示
    private void setSavedStickerData() {
        // The initial state matches the default WATER_MARKER type: the button text reads as
        // watermark and the strip lists watermark stickers.
        mAddText.setText("添加水印");
        try {
            // findAll only serves as a guard; the list actually shown comes from the watermark
            // query. A database exception leaves mSavedStickers as the empty list it was created
            // with.
            List<Sticker> stickers = DataSupport.findAll(Sticker.class);
            if (stickers != null) {
                mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAddedStickerAdapter = new AddedStickerAdapter(mSavedStickers);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mStickerRecyclerView.setLayoutManager(manager1);
        mStickerRecyclerView.setAdapter(mAddedStickerAdapter);
        // Tapping a saved sticker decodes its stored image bytes and places them as a new movable
        // image; stickers without bytes are ignored.
        mAddedStickerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Sticker sticker = mSavedStickers.get(position);
            if (sticker.getPicData() != null && sticker.getPicData().length > 0) {
                addStickerToParent(0, BitmapFactory.decodeByteArray(sticker.getPicData(), 0, sticker.getPicData().length), 0);
            }
        });
    }

    //设置倍速功能
    private void setSpeed() {
        // Every change pauses the preview and sets MODE_SPEED before deciding what to do.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Vip vip = DataSaveUtils.getInstance().getVip();
            mOperationMode = MODE_SPEED;
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPlayImage.setImageResource(R.mipmap.ic_play);
            }
            // Normal speed needs no VIP. It copies the original over the working file and plays
            // it, so any earlier speed, mirror or reverse edit is dropped.
            if (checkedId == R.id.speed_normal && FileUtils.doCopyFile(mPath, mSavePath)) {
                initVideoView(mSavePath, true);
                return;
            }
            // Other speeds run only when a VIP record exists and isIsout is false; otherwise the
            // VIP dialog is shown.
            if (vip != null && !vip.isIsout()) {
                // 0.5 and 0.75 are the slow options and 1.5 and 2.0 the fast ones; the chosen
                // value goes to EpEditor.changePTS together with EpEditor.PTS.ALL.
                float speed = 0.0f;
                if (checkedId == R.id.speed_slow1) {
                    speed = 0.5f;
                } else if (checkedId == R.id.speed_slow2) {
                    speed = 0.75f;
                } else if (checkedId == R.id.speed_fast1) {
                    speed = 1.5f;
                } else if (checkedId == R.id.speed_fast2) {
                    speed = 2.0f;
                }
                mHorizontalProgress = new HorizontalProgressDialog(mActivity, "变速处理中...");
                // Output goes to a new timestamped file, so mSavePath keeps pointing at the input
                // until the change succeeds.
                final String savePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
                EpEditor.changePTS(mSavePath, savePath, speed, EpEditor.PTS.ALL, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        // EpEditor callbacks are posted to the UI thread because they touch the
                        // dialog and the preview.
                        runOnUiThread(() -> {
                            if (mHorizontalProgress != null) {
                                if (mHorizontalProgress.isDialogShow()) {
                                    mHorizontalProgress.dismiss();
                                }
                                // The result is applied only while the dialog field is still set:
                                // it becomes the working file and plays at once. If onDestroy has
                                // already cleared the dialog, the result is not applied.
                                mHorizontalProgress = null;
                                initVideoView(savePath, true);
                                mSavePath = savePath;
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        runOnUiThread(() -> {
                            ToastUtils.showShortToast("变速失败，请重试");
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
                                // progress is a fraction, e.g. 0.42 becomes 42; any value above
                                // 100 is skipped.
                                int percent = (int) (progress * 100);
                                if (percent <= 100) mHorizontalProgress.setProgress(percent);
                            }
                        });
                    }
                });
            } else {
                showVipDialog(null);
            }
        });
    }

    //设置镜像
    private void setMirror() {
        // The "no" option restores the original, just as normal speed does. Horizontal and
        // vertical mirroring pass type 0 or 1 to VideoMarkerTask, which maps them to
        // executeVideoMirrorH and executeVideoMirrorV.
        mMirrorGroup.setOnCheckedChangeListener((group, checkedId) -> {
            String savePath;
            Vip vip = DataSaveUtils.getInstance().getVip();
            mOperationMode = MODE_MIRROR;
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPlayImage.setImageResource(R.mipmap.ic_play);
            }
            switch (checkedId) {
                case R.id.mirror_no:
                    if (FileUtils.doCopyFile(mPath, mSavePath)) {
                        initVideoView(mSavePath, true);
                    }
                    break;
                case R.id.mirror_hori:
                    if (vip != null && !vip.isIsout()) {
                        savePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
                        // The copy is the task's own input; the task deletes it afterwards, and
                        // the edited file it returns becomes mSavePath. If the copy fails, nothing
                        // runs.
                        if (FileUtils.doCopyFile(mSavePath, savePath)) {
                            new VideoMarkerTask(savePath, 0).execute();
                        }
                    } else {
                        showVipDialog(null);
                    }
                    break;
                case R.id.mirror_verti:
                    if (vip != null && !vip.isIsout()) {
                        savePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
                        if (FileUtils.doCopyFile(mSavePath, savePath)) {
                            new VideoMarkerTask(savePath, 1).execute();
                        }
                    } else {
                        showVipDialog(null);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    //设置倒放
    private void setReverse() {
        // Follows the same flow as mirroring, with MODE_REVERSE. Type 0 goes to
        // executeVideoReverse and type 1 to executeAVReverse.
        mReverseGroup.setOnCheckedChangeListener((group, checkedId) -> {
            String savePath;
            Vip vip = DataSaveUtils.getInstance().getVip();
            mOperationMode = MODE_REVERSE;
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPlayImage.setImageResource(R.mipmap.ic_play);
            }
            switch (checkedId) {
                case R.id.reverse_no:
                    if (FileUtils.doCopyFile(mPath, mSavePath)) {
                        initVideoView(mSavePath, true);
                    }
                    break;
                case R.id.reverse_video:
                    if (vip != null && !vip.isIsout()) {
                        savePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
                        if (FileUtils.doCopyFile(mSavePath, savePath)) {
                            new VideoMarkerTask(savePath, 0).execute();
                        }
                    } else {
                        showVipDialog(null);
                    }
                    break;
                case R.id.reverse_av:
                    if (vip != null && !vip.isIsout()) {
                        savePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
                        if (FileUtils.doCopyFile(mSavePath, savePath)) {
                            new VideoMarkerTask(savePath, 1).execute();
                        }
                    } else {
                        showVipDialog(null);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    //设置边框数据展示
    private void setBorder() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mBkRecyclerView.setLayoutManager(manager);

        final List<Integer> ids = new ArrayList<>();
        // Collects the ids of bk_22 down to bk_1, so position 0 is bk_22; getIdentifier returns 0
        // for any name that does not exist.
        for (int i=22; i>0; i--) {
            int resourceId = getResources().getIdentifier("bk_"+i,
                    "mipmap", this.getPackageName());
            ids.add(resourceId);
        }
        BorderAdapter adapter = new BorderAdapter(ids);
        mBkRecyclerView.setAdapter(adapter);
        // Highlights the first item but applies no background; a frame is set only when an item is
        // tapped.
        adapter.setCurrentPosition(0);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setCurrentPosition(position);
            // The frame becomes the overlay layer's background, which makes the save step treat
            // the video as having an overlay even when no stickers were added.
            mAddLayout.setBackgroundResource(ids.get(position));
        });
    }

    //获取底部
    private List<BottomFuc> getBottoms() {
        // Three parallel nine-entry arrays supply each BottomFuc's title, icons1 and icons2 in
        // that order; their order must stay aligned with mBottomTypes.
        List<BottomFuc> list = new ArrayList<>();
        String [] titles = new String[]{"水印", "边框", "贴纸", "二维码", "文字", "标签", "变速", "镜像", "倒放"};
        int [] icons1 = new int[]{R.mipmap.bt_sy_s, R.mipmap.v_bk_s, R.mipmap.bt_tz_s, R.mipmap.bt_ewm_s,
                R.mipmap.bt_wz_s, R.mipmap.bt_bq_s, R.mipmap.v_bs_s, R.mipmap.v_jx_s, R.mipmap.v_df_s};
        int [] icons2 = new int[]{R.mipmap.bt_sy, R.mipmap.v_bk, R.mipmap.bt_tz, R.mipmap.bt_ewm,
                R.mipmap.bt_wz, R.mipmap.bt_bq, R.mipmap.v_bs, R.mipmap.v_jx, R.mipmap.v_df};
        for (int i = 0; i < titles.length; i++) {
            list.add(new BottomFuc(titles[i], icons1[i], icons2[i]));
        }
        return list;
    }

    //关闭所有扩展布局
    private void closeAllExpand() {
        // Hides the expand button and any open panel; the isShown checks only skip views that are
        // already hidden.
        mExpandImage.setVisibility(View.GONE);
        if (mStickerLibLayout.isShown()) {
            mStickerLibLayout.setVisibility(View.GONE);
        }
        if (mRadioGroup.isShown()) {
            mRadioGroup.setVisibility(View.GONE);
        }
        if (mMirrorGroup.isShown()) {
            mMirrorGroup.setVisibility(View.GONE);
        }
        if (mReverseGroup.isShown()) {
            mReverseGroup.setVisibility(View.GONE);
        }
        if (mBkRecyclerView.isShown()) {
            mBkRecyclerView.setVisibility(View.GONE);
        }
        if (mTextLayout.isShown()) {
            mTextLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_expand, R.id.iv_play, R.id.iv_voice, R.id.tv_add, R.id.tv_done, R.id.tv_heng, R.id.tv_shu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_expand:
                //关闭所有扩展布局
                closeAllExpand();
                break;

            case R.id.iv_play:
                //视频播放和停止
                playOrPauseVideo();
                break;

            case R.id.iv_voice:
                //视频声音关闭与打开
                mIsSilence = !mIsSilence;
                if (mMediaPlayer != null) {
                    if (!mIsSilence) {
                        mMediaPlayer.setVolume(1.0f, 1.0f);
                    } else {
                        mMediaPlayer.setVolume(0.0f, 0.0f);
                    }
                    mVoiceImage.setImageResource(mIsSilence ? R.mipmap.ic_voice_no : R.mipmap.ic_voice);
                }
                break;

            case R.id.tv_add:
                //添加本地图片
                if (mBottomType == BottomType.QR_CODE) {
                    //添加二维码图片
                    Intent intent = new Intent(this, AddQRCodeActivity.class);
                    // Both the QR screen and the sticker screen receive the original video path as
                    // imgPath; what they produce arrives later through onEventMainThread.
                    intent.putExtra("imgPath", mPath);
                    startActivity(intent);
                } else {
                    //添加水印，贴纸和标签
                    Intent intent = new Intent(this, AddStickerActivity.class);
                    // The code extra selects the sticker group: water.group for watermarks,
                    // water.sticker for image stickers and water.tag for labels. Other types send
                    // no code.
                    if (mBottomType == BottomType.WATER_MARKER) {
                        intent.putExtra("code", "water.group");
                    } else if (mBottomType == BottomType.IMAGE_STICKER) {
                        intent.putExtra("code", "water.sticker");
                    } else if (mBottomType == BottomType.LABEL) {
                        intent.putExtra("code", "water.tag");
                    }
                    intent.putExtra("imgPath", mPath);
                    startActivity(intent);
                }
                break;

            case R.id.tv_done:
                closeAllExpand();
                // MODE_SAVE must be set before the task below starts, since VideoMarkerTask reads
                // it for both its dialog text and its work.
                mOperationMode = MODE_SAVE;
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mPlayImage.setImageResource(R.mipmap.ic_play);
                }

                // An overlay exists when the layer has any child view or a frame background.
                if (mAddLayout.getChildCount() > 0 || mAddLayout.getBackground() != null) {
                    // Borders and buttons are hidden first, so the captured bitmap holds only the
                    // stickers, text and frame.
                    onStickUseState(false);
                    showProgress(true, "图片生成中...");
                    // The whole overlay layer is drawn into one bitmap at its on-screen size and
                    // saved into the temp folder with "video" as its name argument.
                    Bitmap bitmap = BitmapUtils.createBitmapFromView(mAddLayout);
                    BitmapUtils.saveBitmapToDir(this, Key.TEMP_SAVE_PATH, "video", bitmap, false,
                            new SaveBitmapCallBack() {
                                @Override
                                public void onSuccess(File file) {
                                    showProgress(false, null);
                                    String stickPath = file.getAbsolutePath();
                                    // The working video is copied to a fresh temp path. The image
                                    // path goes in as the second constructor argument, which
                                    // VideoMarkerTask stores in audio and passes to
                                    // executeScaleOverlay.
                                    String savePath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
                                    if (FileUtils.doCopyFile(mSavePath, savePath)) {
                                        new VideoMarkerTask(savePath, stickPath).execute();
                                    }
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
                    // With no overlay there is nothing to merge. The working file is copied
                    // straight into the video save folder, the media scanner is told about it, and
                    // the temp file and folder are removed.
                    String saveFile = Key.SAVE_PATH_VIDEO + "/video_" + TimeUtils.now() + ".mp4";
                    if (FileUtils.doCopyFile(mSavePath, saveFile)) {
                        MediaScannerConnectionUtils.refresh(mActivity, saveFile);
                        showDialog(saveFile);
                        LanSongFileUtil.deleteFile(mSavePath);
                        LanSongFileUtil.deleteDir(new File(Key.TEMP_SAVE_PATH));
                    }
                }
                break;

            case R.id.tv_heng:
                //添加横向排版的文字
                addStickerToParent(1, null, 0);
                break;

            case R.id.tv_shu:
                //添加竖向排版的文字
                addStickerToParent(1, null, 1);
                break;

            default:
                break;
        }
    }

    /**
     * 贴纸移动视图
     * @return 贴纸移动视图
     */
    private MultiTouchListener getMultiTouchListener() {
        // Each new view gets its own listener, built with the number of views added so far.
        return new MultiTouchListener(mAddedViews.size(), null,
                true, null);
    }

    /**
     * @param isText 是否是文字类型
     * @param bitmap 新加的贴纸bitmap
     * @param type 文字排版方向，0为横向
     */
    private void addStickerToParent(int isText, Bitmap bitmap, int type) {
        // Image stickers start as 300x300 pixel boxes, and text boxes wrap their content; both are
        // centred in the overlay.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(300, 300);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // isText 0 inflates an image sticker; any other value inflates a text box.
        if (isText == 0) {
            //贴纸或标签
            View mAddView = mLayoutInflater.inflate(R.layout.pic_edit_image, null);
            ImageView imageView = mAddView.findViewById(R.id.iv_picEditImage);
            ImageView closeView = mAddView.findViewById(R.id.iv_picEditClose);

            imageView.setImageBitmap(bitmap);
            mAddView.setOnTouchListener(getMultiTouchListener());
            // The view is added both to the overlay, which is what gets rendered, and to
            // mAddedViews, whose size feeds the next MultiTouchListener; its close button removes
            // it from both.
            mAddLayout.addView(mAddView, params1);
            mAddedViews.add(mAddView);
            closeView.setOnClickListener(v -> {
                mAddedViews.remove(mAddView);
                mAddLayout.removeView(mAddView);
            });
        } else {
            //动态添加文字
            View mAddView = mLayoutInflater.inflate(R.layout.pic_edit_text, null);
            TextView mTextView = mAddView.findViewById(R.id.tv_picEditText);
            ImageView closeView = mAddView.findViewById(R.id.iv_picEditClose);
            ImageView editView = mAddView.findViewById(R.id.iv_picEdit);
            // If the text layout has no tv_picEditText, nothing is added to the overlay.
            if (mTextView != null) {
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setText("点击编辑");
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text1));
                // Horizontal text allows up to 30 ems per line; vertical text is limited to one
                // em, so the characters wrap one per line.
                if (type == 0) {
                    mTextView.setMaxEms(30);
                } else {
                    //竖版给个参数的默认值
                    mTextView.setMaxEms(1);
                }

                //监听事件的添加
                mAddView.setOnTouchListener(getMultiTouchListener());
                mAddLayout.addView(mAddView, params2);
                mAddedViews.add(mAddView);
                closeView.setOnClickListener(v -> {
                    mAddedViews.remove(mAddView);
                    mAddLayout.removeView(mAddView);
                });

                // The edit button opens EditFragment with the current text and colour, then
                // applies the text, colour and alpha that come back.
                editView.setOnClickListener(v -> {
                    String text = mTextView.getText().toString();
                    int textColor = mTextView.getCurrentTextColor();
                    EditFragment fragment = EditFragment.show(mActivity, text, textColor);
                    fragment.setOnTextEditorListener((inputText, colorCode, alpha) -> {
                        mTextView.setText(inputText);
                        mTextView.setTextColor(colorCode);
                        mTextView.setAlpha(alpha);
                    });
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings eventStrings) {
        // Only add_sticker events that carry a sticker are handled. Its image, if any, is placed
        // on the overlay, and a nonzero stickerType reloads that type into the library strip so
        // the new sticker appears there.
        if (eventStrings.getEvent().equals("add_sticker") && eventStrings.getSticker() != null) {
            Sticker sticker = eventStrings.getSticker();
            if (sticker.getPicData() != null && sticker.getPicData().length > 0) {
                addStickerToParent(0, BitmapFactory.decodeByteArray(sticker.getPicData(), 0, sticker.getPicData().length), 0);
            }
            if (sticker.getStickerType() != 0) {
                updateStickLayout(sticker.getStickerType());
            }
        }
    }

    //视频合成类要在线程中执行
    class VideoMarkerTask extends AsyncTask<Object, Object, Boolean> {

        /**
         * Selects the variant: for mirroring, 0 is horizontal and 1 vertical; for reversing, 0
         * calls executeVideoReverse and 1 executeAVReverse. It stays 0 for the save constructor.
         */
        private int type;
        /**
         * The task's own input copy; it is deleted after a mirror or reverse run.
         */
        private String path;
        /**
         * Holds the overlay image path given by the save step; it stays null for the int
         * constructor.
         */
        private String audio;

        /**
         * Used only by the save step.
         */
        public VideoMarkerTask(String path, String audio) {
            this.audio = audio;
            this.path = path;
        }

        /**
         * Used by mirroring and reversing.
         */
        public VideoMarkerTask(String path, int type) {
            this.type = type;
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            // The dialog title follows mOperationMode; for MODE_SPEED or 0 no dialog is created
            // here.
            if (mOperationMode == MODE_MIRROR) {
                mHorizontalProgress = new HorizontalProgressDialog(mActivity, "镜像处理中...");
            } else if (mOperationMode == MODE_REVERSE) {
                mHorizontalProgress = new HorizontalProgressDialog(mActivity, "倒序处理中...");
            } else if (mOperationMode == MODE_SAVE) {
                mHorizontalProgress = new HorizontalProgressDialog(mActivity, "视频生成中...");
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // Opens path to read the video track's duration. If that fails, null is returned
            // before any edit runs and mSavePath keeps its old value.
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            int videoIndex = TrackUtils.selectVideoTrack(mediaExtractor);
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(videoIndex);
            // KEY_DURATION is in microseconds, so dividing by 1000 twice gives seconds, e.g.
            // 12,500,000 becomes 12.5. Only the mirror calls take this value.
            long duration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
            float timeSec = duration / 1000f / 1000f;
            if (mOperationMode == MODE_MIRROR) {
                if (type == 0) {
                    // The editor's returned path replaces mSavePath here, on the background
                    // thread; onPostExecute then reads it on the UI thread.
                    mSavePath = mEditor.executeVideoMirrorH(path, timeSec);
                } else {
                    mSavePath = mEditor.executeVideoMirrorV(path, timeSec);
                }
            } else if (mOperationMode == MODE_REVERSE) {
                if (type == 0) {
                    mSavePath = mEditor.executeVideoReverse(path);
                } else {
                    mSavePath = mEditor.executeAVReverse(path);
                }
            } else if (mOperationMode == MODE_SAVE) {
                // Receives the overlay image path along with the preview's current width and
                // height and offsets 0,0, which match the overlay layer that shares the preview's
                // layout params.
                mSavePath = mEditor.executeScaleOverlay(path, audio,
                        mVideoView.getWidth(), mVideoView.getHeight(), 0, 0);
            }
            // Always returns null, so onPostExecute cannot use its argument to tell success from
            // failure.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // The dialog is dismissed and cleared for every mode before the result is handled.
            if (mHorizontalProgress != null) {
                //隐藏进度条
                if (mHorizontalProgress.isDialogShow()) {
                    mHorizontalProgress.dismiss();
                }
                mHorizontalProgress = null;
            }

            // Saving copies the result into the video save folder, refreshes the media scanner,
            // shows the result dialog and removes the whole temp folder.
            if (mOperationMode == MODE_SAVE) {
                String savePath = Key.SAVE_PATH_VIDEO + "/video_" + TimeUtils.now() + ".mp4";
                if (FileUtils.doCopyFile(mSavePath, savePath)) {
                    MediaScannerConnectionUtils.refresh(mActivity, savePath);
                    showDialog(savePath);
                    LanSongFileUtil.deleteDir(new File(Key.TEMP_SAVE_PATH));
                }
            } else {
                // Other modes delete the input copy and load the new working file with autoplay.
                LanSongFileUtil.deleteFile(path);
                initVideoView(mSavePath, true);
            }
        }
    }
}
