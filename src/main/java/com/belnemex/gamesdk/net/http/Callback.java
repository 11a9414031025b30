package com.belnemex.gamesdk.net.http;

/**
 * 请求回调：服务器返回 ret 为 1 时把数据解析成 bean 交给 onNext，否则 onError；都在主线程回调
 */
public abstract class Callback<T> {

    private final Class<T> mClass;

    public Callback(Class<T> cls) {
        mClass = cls;
    }

    Class<T> getBeanClass() {
        return mClass;
    }

    protected abstract void onNext(T bean);

    protected abstract void onError(int ret, String msg);
}
