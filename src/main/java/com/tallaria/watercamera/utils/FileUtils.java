/*
 * Static file helpers: a buffered copy that reports success, a null-safe existence check, and a
 * recursive delete of a folder's contents.
 */
package com.tallaria.watercamera.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies and checks.
 */
public class FileUtils {

    /**
     * Copies src to dst, making dst's folder; false when src is missing or the copy fails.
     */
    public static boolean doCopyFile(String src, String dst) {
        File in = new File(src);
        // A missing source, or a source that is a directory, returns false before anything is
        // created.
        if (!in.isFile()) {
            return false;
        }
        File out = new File(dst);
        // A bare file name has no parent, so there is no folder to make.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until end of stream (-1). An existing dst is overwritten.
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        // A null path counts as not existing, so the File constructor is never called with null.
        return path != null && new File(path).exists();
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void clearDir(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read. In that case
        // nothing is deleted.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because a directory can only be deleted once it is
                // empty.
                clearDir(file);
            }
            // Delete results are ignored. A file that fails to delete stays, and the loop goes on.
            file.delete();
        }
    }
}
