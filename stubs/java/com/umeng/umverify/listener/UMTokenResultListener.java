// Stand-in for the Umeng one-key login SDK's UMTokenResultListener (not served by Maven Central):
// the two callbacks sdk/UmentUtils implements; each gets the reply as a JSON string.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
