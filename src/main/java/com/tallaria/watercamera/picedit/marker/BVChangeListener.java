/*
 * Callbacks for brush views being added or removed and for drawing starting or stopping.
 */
package com.tallaria.watercamera.picedit.marker;

import com.tallaria.watercamera.picedit.marker.widget.BrushView;

public interface BVChangeListener {
    void onViewAdd (BrushView brushView);
    void onViewRemoved (BrushView brushView);
    void onStartDrawing();
    void onStopDrawing();
}
