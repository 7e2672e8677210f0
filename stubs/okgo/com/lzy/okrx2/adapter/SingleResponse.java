// Stand-in for OkRx2's SingleResponse: a Single that runs the request when subscribed and
// emits its Response, a failure included.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

import io.reactivex.Single;

public class SingleResponse<T> implements CallAdapter<T, Single<Response<T>>> {

    @Override
    public Single<Response<T>> adapt(Request<T, ?> request) {
        return Single.fromCallable(request::execute);
    }
}
