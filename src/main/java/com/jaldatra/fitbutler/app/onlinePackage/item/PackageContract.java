/*
 * Defines the purchase steps between PackageActivity and its presenter. Each View callback is the
 * answer to one Presenter request, and the activity chains them in the order checkProfile,
 * fetchInvoiceWriteSetting, dealPackage.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import com.jaldatra.fitbutler.ViewModel.PackageOrder;
import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.contractProfile.ContractProfile;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackageInfo;

import java.util.List;

public interface PackageContract {

    interface View extends BaseView {
        /**
         * Carries the package details, the payment types to choose from and the members it can be
         * shared with.
         */
        void refresh(SystemPackageInfo info, List<String> paymentTypes, List<String> shareMembers);

        void onCheckCompletion(ContractProfile profile);

        void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting);

        void onFetch(PackageOrder order);

        void showError(String message);
    }

    interface Presenter {
        void checkProfile(String packageId);

        void dealPackage(CheckoutForm form);

        void fetchInvoiceWriteSetting();

        void loadPackage(String packageId);
    }
}
