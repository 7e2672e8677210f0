package com.jaldatra.fitbutler.app.onlinePackage;

import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.model.HttpParams;

/**
 * What a checkout sends: the package, the chosen payment type, the purchase location and the
 * invoice setting.
 */
public class CheckoutForm {
    public String packageId;
    public String paymentType;
    public String locationUuid;
    public InvoiceWriteSetting invoiceSetting;

    public CheckoutForm(String packageId, String paymentType, String locationUuid, InvoiceWriteSetting invoiceSetting) {
        this.packageId = packageId;
        this.paymentType = paymentType;
        this.locationUuid = locationUuid;
        this.invoiceSetting = invoiceSetting;
    }

    /**
     * Every parameter of the order, the shared ones included.
     */
    public HttpParams toHttpParams() {
        HttpParams p = APIParameter.getHttpParams();
        p.put("package_id", packageId);
        p.put("payment_type", paymentType);
        p.put("purchase_location_id", locationUuid);
        p.put("invoice_type", invoiceSetting.invoice_type);
        return p;
    }
}
