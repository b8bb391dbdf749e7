// Stand-in for the othershe CombineBitmap library's layout contract.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Places a number of square tiles inside a square picture and draws them.
 */
public interface ILayoutManager {
    /**
     * Where each tile goes.
     *
     * @param size  side of the picture in px
     * @param gap   space between tiles and around them in px
     * @param count number of tiles
     * @return one rectangle per tile, in order
     */
    Rect[] getTileRects(int size, int gap, int count);

    /**
     * Draws the picture: the gap colour as background and each bitmap cropped to its tile. A
     * null bitmap leaves its tile in a light grey.
     */
    Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps);
}
