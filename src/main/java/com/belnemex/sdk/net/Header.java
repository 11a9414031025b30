package com.belnemex.sdk.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 网络数据包头：首行与各个头字段
 */
public class Header {

    private String mTopLine;
    private final List<HeaderEntry> mEntries = new ArrayList<HeaderEntry>();

    public void setTopLine(String topLine) {
        mTopLine = topLine;
    }

    public void add(String key, String value) {
        mEntries.add(new HeaderEntry(key, value));
    }

    public boolean isEmpty() {
        return mEntries.isEmpty();
    }

    public Iterator<HeaderEntry> iterator() {
        return mEntries.iterator();
    }
}
