// Stand-in for the Ulopay H5 pay library's CheckOderManager (not served by Maven Central): the pay
// fragments ask it for an order's state. Nothing can be paid here, so it answers "NOTPAY".
package com.ulopay.android.h5_library.manager;

import android.app.Activity;

public class CheckOderManager {
    public interface QueryPayListener {
        void getPayState(String payState);
    }

    public void checkState(Activity activity, String url, String id, QueryPayListener listener) {
        listener.getPayState("NOTPAY");
    }
}
