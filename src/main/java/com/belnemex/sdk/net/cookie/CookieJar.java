package com.belnemex.sdk.net.cookie;

import java.util.LinkedHashMap;

/**
 * 服务器下发的 cookie（名称 -> 值）
 */
public class CookieJar extends LinkedHashMap<String, String> {
}
