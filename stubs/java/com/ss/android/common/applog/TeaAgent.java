// Stand-in for the Toutiao AppLog SDK's TeaAgent (not served by Maven Central): the session hooks
// that mobile/ZtAPI and the gamesdk activities call. It records each call in EVENTS and does nothing else.
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeaAgent {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        EVENTS.add("onResume " + name(context));
    }

    public static void onPause(Context context) {
        EVENTS.add("onPause " + name(context));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
