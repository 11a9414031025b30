package com.belnemex.gamesdk.alipay;

import android.app.Activity;
import android.os.Handler;

import com.belnemex.mobile.log.Log;

/**
 * 支付宝安全支付：把订单交给支付宝，结果串（resultStatus={..};memo={..};result={..}）以 what 发给 Handler。
 * 本工程没有带支付宝 SDK，订单不会被支付，结果总是未支付。
 */
public class ZtMobileSecurePayer {

    public void pay(final String orderInfo, final Handler handler, final int what, Activity activity) {
        Log.i("belnemex", "alipay order: " + orderInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(what, "resultStatus={4000};memo={支付宝支付不可用};result={}").sendToTarget();
            }
        }).start();
    }
}
