// Stand-in for the Umeng one-key login SDK's UMVerifyHelper (not served by Maven Central): only what
// sdk/UmentUtils calls. It answers as a device where phone-number verification is not available:
// checkEnvAvailable() is false and every token request is reported to the listener as failed.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    private static final String ENV_NOT_AVAILABLE = "{\"msg\":\"本机号码认证环境不可用\"}";
    private UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getVerifyToken(int timeout) {
        fail();
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void fail() {
        if (listener != null) {
            listener.onTokenFailed(ENV_NOT_AVAILABLE);
        }
    }
}
