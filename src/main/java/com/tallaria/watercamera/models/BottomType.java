package com.tallaria.watercamera.models;

/**
 * Reordering constants changes ordinal() values and the order of values().
 */
public enum BottomType {
    WATER_MARKER,//水印
    IMAGE_STICKER,//贴纸大部类
    TEXT,//文字
    PAINT,//画笔
    LABEL,//标签大部类
    FILTER,//滤镜
    QR_CODE,//二维码
    FRAME,//边框
    SPEED,//倍速
    CROP,//裁剪
    BACK_RUN,//倒放
    MUSIC,//添加音乐
    MIRROR//镜像
}
