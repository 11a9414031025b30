package com.belnemex.gamesdk.utils;

/**
 * 第二版 SDK 的配置常量
 */
public class Constants {

    public static final String SDK_VERSION = com.belnemex.statistics.entity.Constants.SDK_VERSION;

    // QQ 互联与微信开放平台的应用号（占位，接入时替换）
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";

    // 悬浮窗拉取的公告，公告页显示后清空
    public static String NEWS_TITLE = "";
    public static String NEWS_CONTENT = "";
}
