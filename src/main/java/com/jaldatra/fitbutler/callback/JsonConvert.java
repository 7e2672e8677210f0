package com.jaldatra.fitbutler.callback;

import com.google.gson.Gson;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses a response body with Gson into the full generic type that an anonymous subclass
 * ({@code new JsonConvert<APIResult<X>>() {}}) names. An HTTP failure becomes an ApiException
 * with the errorCode and message of its body.
 */
public class JsonConvert<T> implements Converter<T> {

    public static class ApiException extends IOException {
        public final int errorCode;

        public ApiException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonConvert() {
        type = typeArgument(this);
    }

    JsonConvert(Type type) {
        this.type = type;
    }

    static Type typeArgument(Object subclass) {
        return ((ParameterizedType) subclass.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        String body = response.body().string();
        if (!response.isSuccessful()) {
            APIResult<?> result = GSON.fromJson(body, APIResult.class);
            if (result == null) {
                throw new ApiException(response.code(), response.message());
            }
            throw new ApiException(result.errorCode, result.message);
        }
        return GSON.fromJson(body, type);
    }
}
