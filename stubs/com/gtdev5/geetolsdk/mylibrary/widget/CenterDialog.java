// Stand-in for the vendor SDK CenterDialog: a centred, untitled dialog showing a layout; each view
// id given is wired to the OnCenterItemClickListener. If dismissOnClick is true a click on any of
// them but a text field also closes the dialog.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class CenterDialog extends Dialog {
    private final View contentView;
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context activity, int layoutResId, int[] clickIds, boolean dismissOnClick) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(layoutResId, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        if (clickIds != null) {
            for (int id : clickIds) {
                View v = contentView.findViewById(id);
                if (v == null) {
                    continue;
                }
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.OnCenterItemClick(this, view);
                    }
                    if (dismissOnClick && !(view instanceof EditText)) {
                        dismiss();
                    }
                });
            }
        }
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /** Sets the text of the TextView with this id (ignored if there is none). */
    public void setText(int viewId, String text) {
        View v = contentView.findViewById(viewId);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
