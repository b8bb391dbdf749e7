/*
 * Connects VideoMusicActivity to its layout. The constructor looks up each required view in source
 * and stores it in the activity's fields. It also wires five views through debounced listeners to
 * the single onClick method, which tells them apart by the view passed in. unbind must run exactly
 * once, after the constructor. It clears the activity's view fields and the listeners, so the
 * activity no longer holds the views and the views no longer reach the activity.
 */
package com.tallaria.watercamera.videoedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

/**
 * Binds VideoMusicActivity's views by id and sends every clickable view to target.onClick. The
 * click views are kept in fields so unbind can detach their listeners.
 */
public class VideoMusicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to refuse a
   * second call.
   */
  private VideoMusicActivity target;
  private View doneView;
  private View playView;
  private View voiceView;
  private View backView;
  private View addMusicView;

  public VideoMusicActivity_ViewBinding(VideoMusicActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout; this only works after setContentView, otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public VideoMusicActivity_ViewBinding(final VideoMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // Views that get a listener are found as plain View first and cast afterwards, so the same
    // reference can be kept for unbind; the description string names the field and method in the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
    target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
    doneView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mVideoLayout'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlayImage' and method 'onClick'");
    target.mPlayImage = Utils.castView(view, R.id.iv_play, "field 'mPlayImage'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mVoiceImage' and method 'onClick'");
    target.mVoiceImage = Utils.castView(view, R.id.iv_voice, "field 'mVoiceImage'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekBar1 = Utils.findRequiredViewAsType(source, R.id.seek1, "field 'mSeekBar1'", SeekBar.class);
    target.mPercentText1 = Utils.findRequiredViewAsType(source, R.id.per1, "field 'mPercentText1'", TextView.class);
    target.mSeekBar2 = Utils.findRequiredViewAsType(source, R.id.seek2, "field 'mSeekBar2'", SeekBar.class);
    target.mPercentText2 = Utils.findRequiredViewAsType(source, R.id.per2, "field 'mPercentText2'", TextView.class);
    // The back and add-music views have no activity field; only their listener is bound, and the
    // reference kept here is all unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onClick'");
    addMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMusicActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDoneText = null;
    target.mVideoLayout = null;
    target.mVideoView = null;
    target.mPlayImage = null;
    target.mVoiceImage = null;
    target.mSeekBar1 = null;
    target.mPercentText1 = null;
    target.mSeekBar2 = null;
    target.mPercentText2 = null;

    // Each listener is removed before its view reference is dropped, so neither the view nor the
    // binding keeps the activity or the view alive.
    doneView.setOnClickListener(null);
    doneView = null;
    playView.setOnClickListener(null);
    playView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    backView.setOnClickListener(null);
    backView = null;
    addMusicView.setOnClickListener(null);
    addMusicView = null;
  }
}
