/*
 * Builds FFmpeg command lines that mix a music file into a video or change its playback speed,
 * runs them asynchronously and passes success, failure and progress to an OnEditorListener. music
 * and epechangePTS build a CmdList and run it through execCmd and FFmpegCmd. musicNewFFmeg,
 * speedNewFfmpeg and mp3toaac call mobile-ffmpeg directly, joining arguments with a !!!!! marker
 * and splitting on it. Their progress comes from a global statistics callback that reads the
 * static duration field, and musicNewFFmeg also uses the static isCutMusic flag and the prefix
 * from setTempPath, so that state is shared by every call.
 */
package com.lansosdk.videoedit;

import Jni.FFmpegCmd;
import Jni.TrackUtils;
import Jni.VideoUitls;

import VideoHandle.CmdList;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.media.MediaExtractor;
import android.os.Environment;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.blankj.utilcode.util.LogUtils;
import com.lansosdk.videoedit.log.MyLogUtils;
import com.lansosdk.videoedit.utils.MyTimeUtils;

import java.io.File;
import java.io.IOException;

public class MyMusicUtils {
    /**
     * Prefix for the intermediate silent video in musicNewFFmeg; it is joined directly to the file
     * name, so it should end with a separator.
     */
    private static String tempFilePath="";

    /**
     * Mixes audioin into videoin through FFmpegCmd; if videoin cannot be opened the listener gets
     * onFailure.
     */
    public static void music(String videoin, String audioin, String output, float videoVolume, float audioVolume, final OnEditorListener onEditorListener){

        MyLogUtils.d("music() videoin = "+videoin+"; output = "+output+"; videoVolume = "+videoVolume+"; audioVolume = "+audioVolume);

        MediaExtractor mediaExtractor=new MediaExtractor();
        try {
            mediaExtractor.setDataSource(videoin);
        } catch (IOException e) {
            e.printStackTrace();
            onEditorListener.onFailure();
            return;
        }

        int at=TrackUtils.selectAudioTrack(mediaExtractor);

        CmdList cmdList = new CmdList();
        cmdList.append("ffmpeg")
                .append("-y")
                .append("-i")
                .append(videoin);

        MyLogUtils.d("music() at = "+at);

        //当at<0时表示输入文件无音轨, 则不设置音频滤镜并调整映射参数 (此时audioin相当于添加至原视频)
        if(at == -1) {
            // durationUs of the video track is turned into seconds, e.g. 8,500,000 µs becomes 8.5;
            // it is the -t applied to the added audio, so that track is cut to the video length.
            float duration= mediaExtractor.getTrackFormat(TrackUtils.selectVideoTrack(mediaExtractor)).getLong("durationUs") / 1000f / 1000f;
            // With no audio to mix, both streams are copied without re-encoding and the audio file
            // is muxed in as it is.
            cmdList.append("-ss").append("0").append("-t").append(duration).append("-i").append(audioin).append("-acodec").append("copy").append("-vcodec").append("copy");
        }
        else {
            // The original audio is scaled by videoVolume and the music by audioVolume, aloop
            // repeats the music endlessly, and amix with duration=first stops the mix when the
            // video's own audio ends. For example, 0.5 and 1.0 give full-level music over a
            // half-volume soundtrack. Only the video and the mix are mapped; the video is copied
            // and the mix is downmixed to two channels.
            cmdList
                    .append("-i").append(audioin)
                    .append("-filter_complex").append("[0:a] volume="+videoVolume+"[a0];[1:a] volume="+audioVolume+",aloop=loop=-1[a1];[a0][a1]amix=inputs=2:duration=first[m0]")
                    .append("-map").append("0:v")
                    .append("-map").append("[m0]")
                    .append("-ac").append("2")
                    .append("-c:v").append("copy");
        }
        cmdList.append(output);
        // The extractor is released only after the last read of its track formats.
        mediaExtractor.release();

        execCmd(cmdList, VideoUitls.getDuration(videoin), onEditorListener);
    }

    /**
     * Converts the CmdList to an array and hands it to FFmpegCmd.exec with a listener that
     * forwards onSuccess, onFailure and onProgress to the caller's listener unchanged.
     */
    private static void execCmd(CmdList cmdList, long duration, final OnEditorListener onEditorListener){
        MyLogUtils.d("execCmd() cmd = "+cmdList+"; duration = "+duration);

        String[] cmds = cmdList.toArray(new String[cmdList.size()]);

        // cmdLog joins the arguments with no separator and is only used for logging.
        String cmdLog="";
        for (String i:cmds
        ) {
            cmdLog=cmdLog+i;
        }
        MyLogUtils.d("execCmd() cmdLog = "+cmdLog);

        FFmpegCmd.exec(cmds, duration,  new OnEditorListener() {
            @Override
            public void onSuccess() {
                onEditorListener.onSuccess();
            }
            @Override
            public void onFailure() {
                onEditorListener.onFailure();
            }
            @Override
            public void onProgress(float percent) {
                onEditorListener.onProgress(percent);

            }
        });
    }

    /**
     * Set this before calling musicNewFFmeg with isCleanAudio, because the temporary silent video
     * is written under this prefix.
     */
    public static void setTempPath(String path){
        tempFilePath=path;
    }
    /**
     * Drives mobile-ffmpeg directly. Without isCleanAudio it runs one command that either mixes or
     * appends the new audio. With isCleanAudio it first strips the original audio into a temp file
     * and starts the muxing command only from that run's callback, so the two runs happen strictly
     * in order. Progress comes from a global statistics callback that divides elapsed time by the
     * static duration.
     */
    public static void musicNewFFmeg(String videoin, String audioin, String output, float videoVolume, float audioVolume, final OnEditorListener onEditorListener,boolean isCleanAudio){
        MyLogUtils.d("music() videoin = "+videoin+"; output = "+output+"; videoVolume = "+videoVolume+"; audioVolume = "+audioVolume);

        MediaExtractor mediaExtractor=new MediaExtractor();
        try {
            mediaExtractor.setDataSource(videoin);
        } catch (IOException e) {
            e.printStackTrace();
            onEditorListener.onFailure();
            return;
        }

        int at=TrackUtils.selectAudioTrack(mediaExtractor);
        StringBuilder cmd = new StringBuilder();

        MyLogUtils.d("music() at = "+at);

        if (!isCleanAudio) {
            //当at<0时表示输入文件无音轨, 则不设置音频滤镜并调整映射参数 (此时audioin相当于添加至原视频)
            if (at == -1) {
                // Writes the shared static duration, in seconds, that the statistics callback
                // below divides by.
                duration = mediaExtractor.getTrackFormat(TrackUtils.selectVideoTrack(mediaExtractor)).getLong("durationUs") / 1000f / 1000f;
                cmd.append("-i");
                cmd.append("!!!!!");
                cmd.append(""+videoin);
                cmd.append("!!!!!");
                // Both inputs are stream-copied into an MPEG-TS container written to output,
                // whatever its file extension.
                cmd.append("-i").append("!!!!!").append(audioin).append("!!!!!").append("-c").append("!!!!!").append("copy").append("!!!!!")
                        .append("-f").append("!!!!!").append("mpegts").append("!!!!!").append("-y").append("!!!!!").append(""+output);
            } else {
                cmd.append("-i");
                cmd.append("!!!!!");
                cmd.append(""+videoin);
                cmd.append("!!!!!");

                // -stream_loop -1 repeats the music input indefinitely, and -shortest together
                // with amix duration=first ends the output with the video's audio, so short music
                // is repeated and long music is cut. Audio is re-encoded to AAC while the video is
                // copied. The static duration is not written in this branch.
                cmd.append("-stream_loop").append("!!!!!").append("-1").append("!!!!!").append("-i").append("!!!!!").append(""+audioin).append("!!!!!")
                        .append("-filter_complex").append("!!!!!")
                        .append("[0:a] volume="+videoVolume+"[a0];[1:a] volume="+audioVolume+",aloop=loop=-1[a1];[a0][a1]amix=inputs=2:duration=first[m0]").append("!!!!!")
                        .append("-map").append("!!!!!").append("0:v").append("!!!!!")
                        .append("-map").append("!!!!!").append("[m0]").append("!!!!!")
                        .append("-c:v").append("!!!!!").append("copy").append("!!!!!")
                        .append("-c:a").append("!!!!!").append("aac").append("!!!!!")
                        .append("-shortest").append("!!!!!").append(""+output);

                Log.v("ffmpegLogInfo", "path is = " + output);
            }

            mediaExtractor.release();

            // Passing null removes any log callback that mp3toaac or speedNewFfmpeg registered,
            // since mobile-ffmpeg callbacks are global.
            Config.enableLogCallback(null);

            Config.enableStatisticsCallback(new StatisticsCallback() {
                @Override
                public void apply(Statistics statistics) {
                    Log.v("ffmpegLogInfo", "time = " + statistics.getTime());
                    System.out.println(statistics);

                    if (duration != 0) {
                        // Statistics time is in milliseconds and duration is in seconds, so the
                        // ratio is a fraction from 0 to 1: 4,250 ms of an 8.5 s video gives 0.5.
                        float progress = (float) (statistics.getTime() + 0) / (float) (duration * 1000 + 0);
                        onEditorListener.onProgress(progress);

                        if (progress > 99) {
                            Log.v("ffmpegLogInfo", "进度条大于99");
                        }
                    }

                    Log.v("ffmpegLogInfo", statistics.toString() + "********durring" + duration);
                }
            });

            // Splitting on the !!!!! marker produces the argument array, so paths with spaces stay
            // single arguments; a path that contained the marker would be split apart.
            FFmpeg.executeAsync(cmd.toString().split("!!!!!"), new ExecuteCallback() {

                @Override
                public void apply(final long executionId, final int returnCode) {
                    // A cancelled run is reported to the listener as onSuccess, the same as a
                    // completed one.
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        LogUtils.i("Async command execution completed successfully.");
                        onEditorListener.onSuccess();

                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        onEditorListener.onSuccess();
                    } else {
                        onEditorListener.onFailure();
                    }
                }
            });
        }else {
            // The static duration is set before either command runs; the second command also uses
            // it for -t.
            duration = mediaExtractor.getTrackFormat(TrackUtils.selectVideoTrack(mediaExtractor)).getLong("durationUs") / 1000f / 1000f;
            mediaExtractor.release();
            Config.enableLogCallback(null);
            // 先去掉原视频音轨，再与新音频合成；去音轨阶段不回调进度
            isCutMusic=true;
            Config.enableStatisticsCallback(new StatisticsCallback() {
                @Override
                public void apply(Statistics statistics) {
                    Log.v("ffmpegLogInfo", "time = " + statistics.getTime());
                    System.out.println(statistics);
                    if (!isCutMusic){
                        if (duration != 0) {
                            float progress = (float) (statistics.getTime() + 0) / (float) (duration * 1000 + 0);
                            onEditorListener.onProgress(progress);

                            if (progress > 99) {
                                Log.v("ffmpegLogInfo", "进度条大于99");
                            }
                        }

                        Log.v("ffmpegLogInfo", statistics.toString() + "********durring" + duration);
                    }
                }
            });
            // The temp name includes MyTimeUtils.formatNow(), so repeated runs get distinct files
            // as long as that value differs between them.
            String temp = tempFilePath + "temp_" + MyTimeUtils.formatNow() + ".mp4";
            // First pass: copies only the video stream into the temp file, with -an dropping the
            // audio and -y overwriting any existing file.
            FFmpeg.executeAsync(new StringBuilder("-i" + "!!!!!").append(""+videoin).append("!!!!!").append("-c:v").append("!!!!!").append("copy")
                    .append("!!!!!").append("-an").append("!!!!!").append("-y")
                    .append("!!!!!").append(""+temp).toString().split("!!!!!"), new ExecuteCallback() {

                @Override
                public void apply(final long executionId, final int returnCode) {
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        LogUtils.i("Async command execution completed successfully.");

                        // cmd is still empty in this branch, so the second command starts here; it
                        // captures temp and reads the static duration.
                        cmd.append("-y").append("!!!!!");
                        // The silent temp video and the endlessly looped music are stream-copied
                        // into MPEG-TS. -t duration cuts the result to the video length, e.g. 8.5
                        // s, because the looped input never ends on its own.
                        cmd.append("-i").append("!!!!!").append(""+temp).append("!!!!!")
                                .append("-stream_loop").append("!!!!!").append("-1").append("!!!!!")
                                .append("-i").append("!!!!!").append(audioin).append("!!!!!")
                                .append("-c").append("!!!!!").append("copy").append("!!!!!")
                                .append("-f").append("!!!!!").append("mpegts").append("!!!!!")
                                .append("-t").append("!!!!!").append(""+duration).append("!!!!!")
                                .append(""+output);

                        String[] cmds = cmd.toString().split("!!!!!");
                         // The flag is cleared just before the second run starts, so the
                         // statistics callback reports progress only for this run.
                         isCutMusic=false;
                        FFmpeg.executeAsync(cmds, new ExecuteCallback() {

                            @Override
                            public void apply(final long executionId, final int returnCode) {
                                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                                    // The temp file is deleted only on success; after a cancel or
                                    // failure it stays on disk.
                                    File file = new File(temp);
                                    file.delete();
                                    onEditorListener.onSuccess();

                                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                                    // On cancel the statistics callback is removed before success
                                    // is reported.
                                    Config.enableStatisticsCallback(null);
                                    onEditorListener.onSuccess();
                                } else {
                                    onEditorListener.onFailure();
                                }
                            }
                        });


                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        onEditorListener.onSuccess();
                    } else {
                        onEditorListener.onFailure();
                    }
                }
            });


        }
    }
    static String SCREEN_VIDEO_PATH= Environment.getExternalStorageDirectory().getPath()+ File.separator+".ScreenCaptures"+File.separator;
    /**
     * mp3toaac writes its fixed-name output temp_aac.aac inside this folder.
     */
    static String TEMP_SAVE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath()+ "/LP_TEMP_WATER";
    /**
     * Runs a synchronous conversion to 192 kbit/s AAC. It returns the AAC path when FFmpeg exits
     * with 0 and otherwise the original mp3 path, so the caller gets a path either way.
     */
    public static String mp3toaac(String mp3FilePath) {
        String tempAudioPath=TEMP_SAVE_PATH + File.separator+"temp_aac.aac";
        File file=new File(tempAudioPath);
        // An earlier output is removed first, because every conversion reuses the same file name.
        if (file.exists()) {
            file.delete();
        }

        // The log callback stays registered for later mobile-ffmpeg commands until another
        // enableLogCallback call replaces it.
        Config.enableLogCallback(new LogCallback() {

            @Override
            public void apply(LogMessage message) {

                String log=com.arthenica.mobileffmpeg.Config.getLastCommandOutput();

                Log.v("ffmpegLogInfo",message.getText());
            }
        });
        int result= FFmpeg.execute(new StringBuilder("-i"+"!!!!!").append(""+mp3FilePath).append("!!!!!")
                .append("-c:a").append("!!!!!").append("aac")
                .append("!!!!!").append("-b:a").append("!!!!!").append("192k")
                .append("!!!!!").append(""+tempAudioPath).toString().split("!!!!!"));

        if (result==0){
            return tempAudioPath;
        }
        return  mp3FilePath;
    }

    /**
     * Expected output length in seconds. musicNewFFmeg and speedNewFfmpeg write it and their
     * statistics callbacks read it, so overlapping runs share one value.
     */
    static float duration = 0;
    /**
     * True during the audio-strip pass of musicNewFFmeg, which keeps that pass from reporting
     * progress.
     */
    public static boolean  isCutMusic =true;

    /**
     * Applies the same speed change as epechangePTS, but runs it through mobile-ffmpeg, scales the
     * output to srcWidth x srcHeight and reports progress against the sped-up duration.
     */
    public static void speedNewFfmpeg(String videoPath,String output,float times, EpEditor.PTS pts, int srcWidth, int srcHeight, final OnEditorListener onEditorListener){
        // Sizes are rounded down to even numbers, e.g. 721 gives (int)360.5 = 360 and then 720,
        // because 4:2:0 video encoding needs even dimensions.
        srcWidth=(int)((srcWidth+0f)/2f)*2;
        srcHeight=(int)((srcHeight+0f)/2f)*2;
        //获取这段视频的原长度，如果长度获取不了则不执行命令
        MediaExtractor mediaExtractor=new MediaExtractor();
        try {
            mediaExtractor.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            onEditorListener.onFailure();
            return;
        }
        duration = mediaExtractor.getTrackFormat(TrackUtils.selectVideoTrack(mediaExtractor)).getLong("durationUs") / 1000f / 1000f;
        mediaExtractor.release();

        // An out-of-range factor fails immediately, but duration has already been overwritten with
        // the source length by this point.
        if(times<0.25f||times>4f){//参数不合理
            Log.e("ffmpeg","times can only be 0.25 to 4");
            onEditorListener.onFailure();
        }else{//执行改变速度
            CmdList cmdList = new CmdList();
            cmdList.append("-y")
                .append("-i")
                .append(videoPath);

            // atempo accepts factors from 0.5 to 2, so outside that range two filters are chained:
            // 0.25 becomes atempo=0.5,atempo=0.5 and 3 becomes atempo=2.0,atempo=1.5.
            String atempo="atempo="+times;
            if(times<0.5f){
                atempo="atempo=0.5,atempo="+times/0.5f;
            }else if(times>2f){
                atempo="atempo=2.0,atempo="+times/2f;
            }
            Log.v("ffmpeg","atempo:"+atempo);

            // VIDEO rescales timestamps by 1/times (times 2 gives setpts=0.5*PTS) and drops audio
            // with -an. AUDIO changes only the audio tempo. ALL does both and maps the two
            // filtered streams.
            switch (pts){
                case VIDEO:
                    cmdList.append("-filter_complex").append("[0:v]setpts="+1f/times+"*PTS").append("-an");
                    break;
                case AUDIO:
                    cmdList.append("-filter:a").append(atempo);
                    break;
                case ALL:
                    cmdList.append("-filter_complex").append("[0:v]setpts="+1f/times+"*PTS[v];[0:a]"+atempo+"[a]").append("-map").append("[v]").append("-map").append("[a]");
                    break;
            }

            //changePTS video final
            cmdList.append("-preset").append("superfast")
                    .append("-vsync").append("2")
                    .append("-s").append(srcWidth + "x" + srcHeight)
                    .append(output);


            double videoDuration = VideoUitls.getDuration(videoPath);
            String[] cmdArray=new String[cmdList.size()];
            for (int i=0;i<cmdList.size();i++){
                cmdArray[i]=cmdList.get(i);
            }

            Config.enableLogCallback(new LogCallback() {

                @Override
                public void apply(LogMessage message) {

                    String log=com.arthenica.mobileffmpeg.Config.getLastCommandOutput();

                    Log.v("ffmpegLogInfo",log+"********durring"+duration);
                }
            });

            // The previous statistics callback is cleared before this call's callback is
            // installed; only one is active at a time.
            Config.enableStatisticsCallback(null);
            Config.enableStatisticsCallback(new StatisticsCallback() {
                @Override
                public void apply(Statistics statistics) {
                    Log.v("ffmpegLogInfo", "time = " + statistics.getTime());
                    System.out.println(statistics);
                    if (duration != 0) {
                        float progress = (float) (statistics.getTime() + 0) / (float) (duration * 1000 + 0);
                        onEditorListener.onProgress(progress);
                        Log.v("ffmpegLogInfo", statistics.toString() + "********durring" + duration);
                    }

                }
            });

            // Set after the callback is registered but before the run starts, so progress is
            // measured against the output length. A 10 s clip at times 2 gives 5 s, and 2,500 ms
            // of statistics time then reads as 0.5.
            duration=(float)((duration+0)/times);
            FFmpeg.executeAsync(cmdArray, new ExecuteCallback() {

                @Override
                public void apply(final long executionId, final int returnCode) {
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        onEditorListener.onSuccess();

                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        onEditorListener.onSuccess();
                    } else {
                        onEditorListener.onFailure();
                    }
                }
            });


        }
    }

    /**
     * 变速特效，
     * @param videoPath
     * @param output 输出视频地址
     * @param times 0.25~4 变速的倍数  v倍速变PTS 则为1/v
     * @param pts
     * @param onEditorListener
     */
    public static void epechangePTS(String videoPath,String output,float times, EpEditor.PTS pts,  final OnEditorListener onEditorListener){
        if(times<0.25f||times>4f){//参数不合理
            Log.e("ffmpeg","times can only be 0.25 to 4");
            onEditorListener.onFailure();
        }else{//执行改变速度
            // The command starts with the literal ffmpeg, the same CmdList form that music()
            // passes to execCmd.
            CmdList cmdList = new CmdList();
            cmdList.append("ffmpeg")
                .append("-y")
                .append("-i").append(videoPath);

            String atempo="atempo="+times;
            if(times<0.5f){
                atempo="atempo=0.5,atempo="+times/0.5f;
            }else if(times>2f){
                atempo="atempo=2.0,atempo="+times/2f;
            }
            Log.v("ffmpeg","atempo:"+atempo);

            switch (pts){
                case VIDEO:
                    cmdList.append("-filter_complex").append("[0:v]setpts="+1f/times+"*PTS").append("-an");
                    break;
                case AUDIO:
                    cmdList.append("-filter:a").append(atempo);
                    break;
                case ALL:
                    cmdList.append("-filter_complex").append("[0:v]setpts="+1f/times+"*PTS[v];[0:a]"+atempo+"[a]").append("-map").append("[v]").append("-map").append("[a]");
                    break;
            }

            //changePTS video final
            cmdList.append("-preset").append("superfast")
                    .append("-vsync")
                    .append("2")
                    .append(output);


            float videoDuration = VideoUitls.getDuration(videoPath);
            // The duration passed for progress is the source length divided by times and truncated
            // to long, e.g. 9 / 2 gives 4.
            execCmd(cmdList, (long) (videoDuration/times), onEditorListener);
        }
    }
}
