/*
 * Pairs the booking screen with its presenter: the Presenter methods start requests, and each one
 * reports back through the matching View callback.
 */
package com.jaldatra.fitbutler.app.myBookings;

import com.jaldatra.fitbutler.ViewModel.BookingModel;
import com.jaldatra.fitbutler.ViewModel.ScheduleInfoModel;
import com.jaldatra.fitbutler.app.BaseView;

import java.util.List;

public interface MyBookingContract {

    interface View extends BaseView {
        void onFetchSchedule(ScheduleInfoModel scheduleInfo);

        void onFetchUpcoming(List<BookingModel> bookings);

        void onFetchWaitingNotifies(List<WaitingNotifyModel> notifies);

        void onReply(boolean accept);
    }

    interface Presenter {
        void fetchSchedule(int scheduleId);

        void fetchUpcoming();

        void fetchWaitingNotifies();

        void load();

        /**
         * Takes the token of a WaitingNotifyModel; accept true takes the spot and false declines
         * it.
         */
        void reply(String waitingNotifyToken, boolean accept);
    }
}
