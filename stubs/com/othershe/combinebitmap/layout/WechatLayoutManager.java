// Stand-in for the othershe CombineBitmap library's WeChat-style group avatar layout.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * WeChat group avatar layout for 1 to 9 tiles: one tile alone, two columns for 2 to 4 tiles and
 * three columns for 5 to 9. Rows are centred vertically, and the top row, when it is not full, is
 * centred horizontally (3 tiles: one above two; 5 tiles: two above three; 7 tiles: one above
 * three above three). More than 9 bitmaps are cut to the first 9.
 */
public class WechatLayoutManager implements ILayoutManager {
    private static final int MAX_TILES = 9;
    private static final int EMPTY_TILE_COLOR = Color.parseColor("#CCCCCC");

    @Override
    public Rect[] getTileRects(int size, int gap, int count) {
        count = Math.max(0, Math.min(MAX_TILES, count));
        Rect[] rects = new Rect[count];
        if (count == 0) {
            return rects;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int tile = Math.max(1, (size - gap * (columns + 1)) / columns);
        // Rows are centred vertically: 2 rows in a 3-column layout leave a band above and below.
        int top = (size - rows * tile - (rows - 1) * gap) / 2;
        int firstRowCount = count - (rows - 1) * columns;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRowCount : columns;
            int left = (size - inRow * tile - (inRow - 1) * gap) / 2;
            int y = top + row * (tile + gap);
            for (int c = 0; c < inRow; c++) {
                int x = left + c * (tile + gap);
                rects[index++] = new Rect(x, y, x + tile, y + tile);
            }
        }
        return rects;
    }

    @Override
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = bitmaps == null ? 0 : Math.min(MAX_TILES, bitmaps.length);
        Rect[] rects = getTileRects(size, gap, count);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Paint emptyPaint = new Paint();
        emptyPaint.setColor(EMPTY_TILE_COLOR);
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps[i];
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                canvas.drawRect(rects[i], emptyPaint);
                continue;
            }
            canvas.drawBitmap(bitmap, centerSquare(bitmap), rects[i], paint);
        }
        return result;
    }

    /** The largest centred square of the bitmap, so tiles are cropped rather than squashed. */
    private static Rect centerSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
