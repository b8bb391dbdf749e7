/*
 * Centers a left compound drawable and its text as one block: before the parent draws, the canvas
 * is shifted right by half the width left over after the text, drawable padding and drawable
 * width.
 */
package com.tallaria.watercamera.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;

public class DrawableLeftCenterTextView extends PressedTextView {


    public DrawableLeftCenterTextView(Context context) {
        super(context);
    }

    public DrawableLeftCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DrawableLeftCenterTextView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 将左侧图标与文字整体居中绘制
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 of getCompoundDrawables is the left slot; with no left drawable nothing is
            // shifted and the parent draws as usual.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());

                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();

                float allWidth = textWidth + drawablePadding + drawableWidth;
                // Example: a 300 px view with text 100, padding 10 and icon 40 gives 150, so
                // everything is drawn 75 px further right; a block wider than the view gives a
                // negative, leftward shift.
                canvas.translate((getWidth() - allWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }

}
