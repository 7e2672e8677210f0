/*
 * An order as the API returns it: trade number and payment flag.
 */
package com.jaldatra.fitbutler.ViewModel;

public class Order {
    public String trade_no;
    public boolean is_paid;
}
