/*
 * Shared base for the SDK's HTTP services. It holds the endpoint URLs built from the host
 * constants and the signing key template. It turns a non-200 HttpCallResult into an exception, and
 * it produces the RSA-encrypted, Base64-encoded device id that LoginService sends as the uuid
 * field. Subclasses call HttpUtility's request method, then transformsException, then parse the
 * body.
 */
package com.belnemex.gamesdk.net.service;

import android.os.Handler;
import android.widget.Toast;

import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.exception.NetworkException;
import com.belnemex.sdk.net.exception.TimeoutException;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.gamesdk.net.net.HttpUtility;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.Base64;
import com.belnemex.sdk.net.utilss.RuntimeContext;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.statistics.entity.Constants;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {

    /**
     * String.format fills %s with the appid, and the MD5 of that text followed by the request time
     * becomes the sign parameter.
     */
    public static final String KEY = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";//签名密钥模板，%s 为 appid
    public static final String BASE_URL = "http://" + Constants.BASE_WWW_HOST + "/user/sdk_passport.php";
    public static final String BASE_URL_TEST = "http://" + Constants.BASE_WWW_HOST + "/user/sdk_passport_test.php";
    public static final String BASE_PAY_URL = "http://" + Constants.BASE_WWW_HOST + "/pay/sdk/index.php";//支付参数
    public static final String BASE_DATAUP_URL = "http://" + "msdk." + Constants.BASE_HOST + "/getUserInfo.php";//数据上传
    public static final String DATAS_URL = "http://" + Constants.BASE_WWW_HOST + "/user/sdk_passport.php";
    public static final String NEW_DATAS_URL = "http://" + Constants.BASE_WWW_HOST + "/api/sdk/game.php";
    protected static final String PAY_WFT_WAY = "http://" + Constants.BASE_WWW_HOST + "/pay/p_change.php";


    /**
     * Returns normally only for status 200. A 408 shows a toast and throws TimeoutException. The
     * throw happens at once, while the toast runs later when the main looper takes the posted
     * Runnable. Any other status throws NetworkException carrying the status and the body.
     */
    protected void transformsException(final HttpCallResult objResult) throws Exception {
        if (objResult.state != 200) {
            if (objResult.state == 408) {
                // Toast must run on the main looper, so it is posted from the calling thread
                // instead of being shown directly.
                final Handler handler = new Handler(ZtBaseInfo.gContext.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(ZtBaseInfo.gContext, "连接超时，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                throw new TimeoutException();
            } else {
                throw new NetworkException("服务器异常::" + objResult.state + "|result:" + objResult.result);
            }
        }
    }

    /**
     * 使用私钥对UDID进行加密
     * @return 加密后的字串
     * @throws Exception
     */
    public static String encryptUDID() throws Exception {
        if (ApplicationContext.shareContext().privateKey == null)
            throw new IllegalArgumentException("私钥不能为空");
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID))
            throw new IllegalArgumentException("UDID不能为空");


        // PKCS#1 v1.5 padding caps the plaintext at the key's byte length minus 11, e.g. 117 bytes
        // for a 1024-bit key. A longer UDID makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
        // getBytes() without an argument uses the platform default charset.
        byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
        RuntimeContext.writeDebugMsg("BelnemexSDK", new String(enBytes));
        // Base64 turns the binary ciphertext into text that fits in the form body.
        String encrypted = Base64.encode(enBytes);
        RuntimeContext.writeDebugMsg("BelnemexSDK", "encrypted:" + encrypted);
        return encrypted;
    }

}
