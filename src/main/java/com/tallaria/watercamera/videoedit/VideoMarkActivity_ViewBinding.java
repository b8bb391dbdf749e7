/*
 * Connects VideoMarkActivity to its layout: the constructor looks up each required view by id,
 * stores most of them in the activity's fields, and attaches debounced click listeners that
 * forward to target.onClick. The views that carry listeners are also kept in this object's own
 * fields so that unbind can detach them later. unbind reverses the binding once, clearing the
 * activity's fields and every listener, and a second call throws.
 */
package com.tallaria.watercamera.videoedit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class VideoMarkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private VideoMarkActivity target;

  /**
   * Each view held here carries a click listener, and keeping it lets unbind remove that listener.
   * The back, heng and shu views have no activity field, so these fields are their only
   * references.
   */
  private View doneView;
  private View playView;
  private View voiceView;
  private View expandView;
  private View addView;
  private View backView;
  private View hengView;
  private View shuView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public VideoMarkActivity_ViewBinding(VideoMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoMarkActivity_ViewBinding(final VideoMarkActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source. A layout without any of
    // these views therefore fails at bind time instead of leaving a null field. The quoted string
    // only names the field or method in that error message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance is then stored in the activity and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
    target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
    doneView = view;
    // Every listener in this constructor forwards to the single target.onClick, which must switch
    // on the view id to tell the buttons apart. The debouncing listener drops a click that arrives
    // before the previous click's re-enable post has run.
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
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mExpandImage' and method 'onClick'");
    target.mExpandImage = Utils.castView(view, R.id.iv_expand, "field 'mExpandImage'", ImageView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomRecycler = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'mBottomRecycler'", RecyclerView.class);
    target.mStickerLibLayout = Utils.findRequiredViewAsType(source, R.id.layout_lib_sticker, "field 'mStickerLibLayout'", LinearLayout.class);
    target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.layout_lib_text, "field 'mTextLayout'", LinearLayout.class);
    target.mStickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mStickerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAddText' and method 'onClick'");
    target.mAddText = Utils.castView(view, R.id.tv_add, "field 'mAddText'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mMirrorGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_mirror, "field 'mMirrorGroup'", RadioGroup.class);
    target.mReverseGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_reverse, "field 'mReverseGroup'", RadioGroup.class);
    target.mBkRecyclerView = Utils.findRequiredViewAsType(source, R.id.bk_recycler, "field 'mBkRecyclerView'", RecyclerView.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", RelativeLayout.class);
    // Only a click handler is wired here, because the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heng, "method 'onClick'");
    hengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shu, "method 'onClick'");
    shuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still has a reference to
    // the activity.
    VideoMarkActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDoneText = null;
    target.mVideoLayout = null;
    target.mVideoView = null;
    target.mPlayImage = null;
    target.mVoiceImage = null;
    target.mExpandImage = null;
    target.mBottomRecycler = null;
    target.mStickerLibLayout = null;
    target.mTextLayout = null;
    target.mStickerRecyclerView = null;
    target.mAddText = null;
    target.mRadioGroup = null;
    target.mMirrorGroup = null;
    target.mReverseGroup = null;
    target.mBkRecyclerView = null;
    target.mAddLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    doneView.setOnClickListener(null);
    doneView = null;
    playView.setOnClickListener(null);
    playView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
    hengView.setOnClickListener(null);
    hengView = null;
    shuView.setOnClickListener(null);
    shuView = null;
  }
}
