package com.belnemex.gamesdk.net.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belnemex.gamesdk.net.net.HttpUtility;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.demo.R;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * build() 得到的请求：在工作线程访问网络，在主线程回调
 */
public class RequestCall {

    private final String mUrl;
    private final String mParams;
    private final boolean mPost;
    private final Activity mProgressActivity;

    RequestCall(String url, Map<String, String> params, boolean post, Activity progressActivity) {
        mUrl = url;
        mPost = post;
        mProgressActivity = progressActivity;
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParams = sb.toString();
    }

    /**
     * 返回 ret 为 1 时解析成 bean 交给 onNext，否则 onError(ret 或 http 状态, msg)
     */
    public <T> void execute(final Callback<T> callback) {
        start(new Reply() {
            @Override
            public Runnable onReply(HttpCallResult result) {
                int ret = result.state;
                String msg = result.result;
                T bean = null;
                if (result.state == HttpUtility.CALLRESULT_OK) {
                    try {
                        JSONObject json = new JSONObject(result.result);
                        ret = json.optInt("ret");
                        msg = json.optString("msg");
                        if (ret == 1) {
                            bean = callback.getBeanClass().cast(JsonUtility.createStrongObjectFromJSON(
                                    ReflectionUtils.discoverType(callback.getBeanClass()), result.result));
                        }
                    } catch (Exception e) {
                        ret = -1;
                        msg = "数据解析失败";
                    }
                }
                final T data = bean;
                final int code = ret;
                final String text = msg;
                return new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            callback.onNext(data);
                        } else {
                            callback.onError(code, text);
                        }
                    }
                };
            }
        });
    }

    /**
     * 把返回的原始内容交给回调，请求失败时为空串
     */
    public void executeUnionId(final StringCallback callback) {
        start(new Reply() {
            @Override
            public Runnable onReply(HttpCallResult result) {
                final String body = result.state == HttpUtility.CALLRESULT_OK && result.result != null ? result.result : "";
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(body);
                    }
                };
            }
        });
    }

    private interface Reply {
        Runnable onReply(HttpCallResult result);
    }

    private void start(final Reply reply) {
        if (mProgressActivity != null) {
            ZtLoadingDialog.showDialogForLoading(mProgressActivity, mProgressActivity.getString(R.string.belnemex_is_loading), true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtility http = new HttpUtility();
                HttpCallResult result;
                if (mPost) {
                    result = http.callHttpRequestAndResponse(mUrl, "utf8", mParams, HttpUtility.HttpMethod.POST);
                } else {
                    String url = mParams.length() == 0 ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?") + mParams;
                    result = http.callHttpRequestAndResponse(url, "utf8", "", HttpUtility.HttpMethod.GET);
                }
                new Handler(Looper.getMainLooper()).post(reply.onReply(result));
            }
        }).start();
    }
}
