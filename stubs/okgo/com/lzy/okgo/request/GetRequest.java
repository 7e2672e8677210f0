// Stand-in for OkGo 3's GetRequest: parameters go in the query string.
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.HttpUrl.Builder url) {
        params.urlParamsMap.forEach((key, values) -> values.forEach(v -> url.addQueryParameter(key, v)));
        return new okhttp3.Request.Builder().url(url.build()).get();
    }
}
