/*
 * Loads a paged week of class schedules and, for a logged-in user, that user's bookings for the
 * same week. load picks the path. A logged-out user gets schedules only, while a logged-in user
 * gets bookings first and schedules only after the bookings succeed, so refreshBookings runs
 * before refreshSchedules. mShowProgress decides whether load shows the progress view, but every
 * ending path hides it regardless.
 */
package com.jaldatra.fitbutler.app.schedule;

import android.content.Context;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.BookingModel;
import com.jaldatra.fitbutler.ViewModel.ScheduleModel;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SchedulePresenter implements ScheduleContract.Presenter {

    /**
     * Each page spans seven days, from n*7 to n*7+7 days out. For example, page 2 runs from
     * getDateAfter(14) to getDateAfter(21), both at 00:00:00.
     */
    public static final int DAYS_PER_PAGE = 7;

    public ScheduleContract.View view;

    public Context mContext;

    /**
     * Stays as set across later loads until showProgress changes it, and gates only the showing of
     * progress, never the hiding.
     */
    public boolean mShowProgress = true;

    @Inject
    public SchedulePresenter(ScheduleContract.View view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    public void load(int page, int staffId) {
        if (mShowProgress) {
            view.showProgressView();
        }

        // A logged-out user skips the booking request, which sends the user parameters from
        // APIParameter.
        if (!LoginManager.isLogin()) {
            fetchSchedules(page, staffId);
        }
        else {
            fetchBooking(page, staffId);
        }

    }

    public void showProgress(boolean show) {
        mShowProgress = show;
    }



    private void fetchBooking(final int page, final int staffId) {
        // Bookings start at midnight even on page 0, while the schedule request for page 0 starts
        // at the current time.
        String from = TimeFormat.getDateAfter(page * DAYS_PER_PAGE) + " 00:00:00";
        String to = TimeFormat.getDateAfter(page * DAYS_PER_PAGE + DAYS_PER_PAGE) + " 00:00:00";
        Map<String, String> parameters = APIParameter.getParameters();

        OkGo.<APIResult<List<BookingModel>>>post(APIUrls.User.BOOKING_RECORDS)
                .tag(this)
                .params(parameters)
                .params("start_time", from)
                .params("end_time", to)
                .execute(new JsonCallback<APIResult<List<BookingModel>>>() {
                    @Override
                    public void onSuccess(Response<APIResult<List<BookingModel>>> response) {

                        // errorCode 0 chains straight into the schedule request for the same page
                        // and staff, so the progress view stays up until that request ends.
                        if (response.body().errorCode == 0) {
                            view.refreshBookings(response.body().data);
                            fetchSchedules(page, staffId);
                        }
                        else if (response.body().errorCode == 490) {
                            view.hideProgressView();
                            view.showMessage(R.string.alert_msg_login_again, 2);
                            view.logout();
                        }
                        else {
                            view.hideProgressView();
                            view.showMessage(response.body().message, 2);
                        }
                    }

                    @Override
                    public void onError(Response<APIResult<List<BookingModel>>> response) {
                        super.onError(response);
                        view.hideProgressView();
                        ApiErrorHelper.handleError(view.getActivityContext(), response, view);
                    }

                });

    }


    private void fetchSchedules(final int page, final int staffId) {
        String from = null;
        // Page 0 starts at the current time from TimeFormat.getNowStr, so classes earlier today
        // fall outside the requested range; later pages start at midnight.
        if (page == 0) {
            from = TimeFormat.getNowStr();
        }
        else {
            from = TimeFormat.getDateAfter(page * DAYS_PER_PAGE) + " 00:00:00";
        }
        String to = TimeFormat.getDateAfter(page * DAYS_PER_PAGE + DAYS_PER_PAGE) + " 00:00:00";

        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        if (location == null) {  //取不到 location 就 return
            view.hideProgressView();
            return;
        }

        HttpParams params = APIParameter.getHttpParams();
        // Sends the location's id, whereas the package requests use its UUID.
        params.put("location_id", location.getId());
        params.put("start_time", from);
        params.put("end_time", to);

        // staff_id is sent only for a positive staffId; zero or less leaves the staff filter out
        // of the request.
        if (staffId > 0) {
            params.put("staff_id", staffId);
        }


        OkGo.<APIResult<List<ScheduleModel>>>post(APIUrls.Classes.LIST)
            .tag(this)
            .params(params)
            .execute(new JsonCallback<APIResult<List<ScheduleModel>>>() {

                @Override
                public void onSuccess(Response<APIResult<List<ScheduleModel>>> response) {
                    // Refreshes before hiding progress, with no errorCode check on the result.
                    view.refreshSchedules(response.body().data);
                    view.hideProgressView();
                }

                @Override
                public void onError(Response<APIResult<List<ScheduleModel>>> response) {
                    super.onError(response);
                    view.hideProgressView();
                    view.showMessage(response.getException().getMessage(), 2);
                }
            });
    }


}
