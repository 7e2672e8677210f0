/*
 * A purchase's trade number and whether it is paid.
 */
package com.jaldatra.fitbutler.app.purchaseResult;

public class PurchaseResult {
    public String trade_no;
    public boolean is_paid;
}
