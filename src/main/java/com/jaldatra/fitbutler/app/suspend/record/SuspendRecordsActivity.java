/*
 * Presenter callbacks fill the two list fields, and refresh renders the kept records as text rows.
 * The memberships serve only to build the form's extras. The form is started for a result, so a
 * request sent there brings another reload and the list catches up.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import android.content.Intent;
import android.os.Bundle;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;
import com.jaldatra.fitbutler.app.suspend.form.SuspendFormActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's leave records; a button opens the leave form with the memberships that may be
 * suspended, and the records reload when a request was sent.
 */
public class SuspendRecordsActivity extends BaseActivity implements SuspendRecordsContract.View {

    /**
     * Matched in onActivityResult so that only this form's result can trigger a reload.
     */
    private static final int REQUEST_FORM = 1;

    private SuspendRecordsPresenter mPresenter;
    private List<SuspendRecord> mRecords = new ArrayList<>();
    private List<Membership> mMemberships = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, because reload below and onActivityResult both go through it.
        mPresenter = new SuspendRecordsPresenter(this, this);
        showButton(R.id.button1, R.string.request_leave, v -> openForm());
        mPresenter.reload();
    }

    private void openForm() {
        // Parallel arrays: index i of ids and names describes the same membership, so two
        // memberships give two arrays of length two. Before any memberships arrive, both arrays
        // are empty.
        int[] ids = new int[mMemberships.size()];
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mMemberships.get(i).id;
            names[i] = mMemberships.get(i).name;
        }
        startActivityForResult(new Intent(this, SuspendFormActivity.class)
                .putExtra(SuspendFormActivity.EXTRA_MEMBERSHIP_IDS, ids)
                .putExtra(SuspendFormActivity.EXTRA_MEMBERSHIP_NAMES, names), REQUEST_FORM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed form leaves the list as it is.
        if (requestCode == REQUEST_FORM && resultCode == RESULT_OK) {
            mPresenter.reload();
        }
    }

    @Override
    public void onFetchRecords(List<SuspendRecord> records) {
        // Null becomes an empty list so that refresh can always iterate.
        mRecords = records == null ? new ArrayList<>() : records;
    }

    @Override
    public void onFetchMemberships(List<Membership> memberships) {
        mMemberships = memberships;
    }

    @Override
    public void refresh() {
        List<String> rows = new ArrayList<>();
        for (SuspendRecord record : mRecords) {
            rows.add(getString(R.string.suspend_record, record.start_day, record.end_day, record.reason));
        }
        showRows(rows);
    }
}
