/*
 * Lists packages for sale in one of two modes, chosen by EXTRA_ADD_VALUE: add-value packages, or
 * packages filtered by EXTRA_TYPE and EXTRA_COACH_ID. The invoice setting is requested in both
 * modes and shown in the header. Rows come back through refresh, which keeps the list so a tap can
 * find the package's id.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import android.content.Intent;
import android.os.Bundle;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackage;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages of one type (and coach) sold at the current location, or its add-value packages,
 * below the invoice write setting. A package opens on tap.
 */
public class PackagesActivity extends BaseActivity implements PackagesContract.View {

    public static final String EXTRA_TYPE = "type";
    /**
     * Read with a default of 0 when the extra is absent.
     */
    public static final String EXTRA_COACH_ID = "coach_id";
    public static final String EXTRA_ADD_VALUE = "add_value";

    /**
     * Replaced by each refresh; taps index it by row position, so it must match the rows on
     * screen.
     */
    private List<? extends SystemPackage> mPackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackagesPresenter presenter = new PackagesPresenter(this, this);
        presenter.fetchInvoiceWriteSetting();
        boolean addValue = getIntent().getBooleanExtra(EXTRA_ADD_VALUE, false);
        // In add-value mode no click listener is set, so tapping a row opens nothing.
        if (addValue) {
            presenter.loadAddValuePackages();
        } else {
            // A missing type passes null, and a missing coach id passes 0.
            presenter.loadPackages(getIntent().getStringExtra(EXTRA_TYPE), getIntent().getIntExtra(EXTRA_COACH_ID, 0));
            mList.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, PackageActivity.class)
                    .putExtra(PackageActivity.EXTRA_PACKAGE_ID, mPackages.get(position).id)));
        }
    }

    @Override
    public void refresh(List<? extends SystemPackage> packages) {
        mPackages = packages;
        List<String> rows = new ArrayList<>();
        for (SystemPackage item : packages) {
            // Each row is R.string.package_row filled with the name and the integer price.
            rows.add(getString(R.string.package_row, item.getName(), item.price));
        }
        showRows(rows);
    }

    @Override
    public void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting) {
        mHeader.setText(getString(R.string.invoice_setting, setting.invoice_type));
    }
}
