// Stand-in for the othershe CombineBitmap library's entry point.
package com.othershe.combinebitmap;

import android.content.Context;

import com.othershe.combinebitmap.helper.Builder;

/**
 * Combines several pictures (group member avatars) into one grid picture:
 * {@code CombineBitmap.init(context).setLayoutManager(..).setSize(..).setBitmaps(..).build()}.
 */
public class CombineBitmap {

    private CombineBitmap() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }
}
