package com.jaldatra.fitbutler.ViewModel;

import java.util.List;

/**
 * A package answer that also carries the payment types and the members it can be shared with.
 */
public class DealAPIResponse<T> extends APIResult<T> {
    public List<String> payment_types;
    public List<String> share_members;

    public List<String> getPaymentTypeList() {
        return payment_types;
    }

    public List<String> getShareMembers() {
        return share_members;
    }
}
