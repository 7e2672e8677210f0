package com.jaldatra.fitbutler.callback;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * An OkGo callback whose body is parsed like JsonConvert's, into the generic type that the
 * anonymous subclass names.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final JsonConvert<T> convert = new JsonConvert<>(JsonConvert.typeArgument(this));

    @Override
    public T convertResponse(Response response) throws Throwable {
        return convert.convertResponse(response);
    }
}
