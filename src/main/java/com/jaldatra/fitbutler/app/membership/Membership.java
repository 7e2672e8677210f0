/*
 * One membership as Gson reads it, with helpers that parse its TimeFormat date strings on demand.
 */
package com.jaldatra.fitbutler.app.membership;

import com.google.gson.annotations.SerializedName;
import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;

import java.util.Date;

/**
 * One of the member's memberships; effective_date and expiry_date are TimeFormat strings.
 */
public class Membership {

    public enum Type {
        @SerializedName("membership") MEMBERSHIP,
        @SerializedName("classes") CLASSES,
        @SerializedName("equipment") EQUIPMENT,
        @SerializedName("wallet") WALLET
    }

    public int id;
    public String name;
    public Type type;
    public boolean can_suspend;
    public String effective_date;
    public String expiry_date;

    public Type getType() {
        return type;
    }

    public boolean canSuspend() {
        return can_suspend;
    }

    public Date getEffectiveDate() {
        // Null when no effective date is set; a malformed string throws IllegalArgumentException
        // from TimeFormat.parse.
        return effective_date == null ? null : TimeFormat.parse(effective_date);
    }

    public boolean isExpired() {
        // A missing expiry date counts as not expired; otherwise the expiry instant must lie
        // strictly before now.
        return expiry_date != null && TimeFormat.parse(expiry_date).before(DateHelper.getNow());
    }
}
