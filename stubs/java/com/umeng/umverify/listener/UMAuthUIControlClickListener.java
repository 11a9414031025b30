// Stand-in for the Umeng one-key login SDK's UMAuthUIControlClickListener (not served by Maven Central):
// the click callback of the authorisation page that sdk/UmentUtils implements.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
