/*
 * A package with the description shown on its detail screen.
 */
package com.jaldatra.fitbutler.app.onlinePackage;

public class SystemPackageInfo extends SystemPackage {
    public String description;
}
