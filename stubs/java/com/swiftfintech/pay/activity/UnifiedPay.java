// Stand-in for the SwiftPass (威富通) pay SDK's UnifiedPay (not served by Maven Central): the
// WXEntryActivity classes call sendTag() on return from a mini-program pay; nothing is paid here,
// so it reports nothing.
package com.swiftfintech.pay.activity;

import android.app.Activity;

public class UnifiedPay {
    public static void sendTag(Activity activity) {
    }
}
