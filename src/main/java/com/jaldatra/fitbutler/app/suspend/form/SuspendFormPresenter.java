/*
 * Validates a suspension form and posts it as a leave request, and separately uploads a supporting
 * file. submit first strips a label prefix from the end date. It then stops with a view message
 * when a file is needed but none is set, or when no membership is chosen. Otherwise it sends the
 * base parameters plus the form fields. upload posts a file and hands the server's returned model
 * to the view. Both requests are tagged with this presenter, and all four callbacks hide the
 * progress view.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;

import javax.inject.Inject;

public class SuspendFormPresenter implements SuspendFormContract.Presenter {

    public SuspendFormContract.View view;
    public Context context;

    @Inject
    public SuspendFormPresenter(SuspendFormContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void submit(SuspendForm suspendForm) {
        // The end-date text may carry the label from R.string.suspend_form_end_date, formatted
        // with an empty argument. Replacing that label with nothing leaves only the date for
        // end_day. If the label is absent, the string is unchanged.
        suspendForm.setEndDate(suspendForm.getEndDate()
                .replace(context.getResources().getString(R.string.suspend_form_end_date, ""), ""));

        // A file is required unless isNotToUpload is set, and a file id of 0 counts as no upload.
        // In that case submission stops here, before any request is built.
        if (!suspendForm.isNotToUpload() && suspendForm.getFileId() == 0) {
            view.showMessage(R.string.alert_upload_image_title, R.string.alert_upload_image_message, 1);
            return;
        }

        // An empty membership list also returns before any network call.
        if (suspendForm.getMembershipIds().size() == 0) {
            view.showMessage(R.string.alert_memberships_title, R.string.alert_memberships_message, 1);
            return;
        }

        // getHttpParams already holds the device, app and token fields, so the form fields are
        // added on top of them.
        HttpParams p = APIParameter.getHttpParams();
        p.put("start_day", suspendForm.getStartDate());
        p.put("end_day", suspendForm.getEndDate());
        p.put("reason", suspendForm.getReason());
        // file_id is sent only when an upload is expected, which mirrors the check above.
        if (!suspendForm.isNotToUpload()) {
            p.put("file_id", String.valueOf(suspendForm.getFileId()));
        }

        // Append each id instead of replacing the previous one.
        for (Integer membershipId : suspendForm.getMembershipIds()) {
            // For ids 3 and 7, the request carries two membership_ids[] entries, 3 and then 7.
            p.put("membership_ids[]", membershipId, false);
        }

        // Tagging with this presenter lets OkGo cancel the request by tag.
        OkGo.<APIResult<String>>post(APIUrls.User.LEAVE_REQUEST)
                .tag(this)
                .params(p)
                .execute(new JsonCallback<APIResult<String>>(){

                    @Override
                    public void onError(Response<APIResult<String>> response) {
                        super.onError(response);
                        view.hideProgressView();
                        // Failures go through ApiErrorHelper with the activity context, whereas
                        // upload shows the exception message directly.
                        ApiErrorHelper.handleError(view.getActivityContext(), response, view);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<String>> response) {
                        view.hideProgressView();
                        // errorCode 0 returns to the records screen. 490 prompts a new login and
                        // logs out. Any other code shows the server's message.
                        if (response.body().errorCode == 0) {
                            view.backToRecords();
                        } else if (response.body().errorCode == 490) {
                            view.showMessage(R.string.alert_msg_login_again, 2);
                            view.logout();
                        } else {
                            view.showMessage(response.body().message, 2);
                        }
                    }
                });
    }

    @Override
    public void upload(String fullPath) {
        // Wraps the path in a File and delegates to the File overload, so both forms send the same
        // request.
        upload(new File(fullPath));
    }

    @Override
    public void upload(File file) {
        OkGo.<APIResult<UploadFileModel>>post(APIUrls.File.UPLOAD)
                .tag(this)
                .params("type", "space")
                .params("files", file)
                .execute(new JsonCallback<APIResult<UploadFileModel>>(){

                    @Override
                    public void onError(Response<APIResult<UploadFileModel>> response) {
                        super.onError(response);
                        view.hideProgressView();
                        // The failed response's exception message is shown as-is.
                        view.showMessage(response.getException().getMessage(), 2);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<UploadFileModel>> response) {
                        // Unlike submit's callback, this one passes the data on without checking
                        // errorCode.
                        view.onUploadCompletion(response.body().data);
                        view.hideProgressView();
                    }
                });
    }
}
