// Stand-in for the Pinduoduo ad-attribution SDK's PAPActionHelper (not served by Maven Central): the
// register event gamesdk/dialog/ZtLoginDialog sends. It records each call in EVENTS and does nothing else.
package com.xunmeng.pap.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PAPActionHelper {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventRegister(int type, boolean success) {
        EVENTS.add("onEventRegister " + type + " " + success);
    }
}
