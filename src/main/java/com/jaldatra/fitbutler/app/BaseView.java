package com.jaldatra.fitbutler.app;

import android.content.Context;

/**
 * What every presenter asks of its screen. The message type is 1 for a notice, 2 for an error.
 */
public interface BaseView {

    void showProgressView();

    void hideProgressView();

    void showMessage(int messageId, int type);

    void showMessage(String message, int type);

    void showMessage(int titleId, int messageId, int type);

    void logout();

    Context getActivityContext();
}
