// Stand-in for the QQ Connect SDK's Tencent class (not served by Maven Central): only what
// gamesdk/activity/ZtLoginActivity calls. It answers as a device without QQ: login() opens nothing,
// so no login reply ever comes back by itself; the session holds only what the caller sets
// from a reply it got (onActivityResult "key_response").
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private String openId;
    private String accessToken;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, Object listener) {
    }

    public void logout(Activity activity) {
        openId = null;
        accessToken = null;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
    }
}
