package com.jaldatra.fitbutler.network;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.callback.JsonConvert;
import com.lzy.okgo.model.Response;

/**
 * Reports a failed request: a lost session asks to log in again and logs out, any other failure
 * shows its message.
 */
public class ApiErrorHelper {

    public static void handleError(Context context, Response<?> response, BaseView view) {
        if (isLoggedInByAnotherDevice(response)) {
            view.showMessage(context.getString(R.string.alert_msg_login_again), 2);
            view.logout();
        } else {
            view.showMessage(response.getException().getMessage(), 2);
        }
    }

    /**
     * Reports a nonzero errorCode that came in a successful answer, which then carries no data: 490
     * asks to log in again and logs out, any other code shows the server message. True when it did.
     */
    public static boolean handleResultError(APIResult<?> result, BaseView view) {
        if (result.errorCode == 490) {
            view.showMessage(R.string.alert_msg_login_again, 2);
            view.logout();
        } else if (result.errorCode != 0) {
            view.showMessage(result.message, 2);
        }
        return result.errorCode != 0;
    }

    /**
     * True when the server refused the token (errorCode 490 in a failed HTTP answer), as it does
     * once a login on another device replaced it.
     */
    public static boolean isLoggedInByAnotherDevice(Response<?> response) {
        return response.getException() instanceof JsonConvert.ApiException
                && ((JsonConvert.ApiException) response.getException()).errorCode == 490;
    }
}
