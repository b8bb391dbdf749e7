/*
 * Builds and immediately shows a transparent dialog with two seek bars, each echoing its position
 * as a percentage, and a confirm button that hands both positions to a listener as fractions.
 * Everything happens in the constructor: the dialog is shown, its window gets the custom layout,
 * the views are looked up from that window, and the listeners are attached. Confirming does not
 * close the dialog, so the caller decides when to call dismiss, and isDialogShow reports whether
 * it is still on screen.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallaria.watercamera.R;

public class VolumeDialog {

    private AlertDialog mAlertDialog;
    private SeekBar seekBar1;
    private SeekBar seekBar2;
    private TextView percent1;
    private TextView percent2;
    private TextView confirmText;
    private OnConfirmListener mListener;

    public VolumeDialog(Context context, OnConfirmListener onConfirmListener) {
        // show() runs before setContentView so the custom layout replaces the dialog's default
        // content instead of being overwritten by it.
        mAlertDialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_adjust_volume);
        window.setBackgroundDrawableResource(R.color.transparent);
        // On Lollipop and above the layout extends under transparent status and navigation bars
        // instead of translucent ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //布局稳定
            //布局延伸到导航栏下方
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Lookups must follow setContentView, or they would find no views and return null.
        seekBar1 = (SeekBar) window.findViewById(R.id.seek1);
        seekBar2 = (SeekBar) window.findViewById(R.id.seek2);
        percent1 = (TextView) window.findViewById(R.id.tv_percent1);
        percent2 = (TextView) window.findViewById(R.id.tv_percent2);
        confirmText = (TextView) window.findViewById(R.id.tv_confirm);

        // Back press and outside touches may close the dialog, which never calls the listener.
        setCancelable(true);

        mListener = onConfirmListener;

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value is shown as typed, for example 45 becomes "45%".
                percent1.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                percent2.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The dialog stays open after confirming; with no listener a tap does nothing.
        confirmText.setOnClickListener(view -> {
            if (mListener != null) {
                // Dividing by 100 maps a bar with the default maximum of 100 to 0..1, for example
                // progress 75 gives 0.75.
                float v1 = seekBar1.getProgress() / 100f;
                float v2 = seekBar2.getProgress() / 100f;
                mListener.onConfirmClick(v1, v2);
            }
        });
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public void setCancelable(boolean cancel) {
        mAlertDialog.setCancelable(cancel);
    }

    public boolean isDialogShow() {
        return mAlertDialog.isShowing();
    }


    /**
     * Receives both bar positions, first bar then second, as fractions of 100.
     */
    public interface OnConfirmListener {
        void onConfirmClick(float v1, float v2);
    }
}
