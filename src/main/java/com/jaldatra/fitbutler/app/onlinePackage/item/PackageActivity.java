/*
 * Runs one purchase as a chain of presenter calls and View callbacks. loadPackage answers with
 * refresh; the Buy button calls checkProfile; onCheckCompletion asks for the invoice setting; and
 * that answer builds the CheckoutForm for dealPackage, whose order arrives in onFetch. The header
 * is reused at each step, showing first the package, then the buyer's profile, then the order.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.PackageOrder;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.contractProfile.ContractProfile;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackageInfo;
import com.jaldatra.fitbutler.common.UserSettings;

import java.util.List;

/**
 * One package with its payment types to choose from and its share members. Buy checks the
 * buyer's profile, then checks out and shows the order.
 */
public class PackageActivity extends BaseActivity implements PackageContract.View {

    public static final String EXTRA_PACKAGE_ID = "package_id";

    private PackagePresenter mPresenter;
    private String mPackageId;
    /**
     * Set in refresh and read at checkout to turn the checked row into a payment type; checkout
     * can only start from the Buy button that refresh shows.
     */
    private List<String> mPaymentTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PackagePresenter(this, this);
        mPackageId = getIntent().getStringExtra(EXTRA_PACKAGE_ID);
        // Single choice, so getCheckedItemPosition names exactly one payment type.
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mPresenter.loadPackage(mPackageId);
    }

    @Override
    public void refresh(SystemPackageInfo info, List<String> paymentTypes, List<String> shareMembers) {
        mHeader.setText(getString(R.string.package_info, info.name, info.price, info.description,
                TextUtils.join(", ", shareMembers)));
        mPaymentTypes = paymentTypes;
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, paymentTypes));
        // The first payment type is preselected, so a checkout sends it unless the user picks
        // another row.
        mList.setItemChecked(0, true);
        showButton(R.id.button1, R.string.buy, v -> mPresenter.checkProfile(mPackageId));
    }

    @Override
    public void onCheckCompletion(ContractProfile profile) {
        mHeader.setText(getString(R.string.buyer_profile, profile.name, profile.phone, profile.email));
        mPresenter.fetchInvoiceWriteSetting();
    }

    @Override
    public void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting) {
        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        // The location is read from UserSettings at checkout time, not at load; with no current
        // location an empty uuid is sent.
        mPresenter.dealPackage(new CheckoutForm(mPackageId, mPaymentTypes.get(mList.getCheckedItemPosition()),
                location == null ? "" : location.getUUID(), setting));
    }

    @Override
    public void onFetch(PackageOrder order) {
        // Replaces the profile text in the header with order_paid or order_unpaid, chosen by
        // is_paid and filled with the trade number.
        mHeader.setText(getString(order.is_paid ? R.string.order_paid : R.string.order_unpaid, order.trade_no));
    }

    @Override
    public void showError(String message) {
        // Type 2 marks the message as an error.
        showMessage(message, 2);
    }
}
