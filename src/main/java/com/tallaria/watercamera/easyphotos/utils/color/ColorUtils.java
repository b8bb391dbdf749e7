/*
 * Classifies packed RGB colours as near black or near white by a weighted grey level in the range
 * 0 to 255.
 */
package com.tallaria.watercamera.easyphotos.utils.color;

public class ColorUtils {

    /**
     * @return grey value, weighted red 38 green 75 blue 15
     */
    public static int toGrey(int color) {
        int blue = (color & 0xFF);
        int green = ((color & 0xFF00) >> 8);
        int red = ((color & 0xFF0000) >> 16);

        // The weights sum to 128, so shifting right by 7 divides by 128; for example pure white
        // 0xFFFFFF gives 255*128 >> 7 = 255.
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

    public static boolean isBlackColor(int color) {
        return toGrey(color) < 50;
    }

    public static boolean isWhiteColor(int color) {
        return toGrey(color) > 200;
    }

}
