// Stand-in for the Ulopay H5 pay library's WebViewManager (not served by Maven Central): the pay
// fragments open a WeChat H5 pay page with it. There is no WeChat here, so it opens nothing and
// the order stays unpaid (CheckOderManager then reports it so).
package com.ulopay.android.h5_library.manager;

import android.app.Activity;

public class WebViewManager {

    public interface StartPayStateListener {
        void getStartPay(String state);
    }

    public WebViewManager(Activity activity, boolean debug, StartPayStateListener listener) {
    }

    public void showWeiXinView(String url) {
    }
}
