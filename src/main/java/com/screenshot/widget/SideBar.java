/*
 * Draws the 27 entries of LETTERS from top to bottom, each in an equal slot of the padded height,
 * and maps a touch's y back to a slot. dispatchTouchEvent keeps the chosen index in choose, tints
 * the bar while it is touched, updates the optional tip view and calls the listener only when the
 * slot changes. onDraw then draws that entry bold in the selected colour.
 */
package com.screenshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar with the letters A to Z and "#". Touching or sliding over it picks the
 * letter under the finger, shows it in the tip TextView and reports it to the listener.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#3399FF");
    private static final int TOUCH_BACKGROUND = Color.parseColor("#33000000");

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of the letter under the finger, or -1 when not touched. */
    private int choose = -1;
    /**
     * 12sp converted to pixels; the cap on letter size.
     */
    private float maxTextSize;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    /**
     * The view that shows the touched letter in large type. It is made visible while the bar is
     * touched and hidden again on release.
     */
    public void setTextView(TextView textView) {
        this.mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Example: 540 px of height gives 20 px per slot.
        float singleHeight = (float) height / LETTERS.length;
        // The text never grows beyond its slot, so a short bar still fits every letter.
        paint.setTextSize(Math.min(maxTextSize, singleHeight * 0.9f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so the text's ascent-to-descent box sits in the middle of its slot;
        // ascent is negative, hence the minus.
        float baselineShift = (singleHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? TEXT_COLOR_SELECTED : TEXT_COLOR);
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Letters are centred on the full view width; left and right padding are not taken
            // into account.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            float y = getPaddingTop() + singleHeight * i + baselineShift;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int oldChoose = choose;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The letter under the finger; positions above or below the bar pick the first or last.
        int c = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        if (c >= LETTERS.length) {
            c = LETTERS.length - 1;
        }
        // The int cast truncates toward zero, so a y just above the bar already gives 0; this case
        // covers positions farther up.
        if (c < 0 && height > 0) {
            c = 0;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Releasing clears the highlight and hides the tip, but does not call the
                // listener.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Down, move and any other action darken the bar.
                setBackgroundColor(TOUCH_BACKGROUND);
                // Sliding within one letter reports it once; moving to another letter reports that
                // one.
                if (c != -1 && oldChoose != c) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * @param s the touched letter, "A" to "Z" or "#"
         */
        void onTouchingLetterChanged(String s);
    }
}
