/*
 * Collects album options in a chainable builder, where each setter returns the same builder. On
 * start, it registers the image engine with EasyPhotos and opens EasyPhotosActivity, passing only
 * the count and the order-number flag.
 */
package com.tallaria.watercamera.easyphotos;

import android.app.Activity;

import com.tallaria.watercamera.easyphotos.engine.ImageEngine;
import com.tallaria.watercamera.easyphotos.ui.EasyPhotosActivity;

/**
 * Options for one album visit, made by {@link EasyPhotos#createAlbum}.
 * <p>
 * The album has no camera tile (showCamera and the FileProvider authority, which a camera shot
 * would need, are only kept) and no puzzle menu (puzzleMenu is only kept); the puzzle is opened
 * with {@link EasyPhotos#startPuzzleWithPhotos}.
 */
public class AlbumBuilder {

    private final Activity mActivity;
    private final boolean mShowCamera;
    private final ImageEngine mImageEngine;
    private String mFileProviderAuthority;
    private int mCount = 1;
    private boolean mNeedCount;
    private boolean mPuzzleMenu = true;

    AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        mActivity = activity;
        mShowCamera = showCamera;
        mImageEngine = imageEngine;
    }

    /** Authority of the FileProvider a camera shot would be shared through. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        mFileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** Most pictures the user may tick; at least 1. */
    public AlbumBuilder setCount(int selectorMaxCount) {
        // A zero or negative count becomes 1, so setCount(0) still lets one picture be ticked.
        mCount = Math.max(1, selectorMaxCount);
        return this;
    }

    /** Whether each tick shows the order number of the picture instead of a check mark. */
    public AlbumBuilder setNeedCount(boolean needCount) {
        mNeedCount = needCount;
        return this;
    }

    /** Whether the album offers to make a puzzle of the ticked pictures. */
    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        mPuzzleMenu = puzzleMenu;
        return this;
    }

    /**
     * Opens the album; the chosen pictures come back to the activity's onActivityResult with
     * requestCode and RESULT_OK.
     */
    public void start(int requestCode) {
        // The engine goes into the static slot in EasyPhotos before the activity starts, because
        // the album reads it in onCreate; a null engine leaves any earlier one in place.
        EasyPhotos.setImageEngine(mImageEngine);
        EasyPhotosActivity.start(mActivity, requestCode, mCount, mNeedCount);
    }
}
