/*
 * Wraps an `AlertDialog` that is shown inside the constructor and then filled with the loading
 * layout, so creating the object is what displays it. On Lollipop and above, the window is set to
 * draw behind a transparent status bar. The message text is set and a linear-interpolated
 * animation starts on the loading image. The dialog begins non-cancelable; callers close it with
 * `dismiss()` or re-enable cancel via `setCancelable`.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;

/**
 * 自定义进度框
 */
public class CustomProgressDialog {

    private AlertDialog mAlertDialog;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public CustomProgressDialog(Context context, String msg) {
        mAlertDialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme).create();
        // Showing first lets the `AlertDialog` build its own content, which the `setContentView`
        // below then replaces with the custom layout. Set before `show()`, it would be
        // overwritten.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.common_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        /** 状态栏透明 android 5.0或以上 **/
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //清除透明状态栏的Flag
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏状态
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置透明
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        View loadLayout = window.findViewById(R.id.layout_loading);
        ImageView loadImg = (ImageView) window.findViewById(R.id.iv_loading);
        TextView loadMsg = (TextView) window.findViewById(R.id.tv_loading);
        loadMsg.setText(msg);

        // The loading animation starts only when the inflated layout contains `layout_loading`.
        if (loadLayout != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.custom_loading);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);

            if (anim != null)
                loadImg.startAnimation(anim);
        }

        // A non-cancelable `Dialog` closes neither on the back key nor on an outside touch, so
        // only `dismiss()` removes it.
        this.setCancelable(false);

    }


    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public void setCancelable(boolean cancel) {
        mAlertDialog.setCancelable(cancel); // back键

    }

    public boolean isDialogShow() {
        return mAlertDialog.isShowing();
    }
}
