// Stand-in for the vendor SDK NumberProgressBar: a horizontal bar (0..100) with the percentage
// drawn at the end of the reached part.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private int progress;
    private final int max = 100;
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        reached.setColor(Color.rgb(66, 145, 241));
        unreached.setColor(Color.rgb(204, 204, 204));
        text.setColor(Color.rgb(66, 145, 241));
        text.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (text.descent() - text.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        float bar = 2 * density;
        float gap = 3 * density;
        String label = progress + "%";
        float textW = text.measureText(label);
        float usable = Math.max(0, right - left - textW - 2 * gap);
        float reachedEnd = left + usable * progress / max;
        if (progress > 0) {
            canvas.drawRect(left, cy - bar / 2, reachedEnd, cy + bar / 2, reached);
        }
        float textX = progress > 0 ? reachedEnd + gap : left;
        canvas.drawText(label, textX, cy - (text.descent() + text.ascent()) / 2, text);
        float unreachedStart = textX + textW + gap;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, cy - bar / 2, right, cy + bar / 2, unreached);
        }
    }
}
