/*
 * Holds one group of member settings as Gson fills it; group tells which fields matter, the
 * invoice ones or the indoor cycling sizes.
 */
package com.jaldatra.fitbutler.ViewModel;

import com.google.gson.annotations.SerializedName;

/**
 * The member's settings of one group: invoice fields, or indoor cycling sizes.
 */
public class MemberSetting {

    /**
     * SerializedName maps the JSON strings invoice and indoor_cycling to these constants when Gson
     * reads the group field.
     */
    public enum Group {
        @SerializedName("invoice") INVOICE,
        @SerializedName("indoor_cycling") INDOOR_CYCLING
    }

    public Group group;
    public String indoor_cycling_cloth_size;
    /**
     * An int, so a missing shoe size reads as 0.
     */
    public int indoor_cycling_shoe_size;
    /**
     * Invoice fields start as empty strings, so when the JSON omits them they read as empty rather
     * than null; the cloth size has no such default.
     */
    public String invoice_email = "";
    public String invoice_carrier = "";
    public String invoice_tax_id = "";
    public String invoice_tax_title = "";

    public Group getGroup() {
        return group;
    }

    public String getIndoorCyclingClothSize() {
        return indoor_cycling_cloth_size;
    }

    public int getIndoorCyclingShoeSize() {
        return indoor_cycling_shoe_size;
    }

    public String getInvoiceEmail() {
        return invoice_email;
    }

    public String getInvoiceCarrier() {
        return invoice_carrier;
    }

    public String getInvoiceTaxId() {
        return invoice_tax_id;
    }

    public String getInvoiceTaxTitle() {
        return invoice_tax_title;
    }
}
