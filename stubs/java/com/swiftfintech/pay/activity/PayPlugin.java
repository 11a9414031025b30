// Stand-in for the SwiftPass (威富通) pay SDK's PayPlugin (not served by Maven Central): the pay
// fragments hand it an order. There is no WeChat here to pay with, so it starts nothing and the
// order stays unpaid.
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
    }
}
