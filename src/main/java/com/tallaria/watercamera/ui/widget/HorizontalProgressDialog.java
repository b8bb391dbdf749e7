/*
 * Wraps an AlertDialog whose window gets a custom layout with a title, a progress bar and a
 * percent label. The constructor shows the dialog, fills its window, looks up the three views and
 * makes it non-cancelable. The other methods then update those views or pass straight through to
 * the dialog, so they rely on the constructor having found them.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallaria.watercamera.R;

import java.text.DecimalFormat;

public class HorizontalProgressDialog {
    private AlertDialog mAlertDialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView titleText;

    private DialogInterface.OnCancelListener mOnCancelListener;

    public HorizontalProgressDialog(Context context, String title) {
        //init dialog
        mAlertDialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme).create();

        //show dialog
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_progress);
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(R.color.transparent);

        //实现沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, the translucent bar flags are dropped, the layout extends under
            // the status and navigation bars, and the status bar is painted transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        //设置标题和进度控件
        titleText = window.findViewById(R.id.tv_title);
        titleText.setText(title);
        progressBar = window.findViewById(R.id.progress);
        progressText = window.findViewById(R.id.tv_percent);

        //设置是否可以取消
        setCancelable(false);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Treats p as a percentage, so 42 shows "42%". The bar's position only agrees with the label
     * while the bar's max is 100.
     */
    public void setProgress(int p) {

        progressBar.setProgress(p);
        progressText.setText(p + "%");
    }

    public void showProgress(boolean isShow) {
        // GONE hides only the bar; the title and percent label stay.
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }


    /**
     * 设置进度条
     *
     * @param progress
     * @param maxProgress
     */
    public void setProgress(int progress, int maxProgress) {
        if (progressBar != null) {
            progressBar.setMax(maxProgress);
            progressBar.setProgress(progress);

            // Example: 45 of 200 gives 22.5, shown as "22.5%" by the one-decimal format. At 99.9
            // or above the label is not written and keeps its last text. A max of 0 gives NaN or
            // infinity, which also fails the check.
            double tmp = ((double) progress / (double) maxProgress) * 100;
            if (tmp < 99.9) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String format = decimalFormat.format(tmp);
                progressText.setText(format + "%");
            }
        }

    }

    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public void setCancelable(boolean isCancel) {
        mAlertDialog.setCancelable(isCancel);
    }

    public boolean isDialogShow() {
        return mAlertDialog.isShowing();
    }
}
