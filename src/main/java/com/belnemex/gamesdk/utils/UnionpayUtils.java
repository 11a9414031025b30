package com.belnemex.gamesdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * 银联支付：交易流水号交给手机上的银联支付控件，结果从 onActivityResult 的 pay_result 返回
 */
public class UnionpayUtils {

    private static final String UNIONPAY_PACKAGE = "com.unionpay";
    private static final int REQUEST_CODE = 10;

    /**
     * @param tn   服务器下单返回的交易流水号
     * @param mode "00" 正式环境
     */
    public static void pay(Activity activity, String tn, String mode) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(UNIONPAY_PACKAGE);
        if (intent == null) {
            throw new ActivityNotFoundException("未安装银联支付控件");
        }
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
