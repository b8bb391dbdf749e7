/*
 * Wires UserInfoActivity's views for ButterKnife. The constructor looks up each required view
 * under the given root, assigns it to the activity's package-private field, and attaches a
 * debouncing click listener to ten views that forwards to the activity's onClick. Each clickable
 * view is also kept in its own field so unbind can detach its listener. unbind reverses all of
 * this once and throws on a second call.
 */
package com.tallaria.watercamera.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; the check there uses it to detect a second call.
     */
    private UserInfoActivity target;

    private View doneView;
    private View backView;
    private View headView;
    private View nickView;
    private View sexView;
    private View birthView;
    private View wxView;
    private View qqView;
    private View signView;
    private View exitView;

    /**
     * Uses the window's decor view as root, so the content view must already be set, as onCreate
     * does before calling ButterKnife.bind.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView calls throw if the id is missing from the layout, and the quoted
        // description names the field or method in the message.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        // tv_done is both a field and a click target, so it is found once, cast to TextView, and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
        target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
        doneView = view;
        // DebouncingOnClickListener ignores a burst of rapid clicks across all such listeners;
        // each click that passes goes to the shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mHeadImage'", RoundedImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mNameText'", TextView.class);
        target.mSexText = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mSexText'", TextView.class);
        target.mBirthdayText = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'mBirthdayText'", TextView.class);
        target.mWxNumberText = Utils.findRequiredViewAsType(source, R.id.tv_user_wx_number, "field 'mWxNumberText'", TextView.class);
        target.mQQNumberText = Utils.findRequiredViewAsType(source, R.id.tv_user_qq_number, "field 'mQQNumberText'", TextView.class);
        target.mSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSignText'", TextView.class);
        // The remaining views are click targets only, so no activity field is set for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClick'");
        nickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birth, "method 'onClick'");
        birthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity; the activity must not touch
        // these views after unbinding.
        target.mTitleText = null;
        target.mDoneText = null;
        target.mHeadImage = null;
        target.mNameText = null;
        target.mSexText = null;
        target.mBirthdayText = null;
        target.mWxNumberText = null;
        target.mQQNumberText = null;
        target.mSignText = null;

        // Detaches the listeners so the views no longer hold the anonymous classes that reference
        // the activity.
        doneView.setOnClickListener(null);
        doneView = null;
        backView.setOnClickListener(null);
        backView = null;
        headView.setOnClickListener(null);
        headView = null;
        nickView.setOnClickListener(null);
        nickView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        birthView.setOnClickListener(null);
        birthView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        signView.setOnClickListener(null);
        signView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
