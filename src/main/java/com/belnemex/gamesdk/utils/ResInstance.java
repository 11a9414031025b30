package com.belnemex.gamesdk.utils;

import android.content.Context;

import com.belnemex.mobile.status.ZtBaseInfo;

/**
 * 按名字查资源 id（同 BelnemexR 的 getIdentifier 方式）
 */
public class ResInstance {

    private static ResInstance mInstance;

    public static synchronized ResInstance getInstance() {
        if (mInstance == null) {
            mInstance = new ResInstance();
        }
        return mInstance;
    }

    private int getIdentifier(String name, String type) {
        Context context = ZtBaseInfo.gContext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }

    public int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    public int getString(String name) {
        return getIdentifier(name, "string");
    }

    public int getStyle(String name) {
        return getIdentifier(name, "style");
    }
}
