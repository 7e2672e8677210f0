package com.jaldatra.fitbutler;

import android.app.Application;
import android.content.Context;

import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

/**
 * The application: keeps its context for the helpers, creates the shared APIParameter before any
 * call and sends the app's user agent with every request.
 */
public class GApp extends Application {

    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        APIParameter.init();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", APIParameter.getUserAgent()).build()))
                .build());
    }
}
