// Stand-in for Tencent YSDK's YSDKApi (not served by Maven Central): only the splash-activity hooks
// that mobile/ZtAPI calls. There is no YingYongBao service here, so they do nothing.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

public class YSDKApi {
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }
}
