/*
 * Loads the package lists and the invoice write setting for the packages screen and pushes the
 * results into the view. Both list loaders read the current location from UserSettings and stop
 * with the progress view hidden when there is none. Otherwise they post the request with OkGo and,
 * on success, sort the list by name before handing it to the view. The invoice setting goes to the
 * view as received. Every request is tagged with this presenter, and all callbacks report through
 * the single view held in mView.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import android.content.Context;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.onlinePackage.AddValuePackage;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackage;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PackagesPresenter implements PackagesContract.Presenter {

    public Context mContext;
    public PackagesContract.View mView;

    @Inject
    public PackagesPresenter(PackagesContract.View v, Context c) {
        mView = v;
        mContext = c;
    }

    @Override
    public void loadAddValuePackages() {

        // Progress is shown before the location check, so the early return below must hide it
        // again or the progress view would stay up.
        mView.showProgressView();

        String locationUuid = getCurrentLocationUuid();

        if (locationUuid.isEmpty()) {
            mView.hideProgressView();
            return;
        }

        // Shared request parameters from APIParameter go in first, and location_id is then added
        // as one more pair on the same request.
        Map<String, String> parameters = APIParameter.getParameters();

        // Tagging with this presenter lets its pending requests be cancelled together through
        // OkGo's cancel-by-tag.
        OkGo.<APIResult<List<AddValuePackage>>>post(APIUrls.AddValue.LIST)
                .tag(this)
                .params(parameters)
                .params("location_id", locationUuid)
                .execute(new JsonCallback<APIResult<List<AddValuePackage>>>() {

                    @Override
                    public void onSuccess(Response<APIResult<List<AddValuePackage>>> response) {
                        mView.hideProgressView();

                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            return;
                        }

                        List<AddValuePackage> packages = response.body().data;
                        // Sorts the returned list in place with String.compareTo, which is
                        // case-sensitive by UTF-16 code: "Zumba" sorts ahead of "aerobic" because
                        // uppercase letters come first.
                        Collections.sort(packages, (avp1, avp2) -> avp1.getName().compareTo(avp2.getName()));

                        mView.refresh(packages);
                    }

                    @Override
                    public void onError(Response<APIResult<List<AddValuePackage>>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        // Shows the exception's own message text with type code 2, the same code
                        // every error message in these presenters uses.
                        mView.showMessage(response.getException().getMessage(), 2);
                    }
                });
    }

    @Override
    public void loadPackages(String packageType, int coachId) {

        mView.showProgressView();

        String locationUuid = getCurrentLocationUuid();

        if (locationUuid.isEmpty()) {
            mView.hideProgressView();
            return;
        }

        // The current location's UUID is sent as both the purchase location and the available
        // location.
        HttpParams params = APIParameter.getHttpParams();
        params.put("purchase_location_id", locationUuid);
        params.put("available_location_id", locationUuid);
        params.put("type", packageType);

        // A coachId of zero or below leaves coach_id out entirely, so loadPackages(type, 0) asks
        // with no coach filter.
        if (coachId > 0) {
            params.put("coach_id", coachId);
        }

        OkGo.<APIResult<List<SystemPackage>>>post(APIUrls.Package.LIST)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<APIResult<List<SystemPackage>>>() {

                    @Override
                    public void onSuccess(Response<APIResult<List<SystemPackage>>> response) {
                        mView.hideProgressView();

                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            return;
                        }

                        List<SystemPackage> packages = response.body().data;
                        Collections.sort(packages, (avp1, avp2) -> avp1.getName().compareTo(avp2.getName()));

                        mView.refresh(packages);
                    }

                    @Override
                    public void onError(Response<APIResult<List<SystemPackage>>> response) {
                        mView.hideProgressView();
                        // Failures here go through ApiErrorHelper with the activity context
                        // instead of showing the raw exception message.
                        ApiErrorHelper.handleError(mView.getActivityContext(), response, mView);
                    }
                });

    }



    @Override
    public void fetchInvoiceWriteSetting() {

        OkGo.<APIResult<InvoiceWriteSetting>>post(APIUrls.Company.INVOICE_WRITE_SETTING)
                .tag(this)
                .execute(new JsonCallback<APIResult<InvoiceWriteSetting>>() {

                    @Override
                    public void onSuccess(Response<APIResult<InvoiceWriteSetting>> response) {
                        // The data is delivered before progress is hidden, and no errorCode check
                        // is made, so the view gets whatever data the result carries.
                        mView.onFetchInvoiceWriteSetting(response.body().data);
                        mView.hideProgressView();
                    }

                    @Override
                    public void onError(Response<APIResult<InvoiceWriteSetting>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        mView.showMessage(response.getException().getMessage(), 2);
                    }
                });
    }



    /**
     * Returns "" rather than null when UserSettings has no current location, which is the value
     * both loaders test with isEmpty.
     */
    private String getCurrentLocationUuid() {
        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        return (location == null) ? "" : location.getUUID();
    }

}
