/*
 * Each touch sequence builds one Stroke. ACTION_DOWN creates a path and a Paint taken from the
 * current settings, MOVE adds smoothed curve segments, and UP or CANCEL appends the stroke to
 * mStrokes. onDraw and getBrushBitmap both paint through drawStrokes, so the screen and the
 * exported bitmap show the same list in the same order. Because every Stroke keeps its own Paint,
 * changing size, colour or opacity affects only strokes started afterwards. The listener hears
 * when drawing starts, when a stroke is added, when drawing stops and when a stroke is undone.
 */
package com.tallaria.watercamera.picedit.marker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tallaria.watercamera.picedit.marker.BVChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer the finger draws strokes on, laid over the photo. Strokes use the brush
 * size (dp), colour and opacity (0-100) set when they were drawn; in eraser mode a stroke wipes
 * earlier strokes (never the photo below). The last stroke can be undone.
 * <p>
 * Touches are taken only in drawing mode; otherwise they pass through to the views below.
 */
public class BrushView extends View {

    /**
     * Pixels the finger must move along either axis before a MOVE extends the path. Smaller moves
     * are skipped and the last point is kept, so jitter adds no tiny segments.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    /** One finished or running stroke with the paint it was drawn with. */
    private static class Stroke {
        final Path path;
        /**
         * Fixed when the stroke starts; later setter calls never change it.
         */
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * The stroke under the finger, or null between touches. It is drawn after the finished strokes
     * but joins mStrokes only when the finger lifts, so undo cannot remove it.
     */
    private Stroke mCurrent;
    /**
     * The last point added to the path. It is the control point for the next quadTo.
     */
    private float mLastX;
    private float mLastY;

    /**
     * False by default, so a new view lets touches through until drawing is switched on.
     */
    private boolean mDrawingMode;
    private boolean mEraser;
    private float mBrushSize = 10;
    private float mEraserSize = 20;
    private int mColor = Color.BLACK;
    /**
     * Percent; newPaint turns it into an alpha from 0 to 255.
     */
    private int mOpacity = 100;
    private BVChangeListener mListener;

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software layer so the eraser's CLEAR mode only wipes this layer's own strokes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrushViewChangeListener(BVChangeListener listener) {
        mListener = listener;
    }

    /** In drawing mode the view takes touches and turns them into strokes. */
    public void setBrushDrawingMode(boolean drawingMode) {
        mDrawingMode = drawingMode;
    }

    public boolean getBrushDrawingMode() {
        return mDrawingMode;
    }

    /** Brush width in dp; also leaves eraser mode. */
    public void setBrushSize(float size) {
        mBrushSize = size;
        mEraser = false;
    }

    public float getBrushSize() {
        return mBrushSize;
    }

    /** Brush colour (its own alpha is replaced by the opacity); also leaves eraser mode. */
    public void setBrushColor(int color) {
        mColor = color;
        mEraser = false;
    }

    public int getBrushColor() {
        return mColor;
    }

    /** Opacity 0-100 of later strokes; also leaves eraser mode. */
    public void setOpacity(int opacity) {
        // Clamped so the alpha computed in newPaint stays within 0 to 255: 150 becomes 100 and -5
        // becomes 0.
        mOpacity = Math.max(0, Math.min(100, opacity));
        mEraser = false;
    }

    public int getOpacity() {
        return mOpacity;
    }

    /** Eraser width in dp. */
    public void setBrushEraserSize(float size) {
        // Unlike the brush setters, this neither enters nor leaves eraser mode. The width is used
        // only while brushEraser is on.
        mEraserSize = size;
    }

    public float getEraserSize() {
        return mEraserSize;
    }

    /** Later strokes wipe what was drawn, until a brush size, colour or opacity is set. */
    public void brushEraser() {
        mEraser = true;
        // Also turns drawing mode on, so erasing works even if drawing was off.
        mDrawingMode = true;
    }

    public boolean isEraser() {
        return mEraser;
    }

    /** Whether there is a stroke to undo. */
    public boolean canUndo() {
        return !mStrokes.isEmpty();
    }

    /**
     * Takes the last stroke away.
     *
     * @return false when there was none
     */
    public boolean undo() {
        if (mStrokes.isEmpty()) {
            return false;
        }
        // Removes only finished strokes; a stroke still under the finger in mCurrent is left
        // alone.
        mStrokes.remove(mStrokes.size() - 1);
        invalidate();
        if (mListener != null) {
            mListener.onViewRemoved(this);
        }
        return true;
    }

    /** Takes every stroke away. */
    public void clearAll() {
        // Unlike undo, this makes no listener call.
        mStrokes.clear();
        // Dropping mCurrent also ends a stroke in progress. The following MOVE and UP events find
        // null and do nothing until the next DOWN.
        mCurrent = null;
        invalidate();
    }

    /**
     * The strokes as a transparent bitmap of this view's size, or null while the view has no size.
     */
    public Bitmap getBrushBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // The bitmap starts fully transparent, so CLEAR strokes wipe only the stroke pixels drawn
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With nothing to paint, this skips allocating an offscreen layer.
        if (mStrokes.isEmpty() && mCurrent == null) {
            return;
        }
        // Strokes are drawn into a separate layer so that CLEAR strokes cannot wipe what the
        // canvas already holds behind this view. restoreToCount then lays the finished layer on
        // top.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawStrokes(canvas);
        canvas.restoreToCount(save);
    }

    private void drawStrokes(Canvas canvas) {
        // Order matters: an eraser stroke clears only strokes listed before it, and a later brush
        // stroke paints over the cleared area again.
        for (Stroke stroke : mStrokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (mCurrent != null) {
            canvas.drawPath(mCurrent.path, mCurrent.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDrawingMode) {
            // Returning false on DOWN gives the whole gesture to the views below, and this view
            // gets none of its later events.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the gesture in the middle of a
                    // stroke.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                Path path = new Path();
                path.moveTo(x, y);
                // A dot for a plain tap.
                path.lineTo(x + 0.1f, y + 0.1f);
                // newPaint reads the current mode, size, colour and opacity now, and the stroke
                // keeps that paint.
                mCurrent = new Stroke(path, newPaint());
                mLastX = x;
                mLastY = y;
                if (mListener != null) {
                    mListener.onStartDrawing();
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    float dx = Math.abs(x - mLastX);
                    float dy = Math.abs(y - mLastY);
                    // Example: from (100,100), a move to (103,102) is skipped, while a move to
                    // (105,101) adds a segment because dx is 5.
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        // Curves to the midpoint of the last point and the new one, using the last
                        // point as control, so consecutive segments join smoothly. The path trails
                        // half a step behind the finger until UP.
                        mCurrent.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                        mLastX = x;
                        mLastY = y;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    // Draws straight to the final point, closing the half-step gap left by the
                    // midpoint curves.
                    mCurrent.path.lineTo(x, y);
                    mStrokes.add(mCurrent);
                    mCurrent = null;
                    invalidate();
                    if (mListener != null) {
                        // onViewAdd is called before onStopDrawing, and only after the stroke is
                        // already in mStrokes, so canUndo is true inside both calls.
                        mListener.onViewAdd(this);
                        mListener.onStopDrawing();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float density = getResources().getDisplayMetrics().density;
        if (mEraser) {
            // Converts dp to pixels with a floor of 1 px: 20 dp at density 3 gives 60 px, and 0 dp
            // gives 1 px.
            paint.setStrokeWidth(Math.max(1f, mEraserSize * density));
            // The colour has no effect under CLEAR, which removes pixels whatever the paint colour
            // is.
            paint.setColor(Color.BLACK);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(Math.max(1f, mBrushSize * density));
            paint.setColor(mColor);
            // Called after setColor so it replaces the colour's own alpha. In integer math,
            // opacity 50 gives 50 * 255 / 100 = 127.
            paint.setAlpha(mOpacity * 255 / 100);
        }
        return paint;
    }
}
