// Stand-in for the Tencent GDT user-action SDK's ActionUtils (not served by Maven Central): the
// events gamesdk/dialog/ZtLoginDialog sends. It records each call in EVENTS and does nothing else.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionUtils {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onLogin(String method, boolean success) {
        EVENTS.add("onLogin " + method + " " + success);
    }

    public static void onRegister(String method, boolean success) {
        EVENTS.add("onRegister " + method + " " + success);
    }
}
