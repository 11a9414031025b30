package com.belnemex.gamesdk.heeypay;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnemex.gamesdk.widget.view.ZtControlAllPay;
import com.belnemex.sdk.net.model.HeepayInfo;
import com.heepay.plugin.api.HeepayPlugin;

/**
 * 汇付宝微信支付的异步任务
 */
public class ZtAsyncTasks {

    /**
     * 向服务器下单（do=sdk_heepay_wx），再把单号交给汇付宝插件
     */
    public class GetHeepayIdTask extends AsyncTask<Void, Void, HeepayInfo> {
        private Activity mActivity;
        private String[] mParams;
        private ZtControlAllPay mPayControl;

        /**
         * @param params 区服 id、金额、用户名、渠道号、订单号
         */
        public GetHeepayIdTask(Activity activity, String[] params, ZtControlAllPay payControl) {
            mActivity = activity;
            mParams = params;
            mPayControl = payControl;
        }

        @Override
        protected HeepayInfo doInBackground(Void... voids) {
            return mPayControl.heepayWechatUpload(mParams[0], mParams[1], mParams[2], mParams[3], mParams[4]);
        }

        @Override
        protected void onPostExecute(HeepayInfo info) {
            if (info == null || info.getToken_id() == null) {
                Toast.makeText(mActivity, "提交数据失败，请重新下单", Toast.LENGTH_SHORT).show();
                return;
            }
            HeepayPlugin.pay(mActivity, info.getToken_id() + "," + info.getAgent_id() + "," + info.getAgent_bill_id() + "," + 30);
        }
    }
}
