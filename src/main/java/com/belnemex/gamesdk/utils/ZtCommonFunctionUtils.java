package com.belnemex.gamesdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belnemex.mobile.base.CommonFunctionUtils;

public class ZtCommonFunctionUtils {

    /**
     * 是否插有可用的 SIM 卡
     */
    public static boolean readSIMCard(Activity activity) {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void cancelDialog(Dialog dialog) {
        CommonFunctionUtils.cancelDialog(dialog);
    }
}
