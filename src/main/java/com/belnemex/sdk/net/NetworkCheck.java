package com.belnemex.sdk.net;

import android.app.Activity;

import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.statistics.util.Util;

/**
 * 网络检查：无网络时提示用户
 */
public class NetworkCheck {

    public static boolean checkNetworkState(Activity activity) {
        if (Util.isNetworkConnected(activity)) {
            return true;
        }
        ToastUtils.toastShow(activity, "网络连接失败，请检查网络设置");
        return false;
    }
}
