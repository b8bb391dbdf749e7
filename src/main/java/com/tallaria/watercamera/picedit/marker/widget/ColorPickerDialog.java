/*
 * Builds its whole layout in code inside onCreate. Every pick goes through setColor. Swatches and
 * the hue bar pass isBase true, which also rebuilds the shade bar's gradient around the new
 * colour. The shade bar passes false, so only mColor and the preview change and its gradient stays
 * anchored to the base. mColor is what the confirm button reports; cancel only dismisses. Both
 * bars are inner classes so they can call setColor and dp directly.
 */
package com.tallaria.watercamera.picedit.marker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lets the user pick a colour: a grid of ready colours, a hue bar for any bright colour, and a
 * shade bar that darkens or lightens it, with a preview. "确定" hands the colour to the listener.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    private static final int COLUMNS = 6;
    /**
     * 24 colours fill four rows of COLUMNS. A count not divisible by COLUMNS would leave a shorter
     * last row whose weighted swatches stretch wider.
     */
    private static final int[] SWATCHES = {
            0xFF000000, 0xFF444444, 0xFF888888, 0xFFCCCCCC, 0xFFFFFFFF, 0xFF795548,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF2D8CF0, 0xFF607D8B
    };

    private final OnColorPickedListener mListener;
    /**
     * The colour the shade bar is built around. It starts black and is applied again at the end of
     * onCreate.
     */
    private int mBaseColor = Color.BLACK;
    /**
     * The colour currently shown in the preview and handed to the listener on confirm.
     */
    private int mColor = Color.BLACK;
    private View mPreview;
    private ShadeBar mShadeBar;

    public ColorPickerDialog(Context context, OnColorPickedListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white background of root show its
            // corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, 1080 px across gives a dialog 918 px wide.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Must come after buildContent so that mPreview and mShadeBar exist. It paints the preview
        // and seeds the shade bar with the base colour.
        setColor(mBaseColor, true);
    }

    private View buildContent() {
        Context context = getContext();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("选择颜色");
        title.setTextSize(17);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Swatch grid, one row of COLUMNS at a time.
        int gap = dp(4);
        // Set on the first pass because 0 % COLUMNS is 0, so it is never null when a swatch is
        // added.
        LinearLayout row = null;
        for (int i = 0; i < SWATCHES.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
                // The first row sits 12 dp below the title; later rows are 4 dp apart.
                rowParams.topMargin = i == 0 ? dp(12) : gap;
                root.addView(row, rowParams);
            }
            final int color = SWATCHES[i];
            View swatch = new View(context);
            GradientDrawable d = new GradientDrawable();
            d.setColor(color);
            d.setCornerRadius(dp(4));
            d.setStroke(1, 0xFFDDDDDD);
            swatch.setBackground(d);
            // color is a per-iteration final copy, so each swatch reports its own colour.
            swatch.setOnClickListener(v -> setColor(color, true));
            // Width 0 with weight 1 gives every swatch in a row an equal share.
            LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Half the gap on each side gives 4 dp between neighbours and 2 dp at the row ends.
            sp.leftMargin = gap / 2;
            sp.rightMargin = gap / 2;
            row.addView(swatch, sp);
        }

        HueBar hueBar = new HueBar(context);
        LinearLayout.LayoutParams hueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(28));
        hueParams.topMargin = dp(14);
        root.addView(hueBar, hueParams);

        mShadeBar = new ShadeBar(context);
        LinearLayout.LayoutParams shadeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(28));
        shadeParams.topMargin = dp(10);
        root.addView(mShadeBar, shadeParams);

        mPreview = new View(context);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32));
        previewParams.topMargin = dp(14);
        root.addView(mPreview, previewParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        buttonsParams.topMargin = dp(12);
        root.addView(buttons, buttonsParams);

        TextView cancel = makeButton("取消", 0xFF999999);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView ok = makeButton("确定", 0xFF2D8CF0);
        ok.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onColorPicked(mColor);
            }
            dismiss();
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    private TextView makeButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * @param isBase true when the colour comes from a swatch or the hue bar (the shade bar then
     *               starts from it), false when it comes from the shade bar
     */
    private void setColor(int color, boolean isBase) {
        if (isBase) {
            mBaseColor = color;
            // mShadeBar is null only before buildContent has run.
            if (mShadeBar != null) {
                mShadeBar.setBaseColor(color);
            }
        }
        mColor = color;
        if (mPreview != null) {
            // A new drawable on each call, because the one already set may be shared with nothing
            // else but is simply replaced.
            GradientDrawable d = new GradientDrawable();
            d.setColor(color);
            d.setCornerRadius(dp(4));
            d.setStroke(1, 0xFFDDDDDD);
            mPreview.setBackground(d);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels: 16 at density 2.75 gives 44.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** A bar of all hues at full brightness; touching it picks the hue under the finger. */
    private class HueBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        HueBar(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Seven stops: hues 0, 60, ..., 300, and a last stop equal to the first, so the bar
            // runs from red back to red.
            int[] colors = new int[7];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
            }
            colors[6] = colors[0];
            // With null positions the stops are evenly spaced, each 1/6 of the width apart.
            mPaint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
            mRect.set(0, 0, w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRoundRect(mRect, dp(4), dp(4), mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Before layout the width is 0, and dividing by it below would give a non-finite
            // fraction.
            if (getWidth() <= 0) {
                return false;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            // Clamped so that dragging past either end keeps the end colour.
            float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            // Hue grows linearly with the touch position: the middle gives about 180 (cyan), and
            // the right edge gives 359.9, just short of a full turn.
            setColor(Color.HSVToColor(new float[]{fraction * 359.9f, 1f, 1f}), true);
            return true;
        }
    }

    /** Black, the base colour and white from left to right; touching it picks a shade. */
    private class ShadeBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        /**
         * Starts black to match the dialog's initial colour.
         */
        private int mBase = Color.BLACK;

        ShadeBar(Context context) {
            super(context);
        }

        void setBaseColor(int color) {
            mBase = color;
            updateShader();
            invalidate();
        }

        private void updateShader() {
            // Before layout there is no width. onSizeChanged calls this again once the bar has a
            // size, so a base set early still shows.
            if (getWidth() > 0) {
                mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                        new int[]{Color.BLACK, mBase, Color.WHITE}, null, Shader.TileMode.CLAMP));
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mRect.set(0, 0, w, h);
            updateShader();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRoundRect(mRect, dp(4), dp(4), mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (getWidth() <= 0) {
                return false;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            int color;
            // The left half blends from black to the base and the right half from the base to
            // white. For example, 0.25 is halfway to the base and 0.75 is halfway from the base to
            // white.
            if (fraction < 0.5f) {
                color = mix(Color.BLACK, mBase, fraction * 2f);
            } else {
                color = mix(mBase, Color.WHITE, (fraction - 0.5f) * 2f);
            }
            // Passes false so the base, and with it this bar's gradient, stays as it is.
            setColor(color, false);
            return true;
        }

        /**
         * Blends each channel linearly and rounds. The result is always opaque. Example: black to
         * 0xFF2196F3 at 0.5 gives red 17, green 75 and blue 122.
         */
        private int mix(int from, int to, float t) {
            int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t);
            int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t);
            int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
            return Color.rgb(r, g, b);
        }
    }
}
