/*
 * Supplies the request fields shared by API calls, along with string constants for class, booking,
 * membership and CMS types. A single instance, created through init or getInstance, holds the
 * device name. That name is filled in asynchronously by DeviceName and stays empty until the
 * callback runs. getParameters builds a fresh map from the instance's base fields and adds the
 * user token when one exists. getHttpParams wraps the same map for OkGo. getParameters reads
 * sInstance directly, so init must run first.
 */
package com.jaldatra.fitbutler.network;

import android.os.Build;

import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.DeviceManager;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaredrummler.android.device.DeviceName;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class APIParameter {

    public static final String CLASS_TYPE_CLASSES = "classes";
    public static final String CLASS_TYPE_TRAIN = "train";
    public static final String CLASS_TYPE_PRIVATE = "private";

    public static final String BOOKING_STATUS_CANCEL = "cancel";
    public static final String BOOKING_STATUS_WAITING = "waiting";
    public static final String BOOKING_STATUS_RESERVED = "reserved";

    public static final String MEMBERSHIP_EQUIPMENT = "equipment";

    public static final String CMS_TYPE_RESTAURANT = "restaurant";
    public static final String CMS_TYPE_NEWS = "news";

    public String mDeviceName;

    public static APIParameter sInstance;

    public APIParameter() {
        mDeviceName = "";
        // The callback overwrites the empty name once lookup finishes, so maps built before then
        // send an empty device_name.
        DeviceName.with(GApp.getAppContext()).request((info, error) -> mDeviceName = info.getName());
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static APIParameter getInstance() {
        if (sInstance == null) {
            sInstance = new APIParameter();
        }
        return sInstance;
    }

    /**
     * Creates the shared instance.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Return parameters with user token.
     */
    public static Map<String, String> getParameters() {
        // Each call returns a new HashMap, so callers can add fields without affecting later
        // requests.
        Map<String, String> p = sInstance.getBaseParameters();
        String userToken = LoginManager.getUserToken();
        // An empty token leaves user_token out entirely rather than sending an empty value.
        if (!userToken.isEmpty()) {
            p.put("user_token", userToken);
        }

        if (isDebugOrBeta()) {
            p.put("test_code", "YOUR_TEST_CODE");
        }

        return p;
    }

    public static boolean isDebugOrBeta() {
        return false;
    }

    /**
     * Return http parameters with user token.
     */
    public static HttpParams getHttpParams() {
        HttpParams p = new HttpParams();
        // Copies every base and token entry into the HttpParams.
        p.put(getParameters());
        return p;
    }

    /**
     * Returns the user agent string.
     */
    public static String getUserAgent() {
        return "gymapp/2.9.0(com.example.gymapp; build:1277; Android:" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Basic parameters of API
     */
    public Map<String, String> getBaseParameters() {
        // Device identifiers are read from DeviceManager on every call. The app id, version and
        // build number are fixed values that match the ones in getUserAgent.
        Map<String, String> p = new HashMap<String, String>();
        p.put("platform", "android");
        p.put("device_uuid", DeviceManager.getInstance().getUUID());
        p.put("device_mac", DeviceManager.getInstance().getMacAddress());
        p.put("device_name", mDeviceName);
        p.put("system_name", "android");
        p.put("system_version", Build.VERSION.RELEASE);

        p.put("lang", getAPILang());
        p.put("app_id", "com.example.gymapp");
        p.put("app_version", "2.9.0");
        p.put("build_number", String.valueOf(1277));

        return p;
    }

    public String getAPILang() {
        // The code comes from the api_lang string resource, so it follows Android's resource
        // selection for the current locale.
        return GApp.getAppContext().getString(R.string.api_lang);
    }
}
