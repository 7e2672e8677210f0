/*
 * Presenter for a bookings screen that sends POST requests through OkGo, each tagged with this
 * presenter, and passes the results to the view. It shows the progress view before it starts
 * requests and hides it in their callbacks. fetchUpcoming asks for reserved bookings from now
 * until the end of the day mBookingRange days ahead and sorts them by schedule start. load checks
 * the login and then refetches the waiting notifications, sorted by latest end time first. reply
 * sends an accept or decline answer for one notification, and on an ordinary failure it calls load
 * again; fetchSchedule fetches the info for one class schedule.
 */
package com.jaldatra.fitbutler.app.myBookings;

import android.content.Context;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.BookingModel;
import com.jaldatra.fitbutler.ViewModel.ScheduleInfoModel;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyBookingPresenter implements MyBookingContract.Presenter {

    public MyBookingContract.View mView;
    public Context mContext;

    @Inject
    public MyBookingPresenter(MyBookingContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    /**
     * How many days ahead fetchUpcoming looks. It is read each time fetchUpcoming runs, so a
     * change made through setBookingRange only affects the next fetch. With 3, end_time is
     * TimeFormat.getDateAfter(3) followed by " 23:59:59".
     */
    public int mBookingRange = 3;

    @Override
    public void fetchSchedule(int scheduleId) {
        mView.showProgressView();
        HttpParams httpParams = APIParameter.getHttpParams();
        // The schedule id is added to the base parameters that APIParameter.getHttpParams
        // supplies.
        httpParams.put("class_schedule_id", scheduleId);

        // The tag groups this presenter's requests, so OkGo's cancel-by-tag can drop all of them
        // at once.
        OkGo.<APIResult<ScheduleInfoModel>>post(APIUrls.Schedule.INFO)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<APIResult<ScheduleInfoModel>>() {

                    @Override
                    public void onSuccess(Response<APIResult<ScheduleInfoModel>> response) {
                        // Hiding the progress view before the error check means it goes away
                        // whether or not the result carries an error.
                        mView.hideProgressView();
                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            return;
                        }
                        ScheduleInfoModel scheduleInfo = response.body().data;
                        mView.onFetchSchedule(scheduleInfo);
                    }

                    @Override
                    public void onError(Response<APIResult<ScheduleInfoModel>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        // ApiErrorHelper is given the activity context from the view, which it
                        // needs to report the failure.
                        ApiErrorHelper.handleError(mView.getActivityContext(), response, mView);
                    }
                });
    }

    @Override
    public void fetchUpcoming() {
        mView.showProgressView();
        // The window starts now and ends on the date mBookingRange days later.
        String nowStr = TimeFormat.getNowStr();
        String bookDate = TimeFormat.getDateAfter(mBookingRange);

        Map<String, String> parm = APIParameter.getParameters();
        OkGo.<APIResult<List<BookingModel>>>post(APIUrls.User.BOOKING_RECORDS)
                .tag(this)
                .params(parm)
                .params("start_time", nowStr)
                .params("end_time", bookDate + " 23:59:59")
                .params("book_status", APIParameter.BOOKING_STATUS_RESERVED)
                .execute(new JsonCallback<APIResult<List<BookingModel>>>() {
                    @Override
                    public void onSuccess(Response<APIResult<List<BookingModel>>> response) {
                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            mView.hideProgressView();
                            return;
                        }

                        List<BookingModel> data = response.body().data;
                        // Earliest schedule start first. Entries with no start_time go last.
                        Collections.sort(data, (bookingModel, t1) -> {
                            // Every booking must carry a schedule, because schedule.start_time is
                            // read without a null check on schedule.
                            if (bookingModel.schedule.start_time == null
                                    || t1.schedule.start_time == null) {
                                // Boolean.compare(true, false) is 1, so a booking with no
                                // start_time sorts after one that has a time. Two bookings without
                                // times compare as 0, and because Collections.sort is stable they
                                // keep their server order.
                                return Boolean.compare(bookingModel.schedule.start_time == null, t1.schedule.start_time == null);
                            }
                            // Ascending order of parsed start times, so a 09:00 class comes before
                            // an 18:00 class on the same day.
                            return TimeFormat.parse(bookingModel.schedule.start_time)
                                    .compareTo(TimeFormat.parse(t1.schedule.start_time));
                        });
                        mView.onFetchUpcoming(data);
                        // The progress view is hidden only after the view has received the sorted
                        // list.
                        mView.hideProgressView();
                    }

                    @Override
                    public void onError(Response<APIResult<List<BookingModel>>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        ApiErrorHelper.handleError(mView.getActivityContext(), response, mView);
                    }
                });
    }

    @Override
    public void fetchWaitingNotifies() {
        mView.showProgressView();
        Map<String, String> parm = APIParameter.getParameters();
        OkGo.<APIResult<List<WaitingNotifyModel>>>post(APIUrls.WaitingNotify.LIST)
                .tag(this)
                .params(parm)
                .execute(new JsonCallback<APIResult<List<WaitingNotifyModel>>>() {
                    @Override
                    public void onSuccess(Response<APIResult<List<WaitingNotifyModel>>> response) {
                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            mView.hideProgressView();
                            return;
                        }

                        List<WaitingNotifyModel> data = response.body().data;
                        // latest end time first
                        Collections.sort(data, new Comparator<WaitingNotifyModel>() {
                            @Override
                            public int compare(WaitingNotifyModel waitingNotifyModel, WaitingNotifyModel t1) {
                                // Notifications with no end_ts go last.
                                if (waitingNotifyModel.end_ts == null
                                        || t1.end_ts == null) {
                                    return Boolean.compare(waitingNotifyModel.end_ts == null, t1.end_ts == null);
                                }
                                // Parsed end timestamps are compared in natural order first, and
                                // then the sign is flipped below.
                                int result = TimeFormat.parse(waitingNotifyModel.end_ts)
                                        .compareTo(TimeFormat.parse(t1.end_ts));
                                // The sign is inverted so the sort is descending. If A ends on the
                                // 10th and B on the 5th, result is positive and -1 is returned, so
                                // A comes first.
                                if (result > 0) {
                                    return -1;
                                } else if (result < 0) {
                                    return 1;
                                }
                                return result;
                            }
                        });
                        mView.onFetchWaitingNotifies(data);
                        mView.hideProgressView();
                    }

                    @Override
                    public void onError(Response<APIResult<List<WaitingNotifyModel>>> response) {
                        mView.hideProgressView();
                        ApiErrorHelper.handleError(mView.getActivityContext(), response, mView);
                    }
                });
    }

    @Override
    public void load() {
        // Without a login the view shows the message with code 1 and no request is sent.
        if (!LoginManager.isLogin()) {
            mView.showMessage(R.string.alert_msg_login_again, 1);
            return;
        }

        mView.showProgressView();
        // Only the waiting notifications are refetched here; upcoming bookings are not reloaded by
        // load.
        fetchWaitingNotifies();
    }


    @Override
    public void reply(String waitingNotifyToken, boolean accept) {
        if (!LoginManager.isLogin()) {
            mView.showMessage(R.string.alert_msg_login_again, 1);
            return;
        }

        mView.showProgressView();
        Map<String, String> parm = APIParameter.getParameters();

        OkGo.<APIResult>post(APIUrls.WaitingNotify.REPLY)
                .tag(this)
                .params(parm)
                .params("token", waitingNotifyToken)
                .params("accept", accept ? 1 : 0)
                .execute(new JsonCallback<APIResult>() {
                    @Override
                    public void onSuccess(Response<APIResult> response) {
                        mView.hideProgressView();
                        // The errorCode is checked inline here rather than through
                        // handleResultError. 0 confirms the reply to the view with the same accept
                        // flag, and 490 is treated as a forced re-login.
                        if (response.body().errorCode == 0) {
                            mView.onReply(accept);
                        } else if (response.body().errorCode == 490) {
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                        } else {
                            mView.showMessage(response.body().message, 2);
                            // After the server's message is shown, load re-runs the login check
                            // and refetches the notifications, so the list matches the server
                            // again.
                            load();
                        }
                    }

                    @Override
                    public void onError(Response<APIResult> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        ApiErrorHelper.handleError(mView.getActivityContext(), response, mView);
                    }
                });
    }


    /**
     * Sets the day range for the next fetchUpcoming call; the value is not checked here.
     */
    public void setBookingRange(int limit) {
        mBookingRange = limit;
    }
}
