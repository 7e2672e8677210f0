/*
 * A location; checkout sends its uuid as the purchase location.
 */
package com.jaldatra.fitbutler.app.location;

public class LocationModel {
    public int id;
    public String uuid;
    public String name;

    public int getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }
}
