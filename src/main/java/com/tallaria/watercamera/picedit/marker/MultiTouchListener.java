/*
 * Turns raw touch events on one view into a drag, a pinch-to-scale and a two-finger turn by
 * editing the view's translation, scale and rotation, and reports the end of each gesture. One
 * finger moves the view once it passes the touch slop. A second finger starts a pinch: scale and
 * rotation are set from their start values, and translation shifts by the change of the finger
 * midpoint. Every pointer is first mapped into parent coordinates, so deltas do not depend on the
 * transform being changed. Per-gesture state is reset on each ACTION_DOWN and read by the later
 * events.
 */
package com.tallaria.watercamera.picedit.marker;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.tallaria.watercamera.picedit.marker.models.MoveInfo;

/**
 * Lets one finger drag a view and two fingers pinch (scale) and turn it. The view keeps its layout
 * place; only its translation, scale and rotation change, around its centre.
 * <p>
 * When a gesture ends the view's place is reported as a {@link MoveInfo} relative to photoView
 * (or to the view's parent when photoView is null or not laid out yet). A short touch without
 * moving is reported as a click instead.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Pinch scale is clamped to this range, so a view can shrink to a fifth of its size or grow to
     * ten times it.
     */
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 10f;
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Callbacks of a gesture. All are optional for the touched view to move.
     */
    public interface OnMultiTouchListener {
        /** A finger went down on the view. */
        void onStartMove(View view);

        /** The gesture ended after the view was moved, scaled or turned. */
        void onMoved(int position, View view, MoveInfo moveInfo);

        /** The gesture ended without a move: a tap. */
        void onClick(View view);

        /** The gesture ended (after onMoved or onClick, or when it was cancelled). */
        void onStopMove(View view);
    }

    private final int mPosition;
    private final View mPhotoView;
    private final boolean mIsScalable;
    private final OnMultiTouchListener mListener;

    /**
     * The id, not the index, of the finger that drives a one-finger drag. Ids stay stable while
     * indexes shift as fingers go up.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Where the driving finger was on the previous event, in parent coordinates.
     */
    private final float[] mLastPoint = new float[2];
    private boolean mIsPinching;
    /**
     * Finger distance, finger angle, view scale and view rotation when the pinch started. Each
     * move computes scale and rotation from these start values rather than adding up small
     * changes.
     */
    private float mStartDistance;
    private float mStartAngle;
    private float mStartScale;
    private float mStartRotation;
    /**
     * Finger midpoint on the previous pinch event; translation follows its change step by step.
     */
    private final float[] mLastMid = new float[2];
    /**
     * Set once the finger passes the touch slop or a pinch starts. At the end of the gesture it
     * decides between a move report and a click.
     */
    private boolean mMoved;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * -1 until the first touch, when the slop is read from the touched view's context.
     */
    private int mTouchSlop = -1;

    /**
     * @param position   the view's index among the views moved this way; reported back with the move
     * @param photoView  the view the reported translation is relative to, or null for the parent
     * @param isScalable whether two fingers may scale and turn the view
     * @param listener   gesture callbacks, or null
     */
    public MultiTouchListener(int position, View photoView, boolean isScalable, OnMultiTouchListener listener) {
        mPosition = position;
        mPhotoView = photoView;
        mIsScalable = isScalable;
        mListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mTouchSlop < 0) {
            mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Keep scrolling parents (the photo pager) from taking the gesture over.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Pointer 0 is the only finger present on ACTION_DOWN.
                mActivePointerId = event.getPointerId(0);
                toParent(view, event, 0, mLastPoint);
                // The slop is measured in raw screen coordinates from the down point, which do not
                // move with the view.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mMoved = false;
                mIsPinching = false;
                if (mListener != null) {
                    mListener.onStartMove(view);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mIsScalable && event.getPointerCount() >= 2) {
                    startPinch(view, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsPinching && event.getPointerCount() >= 2) {
                    pinch(view, event);
                } else {
                    // A negative index means the driving finger is not in this event, and the move
                    // is ignored.
                    int index = event.findPointerIndex(mActivePointerId);
                    if (index < 0) {
                        break;
                    }
                    float[] point = new float[2];
                    toParent(view, event, index, point);
                    // The slop check measures from the down point, but mLastPoint keeps updating
                    // meanwhile, so crossing the slop never makes the view jump. Example: with a
                    // slop of 8, a finger at 3, 6 and then 10 px moves the view only by the last 4
                    // px step.
                    if (!mMoved) {
                        float dx = event.getRawX() - mDownRawX;
                        float dy = event.getRawY() - mDownRawY;
                        if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                            mMoved = true;
                        }
                    }
                    if (mMoved) {
                        view.setTranslationX(view.getTranslationX() + point[0] - mLastPoint[0]);
                        view.setTranslationY(view.getTranslationY() + point[1] - mLastPoint[1]);
                    }
                    mLastPoint[0] = point[0];
                    mLastPoint[1] = point[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // getPointerCount still includes the finger going up, so every count here is one
                // higher than the number of fingers left.
                int upIndex = event.getActionIndex();
                int upId = event.getPointerId(upIndex);
                // Carry on dragging with a finger that is still down.
                int keepIndex = -1;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (i != upIndex) {
                        keepIndex = i;
                        break;
                    }
                }
                // When the driving finger lifts, or after any pinch, the drag re-anchors on a
                // remaining finger. The next one-finger move then continues from where that finger
                // is instead of jumping.
                if (keepIndex >= 0 && (upId == mActivePointerId || mIsPinching)) {
                    mActivePointerId = event.getPointerId(keepIndex);
                    toParent(view, event, keepIndex, mLastPoint);
                }
                // Example: with three fingers down and one lifting, 3 − 1 = 2 fingers remain and
                // the pinch restarts from them. With two down and one lifting, the pinch ends and
                // dragging carries on.
                if (event.getPointerCount() - 1 >= 2 && mIsScalable) {
                    // Still two fingers or more: start over with the remaining ones.
                    startPinchExcept(view, event, upIndex);
                } else {
                    mIsPinching = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                mIsPinching = false;
                if (mListener != null) {
                    if (mMoved) {
                        mListener.onMoved(mPosition, view, getMoveInfo(view));
                    } else if (event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                        mListener.onClick(view);
                    }
                    mListener.onStopMove(view);
                }
                if (!mMoved) {
                    view.performClick();
                }
                break;
            // A cancelled gesture still reports a finished move, but never a click.
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                mIsPinching = false;
                if (mListener != null) {
                    if (mMoved) {
                        mListener.onMoved(mPosition, view, getMoveInfo(view));
                    }
                    mListener.onStopMove(view);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * The view's present place relative to photoView (or the parent): the centre offset as a
     * fraction of its width and height, the scale and the rotation.
     */
    public MoveInfo getMoveInfo(View view) {
        View ref = mPhotoView;
        // When photoView is missing or has no size yet, the offset is measured against the parent
        // instead. With neither available, the offset is 0.
        if (ref == null || ref.getWidth() <= 0 || ref.getHeight() <= 0) {
            ViewParent parent = view.getParent();
            ref = parent instanceof View ? (View) parent : null;
        }
        float w = ref != null ? ref.getWidth() : 0;
        float h = ref != null ? ref.getHeight() : 0;
        // Example: translationX 150 on a 600 px wide reference gives rx 0.25. Only scaleX is
        // reported, since a pinch always sets both axes to the same value.
        float rx = w > 0 ? view.getTranslationX() / w : 0;
        float ry = h > 0 ? view.getTranslationY() / h : 0;
        return new MoveInfo(rx, ry, view.getScaleX(), normalize(view.getRotation()));
    }

    private void startPinch(View view, MotionEvent event) {
        startPinchExcept(view, event, -1);
    }

    /** Starts a pinch with the first two pointers other than skipIndex. */
    private void startPinchExcept(View view, MotionEvent event, int skipIndex) {
        // pickTwo returns null when fewer than two fingers remain, and that ends pinching.
        int[] idx = pickTwo(event, skipIndex);
        if (idx == null) {
            mIsPinching = false;
            return;
        }
        float[] a = new float[2];
        float[] b = new float[2];
        toParent(view, event, idx[0], a);
        toParent(view, event, idx[1], b);
        mStartDistance = distance(a, b);
        mStartAngle = angle(a, b);
        mStartScale = view.getScaleX();
        mStartRotation = view.getRotation();
        mLastMid[0] = (a[0] + b[0]) / 2f;
        mLastMid[1] = (a[1] + b[1]) / 2f;
        // Two fingers on one point give a distance of 0, and the scale formula divides by it, so
        // pinching stays off. mMoved is set either way, so a gesture that had a second finger
        // never ends as a click.
        mIsPinching = mStartDistance > 0;
        mMoved = true;
    }

    private void pinch(View view, MotionEvent event) {
        int[] idx = pickTwo(event, -1);
        if (idx == null) {
            return;
        }
        float[] a = new float[2];
        float[] b = new float[2];
        toParent(view, event, idx[0], a);
        toParent(view, event, idx[1], b);
        float dist = distance(a, b);
        if (dist > 0 && mStartDistance > 0) {
            // Example: start scale 1, start distance 200 and current distance 300 give 1.5, which
            // lies within 0.2 to 10 and is kept.
            float scale = mStartScale * dist / mStartDistance;
            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        // Rotation adds the change in the finger line's angle since the start, so turning the
        // fingers 30° turns the view 30°.
        view.setRotation(mStartRotation + angle(a, b) - mStartAngle);
        float midX = (a[0] + b[0]) / 2f;
        float midY = (a[1] + b[1]) / 2f;
        // Translation moves by the midpoint's change since the last event, so the view follows
        // both fingers while it scales and turns.
        view.setTranslationX(view.getTranslationX() + midX - mLastMid[0]);
        view.setTranslationY(view.getTranslationY() + midY - mLastMid[1]);
        mLastMid[0] = midX;
        mLastMid[1] = midY;
    }

    /**
     * Returns the indexes, not the ids, of the first two pointers other than skipIndex (-1 skips
     * none), or null.
     */
    private static int[] pickTwo(MotionEvent event, int skipIndex) {
        int first = -1;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                return new int[]{first, i};
            }
        }
        return null;
    }

    /**
     * Maps the pointer from the view's own (moved, scaled, turned) coordinates into its parent's,
     * so movement is measured the same way whatever the view's transform is.
     */
    private static void toParent(View view, MotionEvent event, int index, float[] out) {
        out[0] = event.getX(index);
        out[1] = event.getY(index);
        // The view matrix holds the translation, scale and rotation about the pivot. Mapping
        // through it and then adding left/top gives the point in the parent's coordinates.
        view.getMatrix().mapPoints(out);
        out[0] += view.getLeft();
        out[1] += view.getTop();
    }

    private static float distance(float[] a, float[] b) {
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(float[] a, float[] b) {
        // The angle of the line from a to b in degrees, -180 to 180. It is clockwise on screen
        // because y grows downward.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }

    /** Brings degrees into -180..180. */
    private static float normalize(float degrees) {
        // Java's % keeps the sign, so d starts within -360..360 and one shift of 360 is enough.
        // Examples: 370 → 10, -200 → 160, 270 → -90.
        float d = degrees % 360f;
        if (d > 180f) {
            d -= 360f;
        } else if (d < -180f) {
            d += 360f;
        }
        return d;
    }
}
