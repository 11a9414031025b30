package com.belnemex.gamesdk.net.http;

public class PostFormBuilder extends RequestBuilder<PostFormBuilder> {

    public PostFormBuilder() {
    }

    public PostFormBuilder(String url) {
        mUrl = url;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(mUrl, mParams, true, mProgressActivity);
    }
}
