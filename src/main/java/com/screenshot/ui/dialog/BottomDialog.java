/*
 * Provides a reusable bottom sheet built on AlertDialog. The constructor only stores the layout
 * and the ids to watch. onCreate runs on the first show(); it sets the content, stretches the
 * window across the bottom edge and wires every listed id to onClick. onClick passes the tapped
 * view to the OnBottomItemClickListener and then dismisses, so callers tell buttons apart by view
 * id. The text and visibility helpers need the content view, so they only have an effect after
 * show().
 */
package com.screenshot.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallaria.watercamera.R;

/**
 * Dialog that inflates a given layout at the bottom of the screen, across its full width, and,
 * for each listed view id, reports the click to one listener and then closes.
 */
public class BottomDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Optional; with none set, a listed click just closes the dialog.
     */
    private OnBottomItemClickListener listener;
    private int layoutResID;
    /**
     * A null array means no view gets a click listener; any id that is listed must exist in the
     * layout.
     */
    private int[] listenedItems;

    public BottomDialog(@NonNull Context context, int layoutResID, int[] listenedItems) {
        // The style supplies the sheet's look; size and position are forced later in onCreate.
        super(context, R.style.BottomDialogStyle);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after super.onCreate so this layout replaces AlertDialog's own content.
        setContentView(layoutResID);
        WindowManager.LayoutParams p = window.getAttributes();
        // Width fills the screen and height wraps the layout, so the sheet sits flush along the
        // bottom.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        // The theme's window padding would keep the sheet off the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        if (listenedItems != null) {
            for (int item : listenedItems) {
                // Runs once per creation; an id missing from the layout makes findViewById return
                // null, and this call then throws.
                findViewById(item).setOnClickListener(this);
            }
        }
    }

    @Override
    public void show() {
        // Adds nothing to AlertDialog.show(); the first call is what triggers onCreate.
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The listener runs before dismiss(), so it can still read views in this dialog.
            listener.OnBottomItemClick(this, v);
        }
        // Every listened click closes the dialog, whether or not a listener is set.
        dismiss();
    }

    /**
     * Can be set before or after show(), because onClick reads the field only at click time.
     */
    public void setOnCenterClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only works after show() has run onCreate; an id that is not found is ignored.
     */
    public void setText(int textViewResId, String message) {
        TextView textView = findViewById(textViewResId);
        if (textView != null)
            textView.setText(message);
    }

    /**
     * Hides a view of the layout (no space kept). Only works after show(); an unknown id is
     * ignored.
     */
    public void setViewGone(int viewResId) {
        View view = findViewById(viewResId);
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * Shows a view of the layout. Only works after show(); an unknown id is ignored.
     */
    public void setViewVisible(int viewResId) {
        View view = findViewById(viewResId);
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public interface OnBottomItemClickListener {
        /**
         * view is the tapped view; its id is one of the ids passed to the constructor.
         */
        void OnBottomItemClick(BottomDialog dialog, View view);
    }
}
