/*
 * Passes an argument list to the inherited executeWithEncoder, always writing to one fixed
 * temporary file under the external storage root. It falls back through encoder and decoder
 * choices until a run returns 0. Decoder fallback removes the "lansoh264_dec" entry and the
 * argument just before it from argv, so the caller's list is changed in place. A successful run
 * returns the output path; otherwise the file is deleted and null is returned.
 */
package com.lansosdk.videoedit;

import android.os.Environment;
import android.util.Log;

import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoMarkerEditor extends VideoEditor {
    private static final String TAG = "VideoMarkerEditor";


    /**
     * Public and static, so every instance and caller shares the one output file mDir + mTempName.
     */
    public static String mDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String mTempName = "/temp_video.mp4";
    
    
    @Override
    public String executeAutoSwitch(List<String> argv){
        // Passes 0 when encodeBitRate is not positive, otherwise the configured rate.
        int bitrate=0;
        if (encodeBitRate > 0) {
            bitrate = encodeBitRate;
        }

        File outFile = new File(mDir + mTempName);
        // A failed create is only printed; the runs still go ahead with the same path.
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String outpath = mDir + mTempName;
        String outResult=null;

        /*
         * 以下逻辑为： 1, 如需软解码, 先移除硬解码参数;
         * 2, 按硬编码或软编码执行, 硬编码出错则改用软编码;
         * 3, 仍出错则改用软解码+软编码再执行.
         */

        if(isForceSoftWareDecoder || checkSoftDecoder()){
            // 如果强制使用软解
            for (int i = 0; i < argv.size(); i++) {
                // With argv [-i, a.mp4, -c:v, lansoh264_dec], i is 3: remove(2) drops "-c:v", the
                // marker shifts to index 2, and the second remove(2) drops it. At i == 0 nothing
                // is removed.
                if ("lansoh264_dec".equals(argv.get(i))) {// 如果是硬解码标识。
                    if (i > 0) {
                        argv.remove(i - 1);// 移除"-c:v"
                        argv.remove(i - 1);// 移除"lansoh264_dec"
                    }
                    break;
                }
            }
        }

        int ret1 = -1;
        if(isForceHWEncoder){
            //用户既定的 硬件编码.
            Log.d(TAG, "开始处理:硬解码+ 硬编码....");
            ret1 = executeWithEncoder(argv,bitrate, outpath, true);
        }else if( isForceSoftWareEncoder || checkSoftEncoder()){
            //用户既定的,(或者判断出来的) : 硬解软编
            Log.d(TAG, "开始处理:硬解码+ 软编码....");
            ret1 = executeWithEncoder(argv,bitrate, outpath, false);
        }else{
            //按硬解码
            Log.d(TAG, "开始处理:硬解码+ 硬编码....");
            ret1 = executeWithEncoder(argv,bitrate, outpath, true);
            if(ret1!=0){
                //硬编码出错, 则改用软编码
                Log.d(TAG, "开始处理:硬解码+ 软编码....");
                ret1 = executeWithEncoder(argv,bitrate, outpath, false);
            }
        }
        // If the first loop already removed the pair, this loop finds no marker and leaves argv
        // unchanged.
        if(ret1 !=0) {
            //按软解码 执行,这一步的软编码 必须执行
            for (int i = 0; i < argv.size(); i++) {
                if ("lansoh264_dec".equals(argv.get(i))) {// 如果是硬解码标识。

                    if (i > 0) {
                        argv.remove(i - 1);// 移除"-c:v"
                        argv.remove(i - 1);// 移除"lansoh264_dec"
                    }
                    break;
                }
            }
            sendEncoderEnchange();
            Log.d(TAG, "开始处理:软解码+ 软编码....");
            ret1 = executeWithEncoder(argv,bitrate, outpath, false);
        }

        // This last run's result is not checked; the output file is deleted and null is returned
        // either way.
        if(ret1 != 0){
            Log.e("LanSoJni", "编码失败, 开始搜集信息...use software decoder and encoder");
            ret1 = executeWithEncoder(argv,bitrate, outpath, false);
            LanSongFileUtil.deleteFile(outpath);
        }else{
            outResult=outpath;
        }
        return outResult;
    }

}
