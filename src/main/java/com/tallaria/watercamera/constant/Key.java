/*
 * Holds the absolute paths of the app's save folders as static strings, built once by init from
 * the external files directory or, when that is unavailable, from the internal files directory.
 */
package com.tallaria.watercamera.constant;

import android.content.Context;

import java.io.File;

/**
 * Directories the app saves into, all under the app's own external files folder.
 * MyApplication sets them with init() before any screen runs.
 */
public class Key {
    public static String SAVE_PATH;//保存的图片、海报、拼图
    public static String SAVE_PATH_VIDEO;//保存的视频
    public static String TEMP_SAVE_PATH;//临时文件
    public static String MUSIC_STORAGE_DIR;//音乐
    public static String TEST;

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // These lines only build path strings and never create the folders; every field stays null
        // until init has run.
        SAVE_PATH = new File(root, "WaterCamera").getAbsolutePath();
        SAVE_PATH_VIDEO = new File(root, "WaterVideo").getAbsolutePath();
        TEMP_SAVE_PATH = new File(root, "LP_TEMP_WATER").getAbsolutePath();
        MUSIC_STORAGE_DIR = new File(root, "Music").getAbsolutePath();
        TEST = new File(root, "Test").getAbsolutePath();
    }
}
