package com.belnemex.sdk.net;

/**
 * 包头中的一个字段
 */
public class HeaderEntry {

    private final String mKey;
    private final String mValue;

    public HeaderEntry(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
