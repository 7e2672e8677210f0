/*
 * Base for Robolectric tests that run app screens against a local ApiStub server, created before
 * each test and stopped after it. An OkHttp interceptor redirects the app's API requests to that
 * server, and the stored token and location come from the server's own data, so the app's calls
 * are accepted. Helpers read list rows and run the main looper, where OkGo callbacks land, until a
 * condition holds.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiStub;
import okhttp3.HttpUrl;

/**
 * Starts the API stand-in (its data file from -Dapi.data, else the default), points OkGo at it and
 * stores the member's token and first location, as sign-in and location picking would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {

    /**
     * Subclasses read its data and calls to check what the app sent.
     */
    protected ApiStub stub;

    @Before
    public void startStub() throws IOException {
        stub = new ApiStub(System.getProperty("api.data", ApiStub.DATA));
        // The server binds port 0, so port() gives the port the system chose for this run.
        String local = "http://127.0.0.1:" + stub.port() + "/";
        // Only the API base of each request URL is swapped for the local server's address, so the
        // query with its d, c and m stays the same; URLs with another base pass unchanged.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(HttpUrl.get(chain.request().url().toString().replace("https://api.example/", local)))
                        .build()))
                .build());
        // Any other non-empty token makes the server answer every call with error 490.
        LoginManager.setUserToken(stub.data.get("token").getAsString());
        // An empty locations array would throw here.
        UserSettings.getInstance().setCurrentLocation(
                new Gson().fromJson(stub.data.getAsJsonArray("locations").get(0), LocationModel.class));
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    protected static List<String> rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        List<String> rows = new ArrayList<>();
        // A list without an adapter yields no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    /** Waits until the screen's spinner is gone. */
    protected static void waitIdle(Activity activity) throws InterruptedException {
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Drains main-looper tasks, then sleeps so OkHttp's threads can post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked again so a condition met on the last pass still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
