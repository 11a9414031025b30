package com.belnemex.gamesdk.alipay;

import android.content.Context;
import android.os.Handler;

/**
 * 支付界面交给支付宝安全支付的上下文与结果 Handler
 */
public class ZtMobileSecurePayHelper {

    private static Handler mAllpayHandler;
    private Context mContext;

    public ZtMobileSecurePayHelper(Context context) {
        mContext = context;
    }

    public void setAllpayHandler(Handler handler) {
        mAllpayHandler = handler;
    }
}
