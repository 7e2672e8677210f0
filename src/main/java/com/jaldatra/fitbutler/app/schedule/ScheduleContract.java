/*
 * Ties the schedule screen to its presenter: load takes a page and a staff id (0 for all staff),
 * and the answers arrive as bookings and schedules.
 */
package com.jaldatra.fitbutler.app.schedule;

import com.jaldatra.fitbutler.ViewModel.BookingModel;
import com.jaldatra.fitbutler.ViewModel.ScheduleModel;
import com.jaldatra.fitbutler.app.BaseView;

import java.util.List;

public interface ScheduleContract {

    interface View extends BaseView {
        void refreshBookings(List<BookingModel> bookings);

        void refreshSchedules(List<ScheduleModel> schedules);
    }

    interface Presenter {
        void load(int page, int staffId);
    }
}
