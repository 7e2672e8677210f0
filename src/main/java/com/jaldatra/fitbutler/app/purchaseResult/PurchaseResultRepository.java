/*
 * Builds RxJava Singles for two payment calls keyed by a trade number: resuming a payment, which
 * yields an Order, and checking a purchase's result. Both attach the user token and trade number,
 * post with OkGo, parse the JSON through JsonConvert and subscribe on the IO scheduler.
 */
package com.jaldatra.fitbutler.app.purchaseResult;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.Order;
import com.jaldatra.fitbutler.callback.JsonConvert;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.SingleResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class PurchaseResultRepository {

    public static Single<Response<APIResult<Order>>> resumePayment(String tradeNo) {
        // The token is read when resumePayment is called, not when the Single is subscribed.
        // subscribeOn moves the request off the caller's thread and no observeOn is applied, so
        // subscribers must switch threads before touching views.
        return OkGo.<APIResult<Order>>post(APIUrls.Package.RESUME)
                .params("user_token", LoginManager.getUserToken())
                .params("trade_no", tradeNo)
                .converter(new JsonConvert<APIResult<Order>>(){})
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());
    }


    public static Single<Response<APIResult<PurchaseResult>>> checkPayment(String tradeNo) {
        return OkGo.<APIResult<PurchaseResult>>post(APIUrls.TheKey.Check.PURCHASE_RESULT)
                .params("user_token", LoginManager.getUserToken())
                .params("trade_no", tradeNo)
                .converter(new JsonConvert<APIResult<PurchaseResult>>(){})
                .adapt(new SingleResponse<>())
                .subscribeOn(Schedulers.io());
    }


}
