/*
 * Pages through the schedule with previous and next buttons, starting at page 0. For each page,
 * refreshBookings collects the ids of bookings that are not cancelled into mBooked, and
 * refreshSchedules marks the rows whose id is in it. The marks therefore show only if the bookings
 * for a page arrive before its schedules.
 */
package com.jaldatra.fitbutler.app.schedule;

import android.os.Bundle;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.BookingModel;
import com.jaldatra.fitbutler.ViewModel.ScheduleModel;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.network.APIParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The class schedule, one 7-day page at a time, with the member's own bookings marked.
 */
public class ScheduleActivity extends BaseActivity implements ScheduleContract.View {

    /** Shows only this staff member's classes; 0 or none for all staff. */
    public static final String EXTRA_STAFF_ID = "staff_id";

    private SchedulePresenter mPresenter;
    private int mPage;
    /**
     * Ids of the current page's booked schedules; cleared on every page change so marks never
     * carry over.
     */
    private final Set<Integer> mBooked = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SchedulePresenter(this, this);
        showButton(R.id.button1, R.string.previous, v -> load(mPage - 1));
        showButton(R.id.button2, R.string.next, v -> load(mPage + 1));
        load(0);
    }

    private void load(int page) {
        // Previous on page 0 does nothing, so pages never go negative; next has no upper bound.
        if (page < 0) {
            return;
        }
        // mPage changes before the answer arrives, so a quick second tap counts from the new page.
        mPage = page;
        mBooked.clear();
        mPresenter.load(page, getIntent().getIntExtra(EXTRA_STAFF_ID, 0));
    }

    @Override
    public void refreshBookings(List<BookingModel> bookings) {
        for (BookingModel booking : bookings) {
            // Cancelled bookings are skipped so their classes show unmarked; a null status fails
            // equals and counts as booked.
            if (!APIParameter.BOOKING_STATUS_CANCEL.equals(booking.book_status)) {
                mBooked.add(booking.schedule.id);
            }
        }
    }

    @Override
    public void refreshSchedules(List<ScheduleModel> schedules) {
        List<String> rows = new ArrayList<>();
        for (ScheduleModel schedule : schedules) {
            String row = schedule.start_time + "  " + schedule.name;
            rows.add(mBooked.contains(schedule.id) ? getString(R.string.schedule_booked, row) : row);
        }
        showRows(rows);
    }
}
