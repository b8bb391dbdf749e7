package com.tallaria.watercamera.picedit.marker;

import android.view.View;

import com.tallaria.watercamera.picedit.marker.models.MoveInfo;
import com.tallaria.watercamera.picedit.marker.models.ViewType;

import java.util.List;

/**
 * What a {@link PicEditor} reports about the stickers and the brush layer of its photo. Sticker
 * positions are indexes into the editor's list of added stickers, in the order they were added.
 */
public interface OnPicEditListener {

    /** A sticker is touched or a brush stroke begins. */
    void onStartViewChangeListener(ViewType viewType);

    /**
     * An already selected sticker was tapped: the caller may edit it.
     *
     * @param currentView the tapped sticker, one of views
     * @param views       the added stickers, in the order they were added
     * @param text        the sticker's text (TEXT only, else null)
     * @param txtColor    the sticker's text colour (TEXT only)
     * @param picData     the sticker's picture as PNG (IMAGE only, else null)
     */
    void onEditChangeListener(View currentView, List<View> views, ViewType viewType, String text, int txtColor, byte[] picData);

    /**
     * A sticker touch or a brush stroke ended, or a stroke was undone. currentView is the BrushView
     * after a stroke or an undo, so its drawing can be kept; it is null for stickers (their place
     * comes through onViewMoveListener).
     */
    void onStopViewChangeListener(ViewType viewType, View currentView);

    /** The sticker at this index (before it was taken out) was deleted with its close control. */
    void onRemoveViewListener(int numberOfAddedViews);

    /** A sticker was added; the argument is how many stickers there are now. */
    void onAddViewListener(int numberOfAddedViews);

    /** The sticker at position was dragged, pinched or turned to where moveInfo says. */
    void onViewMoveListener(int position, View view, MoveInfo moveInfo);

    /** A sticker was touched and wants to become the selected one (answer with PicEditor.onUse). */
    void onUseViewListener(View view);

    /** clearAllViews() took every sticker off the photo. */
    void onRemoveAllViewListener();
}
