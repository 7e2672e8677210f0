package com.jaldatra.fitbutler.app.onlinePackage;

/**
 * A stored-value package: listed like a package, with the same id, name and price.
 */
public class AddValuePackage extends SystemPackage {
}
