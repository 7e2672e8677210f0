/*
 * Shows one list in two parts: waiting notifications first, upcoming bookings after.
 * MyBookingPresenter fills both asynchronously through the View callbacks, and each callback
 * replaces its own list and rebuilds every row, so the parts may arrive in either order. Taps map
 * back by position: rows below mNotifies.size() are notifications, and the rest are offset into
 * mUpcoming.
 */
package com.jaldatra.fitbutler.app.myBookings;

import android.app.AlertDialog;
import android.os.Bundle;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.BookingModel;
import com.jaldatra.fitbutler.ViewModel.ScheduleInfoModel;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.common.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's waiting notifications (tap one to accept or decline it), then the upcoming
 * bookings (tap one for its class's info).
 */
public class MyBookingActivity extends BaseActivity implements MyBookingContract.View {

    private MyBookingPresenter mPresenter;
    /**
     * Both lists start empty so showAll and the click handler work before either fetch answers.
     */
    private List<WaitingNotifyModel> mNotifies = new ArrayList<>();
    private List<BookingModel> mUpcoming = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MyBookingPresenter(this, this);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            // Example: with 2 notifications and 3 bookings, position 3 is not below 2, so it opens
            // mUpcoming index 1.
            if (position < mNotifies.size()) {
                WaitingNotifyModel notify = mNotifies.get(position);
                new AlertDialog.Builder(this)
                        .setTitle(notify.schedule.name)
                        .setPositiveButton(R.string.accept, (dialog, which) -> mPresenter.reply(notify.token, true))
                        .setNegativeButton(R.string.decline, (dialog, which) -> mPresenter.reply(notify.token, false))
                        .show();
            } else {
                mPresenter.fetchSchedule(mUpcoming.get(position - mNotifies.size()).schedule.id);
            }
        });
        load();
    }

    private void load() {
        mPresenter.load();
        // Upcoming bookings are requested only when a member is logged in; mPresenter.load runs
        // either way.
        if (LoginManager.isLogin()) {
            mPresenter.fetchUpcoming();
        }
    }

    private void showAll() {
        List<String> rows = new ArrayList<>();
        for (WaitingNotifyModel notify : mNotifies) {
            rows.add(getString(R.string.waiting_notify, notify.schedule.name, notify.end_ts));
        }
        for (BookingModel booking : mUpcoming) {
            rows.add(booking.schedule.start_time + "  " + booking.schedule.name);
        }
        showRows(rows);
    }

    @Override
    public void onFetchWaitingNotifies(List<WaitingNotifyModel> notifies) {
        mNotifies = notifies;
        showAll();
    }

    @Override
    public void onFetchUpcoming(List<BookingModel> bookings) {
        mUpcoming = bookings;
        showAll();
    }

    @Override
    public void onReply(boolean accept) {
        // Reloads for both answers, whether accept was true or false.
        load();
    }

    @Override
    public void onFetchSchedule(ScheduleInfoModel info) {
        // Shows the info in the header above the list; the rows stay as they are.
        mHeader.setText(getString(R.string.schedule_info, info.name, info.start_time, info.end_time, info.staff_name));
    }
}
