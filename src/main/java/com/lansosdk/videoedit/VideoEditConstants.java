/*
 * Holds shared string keys, integer codes, a file name, a width-to-height ratio and a filter list
 * as static members of a class that cannot be instantiated.
 */
package com.lansosdk.videoedit;

import com.lansosdk.videoedit.filter.MagicFilterType;

import java.io.File;

public class VideoEditConstants {
	private VideoEditConstants(){}
	//存放临时预览 文件夹
	public static final String PRE_VIEW_PATH = "PRE_VIDEO_PATH";

	//存放最终 宽度和高度
	public static final String FINAL_VIDEO_WIDTH = "final_video_width";
	public static final String FINAL_VIDEO_HEIGHT = "final_video_height";

	public static final String ADD_STICKER = "add_sticker";
	public static final int CLOSE_VIDEO_EDIT_VIEW  = 1897;
	public static final int ADD_CODD  = 1899;
	public static final int EVENT_REFRESH_PATH  = 1990;

	/**
	 * Not final, so any code can change this ratio at runtime for every reader.
	 */
	public static float VIDEO_WIDTH_HEIGHT  = 0.85f;
	public static final String BUCKET_ALL = "gt-mgr-files";

	public static final int UPDATE_CODE = 1898;
	/**
	 * The File.separator prefix lets callers append it straight to a directory path.
	 */
	public static final String FIRST_USE_VIDEOEDIT = File.separator + "VideoEditwssysp.ini";

	public static final String WATER_LABLE = "674";
	// 滤镜效果集合
	public static MagicFilterType[] types = new MagicFilterType[]{
			MagicFilterType.NONE, MagicFilterType.WARM,
			MagicFilterType.COOL, MagicFilterType.HUDSON,
			MagicFilterType.WARM, MagicFilterType.N1977
	};
}
