/*
 * A centred dialog with an input box, five sixths of the screen wide, that hands the typed text to
 * a listener when any chosen view is clicked. The layout constructor stores the layout, the
 * EditText id and the clickable ids. onCreate inflates the layout, finds the EditText and wires
 * the clicks. The setters for length, input type, range, hint and text act on that EditText and do
 * nothing while it is null, so they only take effect once onCreate has run.
 */
package com.screenshot.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tallaria.watercamera.utils.LogUtils;
import com.screenshot.util.InputFilterMinMax;

import org.litepal.R;

public class CenterDialogWithEdit extends AlertDialog implements View.OnClickListener {
    private Context context;
    private OnCenterItemClickListener listener;
    private int layoutResID;
    private int[] listenedItems;  //监听的控件id
    private EditText editText;  //填写的内容
    private int edittextResId;

    public CenterDialogWithEdit(@NonNull Context context) {
        super(context);
    }

    public CenterDialogWithEdit(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CenterDialogWithEdit(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }
    /**
     * Uses the default theme; the context must be an Activity and the id array non-null, since
     * onCreate casts the one and iterates the other.
     */
    public CenterDialogWithEdit(Context context,int layoutResID,int editTextResId,int[] ListendItems){
        super(context);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItems = ListendItems;
        edittextResId = editTextResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth() * 5 / 6;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        editText = ((EditText)findViewById(edittextResId));
        for (int item: listenedItems) {
            findViewById(item).setOnClickListener(this);
        }
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text-input views,
        // which keeps the soft keyboard from appearing for an EditText supplied via
        // setContentView; clearing it lets the keyboard show.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // If the EditText id was not found, an error is logged and the listener receives an
            // empty string instead.
            String string = "";
            if(editText!= null){
                string = editText.getText().toString() ;
            }else{
                LogUtils.e("devlog",this.getClass().toString() + "edittext资源id未找到");
            }
            // The text is read and passed before dismiss, so the listener gets exactly what was in
            // the box at the click.
            listener.OnCenterItemClick(this,v,string);
        }
        dismiss();
    }
    public void setOnCenterClickListener(OnCenterItemClickListener listener){
        this.listener = listener;
    }

    /**
     * setFilters replaces the whole filter array, so this and setInputMaxNum override each other
     * and only the last call applies.
     */
    public void setEms(int num){
        if(editText != null)
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    public void setInputType(int inputType){
        if(editText != null)
            editText.setInputType(inputType);
    }


    public void setInputMaxNum(String min,String max){
        if(editText != null)
           editText.setFilters(new InputFilter[]{new InputFilterMinMax(min,max)});
    }

    public void setTitle(int txtRsId , String message){
        TextView tv_title = findViewById(txtRsId);
        if(tv_title != null)
            tv_title.setText(message);
        else
            LogUtils.e("devlog",this.getClass().toString() + "text资源id未找到");
    }
    public void setEditHint(String hint){
        if(editText!= null)
            editText.setHint(hint);
    }

    public void setEditText(String message){
        if(editText != null){
            editText.setText(message);
            // Places the cursor after the last character: for "abc" the selection is set to 3.
            editText.setSelection(message.length());
        }

    }
    /**
     * Forwards to the id-based overload with R.id.title from the imported R class.
     */
    public void setTitle(String message){
        setTitle(R.id.title,message);
    }
    public interface OnCenterItemClickListener{
        void OnCenterItemClick(CenterDialogWithEdit dialog , View view, String message);
    }
}
