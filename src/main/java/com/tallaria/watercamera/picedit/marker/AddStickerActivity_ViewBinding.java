/*
 * Connects AddStickerActivity to its layout. The constructor looks up the title text and the two
 * lists by id, failing if any is missing or of the wrong type, and routes back-button clicks
 * through a debouncing listener to onClick. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.tallaria.watercamera.picedit.marker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class AddStickerActivity_ViewBinding implements Unbinder {
  private AddStickerActivity target;

  private View backView;

  public AddStickerActivity_ViewBinding(AddStickerActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddStickerActivity_ViewBinding(final AddStickerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'mTitleRecyclerView'", RecyclerView.class);
    target.mStickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.sticker_recycler, "field 'mStickerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The back view is kept so unbind can remove its click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddStickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTitleRecyclerView = null;
    target.mStickerRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
