// Stand-in for the ByteDance AppLog SDK's GameReportHelper (not served by Maven Central): the game
// events gamesdk/dialog/ZtLoginDialog sends. It records each call in EVENTS and does nothing else.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventLogin(String method, boolean success) {
        EVENTS.add("onEventLogin " + method + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        EVENTS.add("onEventRegister " + method + " " + success);
    }
}
