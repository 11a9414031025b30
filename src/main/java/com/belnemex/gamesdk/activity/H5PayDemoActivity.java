package com.belnemex.gamesdk.activity;

import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.net.service.PayService;
import com.belnemex.mobile.log.Log;

/**
 * 支付宝网页支付：打开 intent 中 "url" 的支付页；离开时向服务器查订单，已支付则返回 RESULT_OK
 */
public class H5PayDemoActivity extends ZtWebViewActivity {

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        final String orderId = ZtPlatform.getInstance().mPayParams.getOrderID();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int paid = 0;
                try {
                    paid = new PayService().getPayResult(orderId);
                } catch (Exception e) {
                    Log.e("belnemex", "getPayResult exception:" + e.toString());
                }
                final boolean success = paid == 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(success ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }).start();
    }
}
