package com.jaldatra.fitbutler.app.suspend.form;

import java.util.ArrayList;
import java.util.List;

/**
 * A leave request as the form fills it: days as yyyy-MM-dd, the proof file's id (0 when none)
 * and the memberships to suspend.
 */
public class SuspendForm {
    private String startDate;
    private String endDate;
    private String reason;
    private int fileId;
    private boolean notToUpload;
    private final List<Integer> membershipIds = new ArrayList<>();

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public boolean isNotToUpload() {
        return notToUpload;
    }

    public List<Integer> getMembershipIds() {
        return membershipIds;
    }
}
