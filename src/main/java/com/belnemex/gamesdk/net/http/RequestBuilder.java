package com.belnemex.gamesdk.net.http;

import android.app.Activity;

import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.MD5;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GetBuilder / PostFormBuilder 共用的参数拼装
 */
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    protected String mUrl;
    protected final Map<String, String> mParams = new LinkedHashMap<String, String>();
    protected Activity mProgressActivity;

    public B url(String url) {
        mUrl = url;
        return self();
    }

    public B addParams(String key, String value) {
        mParams.put(key, value);
        return self();
    }

    /**
     * 接口名 do，同时带上平台接口的公共参数：签名、时间、appid、系统
     */
    public B addDo(String action) {
        long time = System.currentTimeMillis();
        mParams.put("sign", MD5.getMD5String(String.format(BaseService.KEY, ZtBaseInfo.gAppId) + time));
        mParams.put("time", String.valueOf(time));
        mParams.put("do", action);
        mParams.put("appid", ZtBaseInfo.gAppId);
        mParams.put("os", "android");
        return self();
    }

    /**
     * 请求期间显示加载框，由回调负责关闭
     */
    public B isShowprogressDia(boolean show, Activity activity) {
        mProgressActivity = show ? activity : null;
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
