/*
 * Connects CardInfoActivity's seven view fields and its four clickable views to the activity, and
 * reverses this in unbind. Each field is looked up by id under the source root and cast to its
 * declared type. Clicks on back, WeChat, phone and QQ all pass through a debouncing listener to
 * the activity's single onClick switch. unbind nulls the activity fields first, then detaches and
 * drops each stored click view, and throws if it is called a second time.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class CardInfoActivity_ViewBinding implements Unbinder {
  private CardInfoActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvWechatView;

  private View tvTelView;

  private View tvQqView;

  public CardInfoActivity_ViewBinding(CardInfoActivity target) {
    // Delegates with the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CardInfoActivity_ViewBinding(final CardInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted field name, when the id is missing or the
    // view has a different type. A layout that lacks any of these ids therefore fails at bind
    // time.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", ImageView.class);
    target.mCardTitleText = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'mCardTitleText'", TextView.class);
    target.mSexImage = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSexImage'", ImageView.class);
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mAreaText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mCodeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing wrapper filters out rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four click ids share one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardInfoActivity target = this.target;
    // Because target is set to null just below, a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mHeadImage = null;
    target.mCardTitleText = null;
    target.mSexImage = null;
    target.mAreaText = null;
    target.mContentText = null;
    target.mCodeImage = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
  }
}
