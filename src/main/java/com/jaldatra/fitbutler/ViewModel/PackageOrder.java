package com.jaldatra.fitbutler.ViewModel;

/**
 * The order that a checkout creates.
 */
public class PackageOrder extends Order {
}
