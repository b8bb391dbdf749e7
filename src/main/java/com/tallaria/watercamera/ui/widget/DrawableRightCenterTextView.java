/*
 * Centers text and a right compound drawable as one block. The right padding is set to the width
 * left over after text, drawable padding and drawable width, which pulls the drawable next to the
 * text. The canvas is then shifted by half that width before the parent draws.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;

public class DrawableRightCenterTextView extends PressedTextView {


    public DrawableRightCenterTextView(Context context) {
        super(context);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DrawableRightCenterTextView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 将文字与右侧图标整体居中绘制
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 2 of getCompoundDrawables is the right slot; with no right drawable, padding
            // and canvas are left untouched.
            Drawable drawableRight = drawables[2];
            if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());

                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableRight.getIntrinsicWidth();

                float allWidth = textWidth + drawablePadding + drawableWidth;

                // Example: a 300 px view with text 100, padding 10 and icon 40 gets right padding
                // 150, so the icon ends at x 150; the 75 px shift then moves the block to span 75
                // to 225. Left, top and bottom padding become 0, and the cast drops any fraction.
                this.setPadding(0, 0, (int) (getWidth() - allWidth), 0); //右侧留出剩余宽度作为内边距，使右侧图标紧贴文字
                canvas.translate((getWidth() - allWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }

}
