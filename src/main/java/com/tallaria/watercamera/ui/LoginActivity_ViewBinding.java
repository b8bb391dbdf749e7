/*
 * Connects LoginActivity to its layout. The constructor looks up each view by id, casts it into
 * the activity's fields, and routes clicks on seven views to LoginActivity.onClick through
 * ButterKnife's DebouncingOnClickListener, which drops a repeat click that comes right after
 * another. Every clicked view is also kept here, including three that have no activity field, so
 * unbind can remove their listeners. unbind clears the fields and listeners once; it must follow
 * the constructor and cannot be repeated.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvCode;

  private View viewLlWx;

  private View viewTvTel;

  private View viewIvWx;

  private View viewTvLogin;

  private View viewTvXieyi;

  private View viewTvYingsi;

  /**
   * Binds against the window's decor view, so every id is searched across the whole content of the
   * activity.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from the layout, and they use the quoted
    // description in the error message. The cast variants also fail when the view has a different
    // type.
    target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mTelEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mCodeEdit'", EditText.class);
    // tv_code both fills a field and takes clicks, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'onClick'");
    target.mCodeText = Utils.castView(view, R.id.tv_code, "field 'mCodeText'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.llTelLogin = Utils.findRequiredViewAsType(source, R.id.ll_tel_login, "field 'llTelLogin'", LinearLayout.class);
    target.llWxLogin = Utils.findRequiredViewAsType(source, R.id.ll_wx_login, "field 'llWxLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onClick'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    viewTvTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
    target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_login, tv_xieyi and tv_yingsi have no field on the activity; only their click listener is
    // set.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingsi, "method 'onClick'");
    viewTvYingsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEdit = null;
    target.mCodeEdit = null;
    target.mCodeText = null;
    target.iv_check = null;
    target.llTelLogin = null;
    target.llWxLogin = null;
    target.llWx = null;
    target.tvTel = null;
    target.ivWx = null;

    // Removing the listeners means the views stop holding the anonymous listeners, each of which
    // references the activity.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewTvTel.setOnClickListener(null);
    viewTvTel = null;
    viewIvWx.setOnClickListener(null);
    viewIvWx = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;
    viewTvYingsi.setOnClickListener(null);
    viewTvYingsi = null;
  }
}
