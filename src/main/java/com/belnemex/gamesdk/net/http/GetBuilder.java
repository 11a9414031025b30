package com.belnemex.gamesdk.net.http;

public class GetBuilder extends RequestBuilder<GetBuilder> {

    /**
     * 清空已加的参数
     */
    public GetBuilder emptyParams() {
        mParams.clear();
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(mUrl, mParams, false, mProgressActivity);
    }
}
