/*
 * Copies and deletes files on external storage. saveRaw prepares a target under the spzf folder
 * and hands both paths to copyFile, which streams the bytes across; mCopyFile does the same copy
 * from File objects. deleteFile removes a file or a whole directory tree, and clearDir runs that
 * removal on a background thread. Each method catches its own I/O errors and logs them instead of
 * throwing, so callers get no result to check.
 */
package com.lansosdk.videoedit;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MediaUtils {
    private static final String TAG = MediaUtils.class.getCanonicalName();

    /**
     * Private constructor: the class only holds static helpers.
     */
    private MediaUtils() {
        // do nothing
    }

    public static void saveRaw(String path, String filepath) {
        // The spzf directory is created first, with any missing parents, so that createNewFile
        // below has a parent folder to write into.
        File dirFile = new File(Environment.getExternalStorageDirectory()+"/spzf/");
        if(!dirFile .exists()){
            dirFile.mkdirs();
        }
        File  file= new File(path);
        String dd = file.getName();

        // filepath is a name relative to the spzf folder; an existing file there is deleted and
        // recreated, so the copy starts from an empty target.
        File file1 = new File(Environment.getExternalStorageDirectory() + "/spzf/" +filepath);
        if (file1.exists()) {
            file1.delete();
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        copyFile(file.getPath() , file1.getPath());
    }

    /**
     * 通过流文件进行复制文件
     */
    public static void mCopyFile(File oldFile, File newFile) {
        try {
            Log.e(TAG, "fromFile========="+oldFile);
            Log.e(TAG, "toFile========="+newFile);
            FileInputStream fis = new FileInputStream(oldFile);
            FileOutputStream fos = new FileOutputStream(newFile);
            byte[] b = new byte[1024];
            int i;
            // read returns -1 at end of stream; only the i bytes actually read are written, so a
            // short final chunk is not padded with stale buffer bytes.
            while ((i = fis.read(b)) != -1)
                fos.write(b, 0, i);
            fis.close();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.i("复制文件异常", e.toString());
        } catch (IOException e) {
            Log.i("复制文件异常", e.toString());
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            int size = 1444;
            File oldfile = new File(oldPath);
            // A missing source makes the method return without copying or logging anything.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[size];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    /**
     * 清除目录
     */
    public static void clearDir(final String fileDir) {
        // Returns at once; deletion runs on a new thread, so the caller cannot tell when or
        // whether it finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(fileDir);
                deleteFile(file);
            }
        }).start();
    }

    /**
     * 删除文件及文件夹
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // returns null on an I/O error, and then only the directory itself is tried.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            boolean delete = file.delete();
        } else if (file.exists()) {
            boolean delete = file.delete();
        }
    }

}
