/*
 * Presenter for a package purchase screen that sends OkGo POST requests tagged with this presenter
 * and passes the results to the view. loadPackage fetches a package for the user's current
 * location and hands the view the package, its payment types and its share members. checkProfile
 * checks a contract profile for a package, fetchInvoiceWriteSetting loads the invoice settings,
 * and dealPackage submits a filled-in CheckoutForm and returns the order. Failed requests show the
 * exception message through showError. The exceptions are dealPackage, which first checks for a
 * login from another device, and a 490 errorCode in loadPackage; both of those show a login
 * message and log out.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.DealAPIResponse;
import com.jaldatra.fitbutler.ViewModel.PackageOrder;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.contractProfile.ContractProfile;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackageInfo;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Map;

import javax.inject.Inject;

public class PackagePresenter implements PackageContract.Presenter {
    public PackageContract.View mView;
    public Context mContext;

    @Inject
    public PackagePresenter(PackageContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void checkProfile(String packageId) {
        // checkProfile shows no progress view itself, but both callbacks hide it.
        Map<String, String> parm = APIParameter.getParameters();
        OkGo.<APIResult<ContractProfile>>post(APIUrls.Package.CHECK)
                .tag(this)
                .params(parm)
                .params("package_id", packageId)
                .execute(new JsonCallback<APIResult<ContractProfile>>() {
                    @Override
                    public void onSuccess(Response<APIResult<ContractProfile>> response) {
                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            mView.hideProgressView();
                            return;
                        }
                        // The contract profile is passed to the view first, and the progress view
                        // is hidden after.
                        mView.onCheckCompletion(response.body().data);
                        mView.hideProgressView();
                    }

                    @Override
                    public void onError(Response<APIResult<ContractProfile>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        // Network or parse failures reach the user as the raw exception message.
                        mView.showError(response.getException().getMessage());
                    }
                });
    }

    @Override
    public void dealPackage(CheckoutForm form) {
        mView.showProgressView();
        // All request parameters come from form.toHttpParams(); APIParameter is not used for this
        // call.
        OkGo.<APIResult<PackageOrder>>post(APIUrls.Package.DEAL)
                .tag(this)
                .params(form.toHttpParams())
                .execute(new JsonCallback<APIResult<PackageOrder>>() {
                    @Override
                    public void onError(Response<APIResult<PackageOrder>> response) {
                        mView.hideProgressView();

                        // A session taken over by another device shows the login-again text and
                        // logs out. Any other failure shows the exception message.
                        if (ApiErrorHelper.isLoggedInByAnotherDevice(response)) {
                            mView.showMessage(mContext.getString(R.string.alert_msg_login_again), 2);
                            mView.logout();
                        } else {
                            mView.showError(response.getException().getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Response<APIResult<PackageOrder>> response) {
                        mView.hideProgressView();
                        // A nonzero errorCode comes with no data.
                        if (ApiErrorHelper.handleResultError(response.body(), mView)) {
                            return;
                        }
                        mView.onFetch(response.body().data);
                    }
                });
    }

    @Override
    public void fetchInvoiceWriteSetting() {
        // No parameters are sent and no progress view is shown; on success the data goes straight
        // to the view.
        OkGo.<APIResult<InvoiceWriteSetting>>post(APIUrls.Company.INVOICE_WRITE_SETTING)
                .tag(this)
                .execute(new JsonCallback<APIResult<InvoiceWriteSetting>>() {
                    @Override
                    public void onSuccess(Response<APIResult<InvoiceWriteSetting>> response) {
                        mView.onFetchInvoiceWriteSetting(response.body().data);
                        mView.hideProgressView();
                    }

                    @Override
                    public void onError(Response<APIResult<InvoiceWriteSetting>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        mView.showError(response.getException().getMessage());
                    }
                });
    }

    @Override
    public void loadPackage(String packageId) {
        mView.showProgressView();
        LocationModel locationModel = UserSettings.getInstance().getCurrentLocation();
        // Without a current location, purchase_location_id is sent as an empty string rather than
        // being left out.
        String location_id = locationModel == null ? "" : locationModel.getUUID();
        HttpParams httpParams = APIParameter.getHttpParams();
        httpParams.put("purchase_location_id", location_id);
        httpParams.put("package_id", packageId);
        OkGo.<DealAPIResponse<SystemPackageInfo>>post(APIUrls.Package.GET)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DealAPIResponse<SystemPackageInfo>>() {
                    @Override
                    public void onSuccess(Response<DealAPIResponse<SystemPackageInfo>> response) {
                        mView.hideProgressView();
                        // DealAPIResponse carries the payment type list and the share members next
                        // to data, and all three go to refresh together.
                        if (response.body().errorCode == 0) {
                            mView.refresh(response.body().data, response.body().getPaymentTypeList(), response.body().getShareMembers());
                        } else if (response.body().errorCode == 490) {
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                        } else {
                            // For any other nonzero code the server's message is shown, and the
                            // view is not refreshed.
                            mView.showMessage(response.body().message, 2);
                        }
                    }

                    @Override
                    public void onError(Response<DealAPIResponse<SystemPackageInfo>> response) {
                        mView.hideProgressView();
                        mView.showError(response.getException().getMessage());
                    }
                });

    }
}
