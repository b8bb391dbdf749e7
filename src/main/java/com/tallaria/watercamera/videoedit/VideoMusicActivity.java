/*
 * Lets the user mix a music track with the video named by the intent's path extra and render the
 * result to a new MP4. The VideoView's prepared MediaPlayer (mMediaPlayer) and a separate
 * mMusicPlayer are started and paused together by playOrPauseVideo. Their volumes come from two
 * seek bars scaled to 0 to 1, and the mute flag overrides both. The music path arrives only
 * through an EventStrings event keyed refresh_music, and until then the done button refuses to
 * render. Rendering passes both paths and both volumes to EpEditor.music and reports progress,
 * success or failure on the UI thread.
 */
package com.tallaria.watercamera.videoedit;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.ui.widget.HorizontalProgressDialog;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.TimeUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 视频添加音乐
 */
public class VideoMusicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitleText;//界面标题
    @BindView(R.id.tv_done)
    TextView mDoneText;  //确定按钮
    @BindView(R.id.layout_video)
    RelativeLayout mVideoLayout;  //视频布局
    @BindView(R.id.videoView)
    VideoView mVideoView;  //视频播放
    @BindView(R.id.iv_play)
    ImageView mPlayImage;  //播放按钮
    @BindView(R.id.iv_voice)
    ImageView mVoiceImage;  //声音开关
    @BindView(R.id.seek1)
    SeekBar mSeekBar1;//原声进度
    @BindView(R.id.per1)
    TextView mPercentText1;
    @BindView(R.id.seek2)
    SeekBar mSeekBar2; //音乐进度
    @BindView(R.id.per2)
    TextView mPercentText2;

    /**
     * Source video path from the intent. It is played in the VideoView, forwarded to
     * SelectMusicActivity and used as EpEditor input.
     */
    private String mPath;
    /**
     * Progress dialog of the running render, or null when none is running. Render callbacks check
     * it before use, so nulling it in onDestroy makes late callbacks do nothing.
     */
    private HorizontalProgressDialog mHorizontalProgress;
    private AudioManager audioManager;
    /**
     * Player the VideoView hands over in its prepared callback. It stays null until then, so
     * volume changes before preparation only update the stored levels.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Player for the chosen music, created in onEventMainThread. It is null until a track is
     * picked.
     */
    private MediaPlayer mMusicPlayer;
    /**
     * When true, both players are held at volume 0 during preview. mVideoVolume and mMusicVolume
     * keep their values, both for when sound returns and for rendering.
     */
    private boolean mIsSilence = false;  //是否静音
    /**
     * Mix levels from 0 to 1, used both for preview and as EpEditor.music's volumes. Rendering
     * does not look at mIsSilence.
     */
    private float mVideoVolume = 1F, mMusicVolume = 0.5F;  //声音
    /**
     * Path of the selected music. Null means there is nothing to mix.
     */
    private String mMusicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_music);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleText.setText("\u6dfb\u52a0\u97f3\u4e50");
        mDoneText.setVisibility(View.VISIBLE);
        mDoneText.setText("\u751f\u6210");
        mPath = getIntent().getStringExtra("path");
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        initVideoView(mPath);

        // Maps seek bar progress to a volume by dividing by 100, so 35 gives 0.35 and 0 gives 0.
        // The new level is applied to the video player at once if that player exists.
        mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPercentText1.setText(progress + "%");

                if (progress == 0) {
                    mVideoVolume = progress;
                } else {
                    mVideoVolume = (float) progress / 100;
                }

                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same mapping for the music level. Until a track is loaded, only the stored value
        // changes.
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPercentText2.setText(progress + "%");

                if (progress == 0) {
                    mMusicVolume = progress;
                } else {
                    mMusicVolume = (float) progress / 100;
                }

                if (mMusicPlayer != null) {
                    mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void initVideoView(String videoPath) {
        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        // Runs once the video is prepared. It fits the view inside mVideoLayout, captures the
        // player, then runs the video briefly while muted.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            int width = mVideoLayout.getWidth();
            int height = mVideoLayout.getHeight();

            // scale ends up as the short side over the long side, so it is at most 1. For
            // 1920x1080 video in a 1080x1500 layout, scale is 0.5625 and w is 843, which fits, so
            // the view becomes 843x1500. In a 600x1500 layout w exceeds 600, so the view becomes
            // 600 wide and 600*1500/843 = 1067 high by integer division.
            float scale = (float) videoWidth / (float) videoHeight;
            if (scale > 1) {
                scale = (float) videoHeight / (float) videoWidth;
            }
            int w = (int) (height * scale);
            if (w > width) {
                layoutParams.width = width;
                layoutParams.height = width * height / w;
            } else {
                layoutParams.width = w;
                layoutParams.height = height;
            }

            mMediaPlayer = mediaPlayer;
            mediaPlayer.setScreenOnWhilePlaying(true);
            mVideoView.setLayoutParams(layoutParams);
            // The video starts and is paused 50 ms later. Both players are muted first so that
            // this start is silent. The volumes stay at 0 until playOrPauseVideo, the voice toggle
            // or a seek bar sets them again.
            mVideoView.start();
            mMediaPlayer.setVolume(0, 0);
            if (mMusicPlayer != null) {
                mMusicPlayer.setVolume(0, 0);
            }
            new Handler().postDelayed(() -> mVideoView.pause(), 50);
        });

        //播放结束
        mVideoView.setOnCompletionListener(mediaPlayer -> mPlayImage.setImageResource(R.mipmap.ic_play));
    }

    @Override
    protected void onDestroy() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlayImage.setImageResource(R.mipmap.ic_play);
        }

        // stop throws if a player is in a state that does not allow it. The catch then still
        // releases both players.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.stop();
                mMusicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.release();
            }
        }

        // Dismisses any render dialog and nulls the field. EpEditor callbacks that arrive after
        // this skip the media scan and the result dialog.
        if (mHorizontalProgress != null) {
            if (mHorizontalProgress.isDialogShow()) {
                mHorizontalProgress.dismiss();
            }
            mHorizontalProgress = null;
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Pausing both players whenever the activity leaves the foreground, including when
        // SelectMusicActivity opens, leaves the video paused for the delayed toggle in
        // onEventMainThread.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlayImage.setImageResource(R.mipmap.ic_play);
        }
        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The copy at mPath lies in Key.TEMP_SAVE_PATH, which the dialog deletes when the user
        // leaves.
        CommonUtils.showExitDialog(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_done, R.id.iv_play, R.id.iv_voice, R.id.add_music})
    public void onClick(View view) {
        // Every bound view routes here, and the view id decides the action.
        switch (view.getId()) {
            case R.id.iv_back:
                // Shows the same exit dialog as the system back key.
                onBackPressed();
                break;
            case R.id.tv_done:
                // Rendering needs a music track. Without one, only a toast is shown.
                if (mMusicPath == null) {
                    ToastUtils.showShortToast("\u8fd8\u6ca1\u6709\u6dfb\u52a0\u97f3\u4e50\u5594");
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mPlayImage.setImageResource(R.mipmap.ic_play);
                }
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }

                mHorizontalProgress = new HorizontalProgressDialog(mActivity, "\u89c6\u9891\u751f\u6210\u4e2d...");
                // The file name changes with TimeUtils.now(), and the file goes under
                // Key.SAVE_PATH_VIDEO.
                String filename = "video_" + TimeUtils.now() + ".mp4";
                String outPath = Key.SAVE_PATH_VIDEO + "/" + filename;
                // Mixes the video's own audio at mVideoVolume with the music at mMusicVolume into
                // outPath. Each callback is wrapped in runOnUiThread so that dialog and view work
                // runs on the main thread, whichever thread calls it.
                EpEditor.music(mPath, mMusicPath, outPath, mVideoVolume, mMusicVolume, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            // The success steps run only while the dialog field is set. In that
                            // case the new file is passed to the media scanner and offered through
                            // showDialog.
                            if (mHorizontalProgress != null) {
                                if (mHorizontalProgress.isDialogShow()) {
                                    mHorizontalProgress.dismiss();
                                }
                                mHorizontalProgress = null;
                                MediaScannerConnectionUtils.refresh(mActivity, outPath);
                                showDialog(outPath);
                            }
                        });

                    }

                    @Override
                    public void onFailure() {
                        runOnUiThread(() -> {
                            // The toast is shown even after onDestroy has cleared the dialog.
                            ToastUtils.showShortToast("\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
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
                                // progress is a fraction, so 0.42 becomes 42. A value past 1.0,
                                // such as 1.03, becomes 103 and is dropped instead of being passed
                                // to the dialog.
                                int mCurProgress = (int) (progress * 100);
                                if (mCurProgress > 100) {
                                    return;
                                }
                                mHorizontalProgress.setProgress(mCurProgress);
                            }
                        });

                    }
                });

                break;
            case R.id.iv_play:
                playOrPauseVideo();
                break;
            case R.id.iv_voice:
                // The flag flips even before the video is prepared, and playOrPauseVideo applies
                // it on the next start. Volumes and the icon change here only once the video
                // player exists.
                mIsSilence = !mIsSilence;
                if (mMediaPlayer != null) {
                    if (mIsSilence) {
                        mMediaPlayer.setVolume(0, 0);
                        if (mMusicPlayer != null) {
                            mMusicPlayer.setVolume(0, 0);
                        }
                    } else {
                        mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
                        if (mMusicPlayer != null) {
                            mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
                        }
                    }

                    mVoiceImage.setImageResource(mIsSilence ? R.mipmap.ic_voice_no : R.mipmap.ic_voice);

                }
                break;
            case R.id.add_music:

                // Only the music is paused here. The video is paused by onPause when the selection
                // screen takes over.
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }

                Intent intent = new Intent(this, SelectMusicActivity.class);
                intent.putExtra("path", mPath);
                startActivity(intent);
                break;
        }
    }

    private void playOrPauseVideo() {
        // Pausing stops both players. Starting always starts the video, but sets volumes and
        // starts the music only once mMediaPlayer exists, each player resuming from its own
        // position.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();

            if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                mMusicPlayer.pause();
            }

            mPlayImage.setImageResource(R.mipmap.ic_play);
        } else {
            mVideoView.start();
            if (mMediaPlayer != null) {
                // Muting works through volume instead of skipping playback, so both tracks keep
                // advancing together while silent.
                if (!mIsSilence) {
                    mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);

                    if (mMusicPlayer != null) {
                        mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
                        mMusicPlayer.start();
                    }

                } else {
                    mMediaPlayer.setVolume(0, 0);

                    if (mMusicPlayer != null) {
                        mMusicPlayer.setVolume(0, 0);
                        mMusicPlayer.start();
                    }

                }
            }
            mPlayImage.setImageResource(R.mipmap.ic_stop);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings event) throws IOException {
        // Ignores null events and keys other than refresh_music. An empty path is also ignored,
        // which leaves the current track in place.
        if (event == null || event.getEvent() == null) {
            return;
        }
        String key = event.getEvent();
        if (key.equals("refresh_music")) {
            if (CommonUtils.isEmpty(event.getPath())) {
                return;
            }
            // A fixed marker string means no music: mMusicPath becomes null and no new player is
            // made, while any existing mMusicPlayer is left as it is.
            if (event.getPath().equals("\u65e0")) {
                mMusicPath = null;
            } else {
                mMusicPath = event.getPath();
            }
            if (mMusicPath == null) {
                return;
            }

            // setDataSource and the synchronous prepare throw IOException out of this handler for
            // an unreadable file. The player receives the stored music level before it first
            // plays.
            mMusicPlayer = new MediaPlayer();
            mMusicPlayer.setScreenOnWhilePlaying(true);
            mMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMusicPlayer.setDataSource(mMusicPath);
            mMusicPlayer.prepare();
            if (mMusicPlayer != null) {
                mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
            }

            // After 1000 ms playOrPauseVideo toggles playback. If the video is paused, it starts
            // the video and music together. If the video is already playing, it pauses both.
            new Handler().postDelayed(() -> playOrPauseVideo(), 1000);


        }
    }


}
