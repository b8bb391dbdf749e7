/*
 * A centred custom-layout dialog, four fifths of the screen wide, that reports clicks on chosen
 * views and then closes. The layout constructor stores the layout id and the view ids. onCreate
 * inflates the layout and attaches this dialog as click listener to each id. onClick forwards the
 * tapped view to OnCenterItemClickListener before dismissing. setText and initListView look views
 * up by id, so they only work after onCreate has set the content view.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.ui.interfaces.OnDialogItemClickListener;

public class CenterDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private OnCenterItemClickListener listener;
    private int layoutResID;
    private int[] listenedItems;  //监听的控件id

    public CenterDialog(@NonNull Context context) {
        super(context);
    }

    public CenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CenterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }
    /**
     * Only this constructor stores the context, layout and clickable ids that onCreate reads; the
     * context must be an Activity because onCreate casts it.
     */
    public CenterDialog(Context context,int layoutResID,int[] ListendItems){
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
        // Multiplying before dividing keeps integer precision: a 1080 px wide display gives 1080 *
        // 4 / 5 = 864 px.
        p.width = d.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        if(listenedItems!= null){
            for (int item: listenedItems) {
                // Each id must exist in the layout, as findViewById's result is used directly.
                findViewById(item).setOnClickListener(this);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it can still read the dialog's views; with no
        // listener a click only closes the dialog.
        if(listener != null){
            listener.OnCenterItemClick(this,v);
        }
        dismiss();
    }
    public void setOnCenterClickListener(OnCenterItemClickListener listener){
        this.listener = listener;
    }

    public void setText(int textViewResId,String message){
        TextView textView = ((TextView)findViewById(textViewResId));
        if(textView!= null)
            textView.setText(message);
    }

    /**
     * Needs the content view from onCreate; the item click forwards only position and row id,
     * dropping the parent and the clicked view.
     */
    public <T extends BaseAdapter> void initListView(int listViewResId, T adapter,OnDialogItemClickListener listener){
        ListView listView = (ListView)findViewById(listViewResId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position,id));
    }
    public interface OnCenterItemClickListener{
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
