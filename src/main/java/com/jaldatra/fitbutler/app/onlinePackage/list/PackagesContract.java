/*
 * Declares the calls between the package list screen and its presenter: one of the two load
 * methods per screen, plus the invoice setting request.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackage;

import java.util.List;

public interface PackagesContract {

    interface View extends BaseView {
        /**
         * Packages or add-value packages, in the order to show them.
         */
        void refresh(List<? extends SystemPackage> packages);

        void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting);
    }

    interface Presenter {
        void loadAddValuePackages();

        /**
         * coachId is 0 when the screen was started without a coach id.
         */
        void loadPackages(String packageType, int coachId);

        void fetchInvoiceWriteSetting();
    }
}
