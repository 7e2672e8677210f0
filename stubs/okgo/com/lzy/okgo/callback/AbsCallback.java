// Stand-in for OkGo 3's AbsCallback: convertResponse runs on OkHttp's thread, onSuccess and
// onError on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
