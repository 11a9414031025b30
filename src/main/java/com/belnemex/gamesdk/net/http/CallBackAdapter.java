package com.belnemex.gamesdk.net.http;

import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.log.Log;

/**
 * 带默认错误处理的回调：出错时关闭加载框
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> cls) {
        super(cls);
    }

    @Override
    protected void onError(int ret, String msg) {
        Log.e("belnemex", "request error " + ret + ":" + msg);
        ZtLoadingDialog.cancelDialogForLoading();
    }
}
