package com.jaldatra.fitbutler.app.choosePayment;

/**
 * How the company writes invoices for online purchases.
 */
public class InvoiceWriteSetting {
    public String invoice_type;
}
