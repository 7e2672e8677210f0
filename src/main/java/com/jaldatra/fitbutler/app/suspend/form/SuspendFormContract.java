/*
 * Leave form contract: the presenter submits a form and uploads a file given by path or File, and
 * the view learns of each finished upload and when to return to the records.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.app.BaseView;

import java.io.File;

public interface SuspendFormContract {

    interface View extends BaseView {
        void onUploadCompletion(UploadFileModel file);

        void backToRecords();
    }

    interface Presenter {
        void submit(SuspendForm suspendForm);

        void upload(String fullPath);

        void upload(File file);
    }
}
