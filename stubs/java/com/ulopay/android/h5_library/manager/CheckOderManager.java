// Stand-in for the Ulopay H5 pay library's CheckOderManager (not served by Maven Central): the pay
// fragments ask it for an order's state. Nothing was paid, so it answers "NOTPAY"; only a test may
// set another answer through setPayState.
package com.ulopay.android.h5_library.manager;

import android.app.Activity;

public class CheckOderManager {
    private static String payState = "NOTPAY";

    public interface QueryPayListener {
        void getPayState(String payState);
    }

    public static void setPayState(String state) {
        payState = state;
    }

    public void checkState(Activity activity, String url, String id, QueryPayListener listener) {
        listener.getPayState(payState);
    }
}
