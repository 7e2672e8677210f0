/*
 * A sellable package; its String id is passed to PackageActivity.
 */
package com.jaldatra.fitbutler.app.onlinePackage;

public class SystemPackage {
    public String id;
    public String name;
    public int price;

    public String getName() {
        return name;
    }
}
