/*
 * Builds a full-width action sheet pinned to the bottom of the screen. builder() inflates the
 * layout and creates the Dialog, so it must run before any other method, because those use
 * mDialog, mContentLayout and mCancelText. Each addSheetItem appends a text row whose click
 * reports the row's 1-based position and closes the sheet. The cancel line always closes the
 * sheet.
 */
package com.tallaria.watercamera.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallaria.watercamera.R;

/**
 * An action sheet at the bottom of the screen: the items added, then a cancel line.
 */
public class BottomDialog {
    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mContentLayout;
    private TextView mCancelText;

    public BottomDialog(Context context) {
        mContext = context;
    }

    /**
     * Must be called first. Until then the dialog and layout fields are null.
     */
    public BottomDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_sheet, null);
        // Setting the minimum width to the screen width makes the sheet span the whole screen.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        mContentLayout = view.findViewById(R.id.lLayout_content);
        mCancelText = view.findViewById(R.id.tv_cancel);
        mCancelText.setOnClickListener(v -> mDialog.dismiss());
        mDialog = new Dialog(mContext, R.style.BottomDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Anchors the window to the bottom-start corner. Together with the full width, this
            // makes it a bottom sheet.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
        }
        return this;
    }

    public BottomDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Returns nothing, so unlike the other setters it cannot be chained.
     */
    public void setCancelText(String text) {
        mCancelText.setText(text);
    }

    /**
     * An item without an action, such as a question above the choices.
     */
    public BottomDialog addSheetItem(String text, SheetItemColor color) {
        return addSheetItem(text, color, null);
    }

    /**
     * An item that runs the listener with its 1-based position and closes the sheet.
     */
    public BottomDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // Positions count every row already added, including rows with no action. Example: after
        // one title row, the next item is reported as 2.
        final int position = mContentLayout.getChildCount() + 1;
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The color comes from the enum's hex string, for example "#2D8CF0" for MAIN.
        item.setTextColor(Color.parseColor(color.getName()));
        item.setBackgroundResource(R.color.white);
        // Converts 50 dp to pixels. At density 3 this gives 150 px.
        int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // With no listener, the row has no click handler, so tapping it neither acts nor closes
        // the sheet.
        if (listener != null) {
            item.setOnClickListener(v -> {
                listener.onClick(position);
                mDialog.dismiss();
            });
        }
        mContentLayout.addView(item);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Each constant carries a hex color string that Color.parseColor accepts.
     */
    public enum SheetItemColor {
        Black("#333333"),
        MAIN("#2D8CF0");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
