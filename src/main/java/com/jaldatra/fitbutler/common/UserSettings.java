package com.jaldatra.fitbutler.common;

import com.google.gson.Gson;
import com.jaldatra.fitbutler.app.location.LocationModel;

/**
 * Keeps the member's current location, which location picking (outside this part of the app)
 * chooses.
 */
public class UserSettings {

    private static final String KEY_LOCATION = "current_location";
    private static final UserSettings INSTANCE = new UserSettings();

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no location is chosen.
     */
    public LocationModel getCurrentLocation() {
        return new Gson().fromJson(LoginManager.prefs().getString(KEY_LOCATION, null), LocationModel.class);
    }

    public void setCurrentLocation(LocationModel location) {
        LoginManager.prefs().edit().putString(KEY_LOCATION, new Gson().toJson(location)).apply();
    }
}
