/*
 * Loads a member's leave records and, when the suspend_online flag is on, the memberships that may
 * be suspended, then tells the view to refresh. reload is the entry point: it checks login and
 * then calls fetchLeaveRecords. That method requests records from six months ago to one year
 * ahead. On success, or on a failure that is not a lost session, it chains into fetchMemberships.
 * fetchMemberships keeps only the memberships that canSuspend accepts. Each request shows the
 * progress view when it starts, and the last step of each chain hides it.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import android.content.Context;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SuspendRecordsPresenter implements SuspendRecordsContract.Presenter {

    public Context mContext;
    public SuspendRecordsContract.View mView;

    @Inject
    public SuspendRecordsPresenter(SuspendRecordsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    private void fetchLeaveRecords() {
        // Both bounds are computed from the current time on each call and formatted as yyyy-MM-dd.
        final String startDate = TimeFormat.format(DateHelper.getDateFromMonths(-6), "yyyy-MM-dd");
        final String endDate = TimeFormat.format(DateHelper.getDateFromYears(1), "yyyy-MM-dd");
        // Base parameters with the user token; start_day and end_day are added next to them on the
        // request.
        Map<String, String> p = APIParameter.getParameters();

        mView.showProgressView();
        OkGo.<APIResult<List<SuspendRecord>>>post(APIUrls.User.LEAVE_RECORDS)
                .tag(this)
                .params(p)
                .params("start_day", startDate)
                .params("end_day", endDate)
                .execute(new JsonCallback<APIResult<List<SuspendRecord>>>() {

                    @Override
                    public void onError(Response<APIResult<List<SuspendRecord>>> response) {
                        super.onError(response);

                        mView.hideProgressView();
                        // A login from another device prompts and logs out without loading
                        // memberships. Other failures show the exception message and still
                        // continue the chain below.
                        if (ApiErrorHelper.isLoggedInByAnotherDevice(response)) {
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                        } else {
                            mView.showMessage(response.getException().getMessage(), 2);

                            // If do not allow user to request for leaving, do not reload available memberships.
                            if (mContext.getResources().getBoolean(R.bool.suspend_online)) {
                                fetchMemberships();
                            } else {
                                mView.refresh();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<APIResult<List<SuspendRecord>>> response) {
                        // 490 in the body is handled like a lost session: progress hides, the user
                        // is prompted, then logged out, and nothing more is loaded.
                        if (response.body().errorCode == 490) {
                            mView.hideProgressView();
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                            return;
                        }

                        // Records are handed to the view before memberships are requested,
                        // regardless of whether that later request succeeds.
                        mView.onFetchRecords(response.body().data);

                        // If do not allow user to request for leaving, do not reload available memberships.
                        if (mContext.getResources().getBoolean(R.bool.suspend_online)) {
                            fetchMemberships();
                        } else {
                            // With suspend_online off, this branch ends the chain, so it hides
                            // progress itself. With the flag on, fetchMemberships does that.
                            mView.hideProgressView();
                            mView.refresh();
                        }
                    }
                });
    }

    private void fetchMemberships() {
        mView.showProgressView();
        OkGo.<APIResult<List<Membership>>>post(APIUrls.User.MEMBERSHIPS)
                .tag(this)
                .params("is_expired", 0)
                .execute(new JsonCallback<APIResult<List<Membership>>>() {

                    @Override
                    public void onError(Response<APIResult<List<Membership>>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        // On failure the view refreshes without new memberships, then shows the
                        // exception message.
                        mView.refresh();
                        mView.showMessage(response.getException().getMessage(), 2);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<List<Membership>>> response) {
                        List<Membership> allMemberships = response.body().data;
                        List<Membership> memberships = new ArrayList<>();

                        // Filtering keeps server order. If nothing passes, the view still receives
                        // an empty list and refreshes.
                        for (Membership membership : allMemberships) {
                            if (canSuspend(membership)) {
                                memberships.add(membership);
                            }
                        }

                        mView.onFetchMemberships(memberships);
                        mView.hideProgressView();
                        mView.refresh();
                    }
                });
    }

    /**
     * Accepts a membership only when all of these hold: its type is MEMBERSHIP or CLASSES, its own
     * canSuspend is true, it is not expired, and its effective date lies before now. Any other
     * type, such as an equipment membership, is rejected at the first check.
     */
    private boolean canSuspend(Membership membership) {
        if (!(membership.getType() == Membership.Type.MEMBERSHIP || membership.getType() == Membership.Type.CLASSES)) {
            return false;
        }

        if (!membership.canSuspend()) {
            return false;
        }

        Date now = DateHelper.getNow();
        Date effectiveDate = membership.getEffectiveDate();

        if (membership.isExpired()) {
            return false;
        }

        // before is strict, so a membership whose effective date equals the current instant, or is
        // later, returns false.
        if (effectiveDate.before(now)) {
            return true;
        }

        return false;
    }

    @Override
    public void reload() {
        // When logged out, only a message is shown: nothing is fetched and the view is not
        // refreshed.
        if (!LoginManager.isLogin()) {
            mView.showMessage(R.string.alert_msg_login_again, 1);
        } else {
            fetchLeaveRecords();
        }
    }
}
