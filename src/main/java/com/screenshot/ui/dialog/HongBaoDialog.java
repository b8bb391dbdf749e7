/*
 * A red-envelope style dialog with a close view and an open view. Tapping open plays the view's
 * frame animation for two seconds, then reports to OnOpenLickCallback and dismisses. onCreate
 * sizes the window, blocks outside-touch cancelling and wires the views. setTipText and
 * setContentText write to text views found there, so they must be called after the dialog has been
 * shown.
 */
package com.screenshot.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;

import java.util.Timer;
import java.util.TimerTask;

public class HongBaoDialog extends AlertDialog {
    private Context context;
    OnOpenLickCallback callback;
    private ImageView iv_open;
    private TextView tv_tip;
    private TextView tv_context;



    public HongBaoDialog(@NonNull Context context) {
        super(context);
        this.context= context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_hongbao_layout);
        // The context must be an Activity, both here and for runOnUiThread in the timer task.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
        // Touching outside does not close it, so the close view or the end of the open animation
        // dismisses it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.imageView2).setOnClickListener(v-> {dismiss();});
        iv_open = findViewById(R.id.imageView3);
        iv_open.setOnClickListener(v->{
            // Disabling the view stops a second tap from starting another animation and timer.
            v.setEnabled(false);
            // The background of imageView3 must be an AnimationDrawable or this cast fails.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_open.getBackground();
            animationDrawable.start();
            Timer timer =new Timer();
            // After 2000 ms, this task stops the animation, calls the callback and dismisses. It
            // runs on the Timer's thread and posts that work to the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(() -> {
                        animationDrawable.stop();
                        if (callback != null)
                            callback.animFinish();
                        dismiss();
                    });
                }
            },2000);
        });
        tv_tip = findViewById(R.id.textView9);
        tv_context = findViewById(R.id.textView10);

    }
    public void setTipText(String str){
        tv_tip.setText(str);
    }

    public void setContentText(String string){
        tv_context.setText(string);
    }

    /**
     * Read only when the timer fires, so it may be set any time before the two seconds end.
     */
    public void setCallback(OnOpenLickCallback callback){
        this.callback = callback;
    }

    private void initData() {


    }
    public interface  OnOpenLickCallback{
        void animFinish();
    }
}
