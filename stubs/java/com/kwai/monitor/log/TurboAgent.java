// Stand-in for the Kuaishou ad-attribution SDK's TurboAgent (not served by Maven Central): the
// register event gamesdk/dialog/ZtLoginDialog sends. It records each call in EVENTS and does nothing else.
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onRegister() {
        EVENTS.add("onRegister");
    }
}
