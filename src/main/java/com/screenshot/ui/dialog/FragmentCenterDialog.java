/*
 * A centred custom-layout dialog, four fifths of the screen wide, that reports clicks on the given
 * view ids to OnCenterItemClickListener and then closes. The layout constructor stores the layout
 * and the ids, and onCreate inflates the layout and wires those ids. onClick calls the listener
 * before dismissing. setText looks up its view by id and therefore needs the content view from
 * onCreate.
 */
package com.screenshot.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallaria.watercamera.R;

public class FragmentCenterDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private OnCenterItemClickListener listener;
    private int layoutResID;
    private int[] listenedItems;  //监听的控件id

    public FragmentCenterDialog(@NonNull Context context) {
        super(context);
    }

    public FragmentCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FragmentCenterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }
    /**
     * Only this constructor stores the context, layout and id array; onCreate casts the context to
     * Activity and walks the array directly, so both must be set.
     */
    public FragmentCenterDialog(Context context, int layoutResID, int[] ListendItems){
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItems = ListendItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // On a 720 px wide display this is 720 * 4 / 5 = 576 px.
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        for (int item: listenedItems) {
            // Each listed id must exist in the layout, as the lookup result is used directly.
            findViewById(item).setOnClickListener(this);
        }

    }

    @Override
    public void show() {
        super.show();

    }
    @Override
    public void onClick(View v) {
        // Calling before dismiss lets the listener read views that are still attached.
        if(listener != null){
            listener.OnCenterItemClick(this,v);
        }
        dismiss();
    }
    public void setOnCenterClickListener(OnCenterItemClickListener listener){
        this.listener = listener;
    }

    public void setText(int textViewResId ,String message){
        // A missing id leaves the call with no effect.
        TextView textView = ((TextView)findViewById(textViewResId));
        if(textView!= null)
            textView.setText(message);

    }

    public interface OnCenterItemClickListener{
        void OnCenterItemClick(FragmentCenterDialog dialog , View view);
    }
}
