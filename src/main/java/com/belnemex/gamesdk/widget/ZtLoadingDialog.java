package com.belnemex.gamesdk.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.demo.R;

/**
 * 全局唯一的加载框；可在任意线程调用，在主线程显示和关闭
 */
public class ZtLoadingDialog {

    private static CustProgressDialog mLoadingDialog;

    public static void showDialogForLoading(final Activity activity, final String msg, final boolean cancelable) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CommonFunctionUtils.cancelDialog(mLoadingDialog);
                if (activity.isFinishing()) {
                    return;
                }
                mLoadingDialog = new CustProgressDialog(activity, R.style.belnemex_LoginDialog, msg);
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.show();
            }
        });
    }

    public static void cancelDialogForLoading() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CommonFunctionUtils.cancelDialog(mLoadingDialog);
                mLoadingDialog = null;
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
