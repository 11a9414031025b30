// Stand-in for the Toutiao AppLog SDK's EventUtils (not served by Maven Central): the conversion
// events the gamesdk login and pay code sends. It records each call in EVENTS and does nothing else.
package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventUtils {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void setRegister(String method, boolean success) {
        EVENTS.add("setRegister " + method + " " + success);
    }

    public static void setLogin(String method, boolean success) {
        EVENTS.add("setLogin " + method + " " + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
            String currency, boolean success, int amount) {
        EVENTS.add("setPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
                + currency + " " + success + " " + amount);
    }
}
