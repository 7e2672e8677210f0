// Stand-in for OkGo 3's PostRequest: parameters go as a form, multipart when a file is added.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.HttpUrl.Builder url) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.urlParamsMap.forEach((key, values) -> values.forEach(v -> form.add(key, v)));
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.urlParamsMap.forEach((key, values) -> values.forEach(v -> multipart.addFormDataPart(key, v)));
            for (Map.Entry<String, List<java.io.File>> entry : params.fileParamsMap.entrySet()) {
                for (java.io.File file : entry.getValue()) {
                    // Every file goes as application/octet-stream in this stub, unlike OkGo, which
                    // guesses the type from the file name.
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            body = multipart.build();
        }
        return new okhttp3.Request.Builder().url(url.build()).post(body);
    }
}
