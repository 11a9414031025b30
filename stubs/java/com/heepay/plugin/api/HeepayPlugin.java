// Stand-in for the Heepay (汇付宝) pay plug-in's HeepayPlugin (not served by Maven Central): the pay
// fragments hand it "tokenId,agentId,billId,30". There is no WeChat here, so it starts nothing and
// the order stays unpaid.
package com.heepay.plugin.api;

import android.app.Activity;

public class HeepayPlugin {
    public static void pay(Activity activity, String params) {
    }
}
