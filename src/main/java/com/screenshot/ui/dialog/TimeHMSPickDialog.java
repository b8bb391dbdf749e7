/*
 * A centred hour-minute-second picker, five sixths of the screen wide, that returns the chosen
 * time as an "HH:mm:ss" string to OnOkClickListener. onCreate finds three DatePickerView wheels,
 * fills them with two-digit values and selects the current time. The fields st_h, st_m and st_s
 * hold the current pick. They are seeded in initData, updated by each wheel's select listener or
 * by setCurentTime, and joined when OK is pressed.
 */
package com.screenshot.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.tallaria.watercamera.R;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeHMSPickDialog extends AlertDialog {
    private Button bt_ok;
    private Button bt_dis;
    private DatePickerView pv_h;
    private DatePickerView pv_m;
    private DatePickerView pv_s;
    private List<String> ls_h;
    private List<String> ls_m;
    private List<String> ls_s;
    private String st_h;
    private String st_m;
    private String st_s;
    private Context context;
    private OnOkClickListener listener;



    /**
     * The listener must be non-null, since the OK button calls it without a check.
     */
    public TimeHMSPickDialog(@NonNull Context context,OnOkClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_time_hms_layout);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() * 5 / 6;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
    }

    private void initView() {
        pv_h = findViewById(R.id.pv_hms_h);
        pv_m = findViewById(R.id.pv_hms_m);
        pv_s = findViewById(R.id.pv_hms_s);
        bt_dis = findViewById(R.id.bt_hms_dis);
        bt_ok = findViewById(R.id.bt_hms_ok);
        bt_dis.setOnClickListener(v->dismiss());
        bt_ok.setOnClickListener(v->{
            // With 9, 5 and 30 picked, the listener receives "09:05:30".
            String time = st_h +":"+st_m+":"+st_s;
            listener.OnClick(time);
            dismiss();
        });
    }


    private void initData() {
        initList();
        // Builds 24 hour entries "00" to "23" and 60 entries each for minutes and seconds, so
        // index i of every list holds formatTimeUnit(i).
        for (int i = 0; i < 24; i++)
            ls_h.add(formatTimeUnit(i));
        for (int i = 0; i < 60; i++)
            ls_m.add(formatTimeUnit(i));
        for (int i = 0; i < 60; i++) {
            ls_s.add(formatTimeUnit(i));
        }
        addListener();
        pv_h.setData(ls_h);
        pv_m.setData(ls_m);
        pv_s.setData(ls_s);
        Calendar calendar =Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        // Because index equals value, selecting by index picks the matching entry: hour 9 selects
        // "09".
        pv_h.setSelected(hour);
        pv_m.setSelected(min);
        pv_s.setSelected(sec);
        // Seeding the fields means pressing OK without scrolling returns the time the dialog
        // opened.
        st_h =  formatTimeUnit(hour);
        st_m =  formatTimeUnit(min);
        st_s =  formatTimeUnit(sec);
    }

    /**
     * Must run after the dialog is shown, because it uses the wheels found in onCreate. getTimeInt
     * with 3, 2 and 1 supplies the hour, minute and second, which are then selected by their
     * two-digit text.
     */
    public void setCurentTime(String time){
        int hour = TimeToStringUtils.getTimeInt(time,3);
        int min = TimeToStringUtils.getTimeInt(time,2);
        int sec = TimeToStringUtils.getTimeInt(time,1);
        st_h =  formatTimeUnit(hour);
        st_m =  formatTimeUnit(min);
        st_s =  formatTimeUnit(sec);
        pv_h.setSelected(st_h);
        pv_m.setSelected(st_m);
        pv_s.setSelected(st_s);
    }

    private void addListener() {
        pv_h.setOnSelectListener(text -> st_h = text);
        pv_m.setOnSelectListener(text -> st_m = text);
        pv_s.setOnSelectListener(text -> st_s = text);
    }

    private void initList(){
        // Creates the lists only once and clears them, so a repeated onCreate does not append
        // duplicate entries.
        if (ls_h== null) ls_h = new ArrayList<>();
        if (ls_m== null) ls_m = new ArrayList<>();
        if (ls_s== null) ls_s = new ArrayList<>();

        ls_h.clear();
        ls_m.clear();
        ls_s.clear();
    }

    private String formatTimeUnit(int timeUnit){
        String string;
        // Pads single digits: 7 becomes "07", while 15 stays "15".
        if(timeUnit < 10){
            string = "0"+String.valueOf(timeUnit);
        }else{
            string = String.valueOf(timeUnit);
        }
        return string;

    }
    public interface OnOkClickListener{
        void OnClick(String dateString);
    }
}
