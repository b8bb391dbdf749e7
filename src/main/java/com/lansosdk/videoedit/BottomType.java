package com.lansosdk.videoedit;

/**
 * 底部管理项
 */
public enum BottomType {
	
	/**
	 * Each constant is one bottom-bar editing item; ordinal() follows declaration order.
	 */
	WATER_MARKER,
	IMAGE_STICKER,
	TEXT,
	PAINT,
	LABEL,
	FILTER,
	QR_CODE,
	FRAME,
	SPEED,  //变速
	CROP,  //裁切
    BACK_RUN,//倒放
	MUSIC,  //音乐
	MIRROR, //镜像

}
