// Stand-in for the vendor SDK BaseDialog: an untitled dialog on a transparent window whose subclass
// gives the layout, sets up its views in init() (run on first show, after the subclass constructor),
// the width as a share of the screen width, and optional enter/exit animations of the content view.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    private boolean exiting;

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /** Null for no enter animation. */
    protected abstract AnimatorSet setEnterAnim();

    /** Null for no exit animation. */
    protected abstract AnimatorSet setExitAnim();

    /** Dialog width as a share of the screen width (e.g. 0.9f). */
    protected abstract float setWidthScale();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        init();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        exiting = false;
        AnimatorSet enter = setEnterAnim();
        View content = findViewById(android.R.id.content);
        if (enter != null && content != null) {
            enter.setTarget(content);
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exit = setExitAnim();
        View content = findViewById(android.R.id.content);
        if (exit == null || content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (exiting) {
            return;
        }
        exiting = true;
        exit.setTarget(content);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        });
        exit.start();
    }
}
