/*
 * Collects a leave request into one SuspendForm and hands it to SuspendFormPresenter. The dates
 * default to tomorrow and, inside R.string.suspend_form_end_date, a week from today; the
 * memberships arrive as parallel id and name arrays in the intent. A picked proof file is copied
 * to the cache and uploaded, and its id is kept in the form. submit gathers the fields and the
 * checked memberships, and backToRecords closes the screen with RESULT_OK.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.app.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The leave request: start and end dates, reason, the memberships to suspend and a proof file
 * picked with the system's content picker.
 */
public class SuspendFormActivity extends BaseActivity implements SuspendFormContract.View {

    public static final String EXTRA_MEMBERSHIP_IDS = "membership_ids";
    public static final String EXTRA_MEMBERSHIP_NAMES = "membership_names";
    private static final int REQUEST_FILE = 1;

    private SuspendFormPresenter mPresenter;
    /**
     * One form lives as long as the screen, so a file id set by an earlier upload is still there
     * at submit.
     */
    private final SuspendForm mForm = new SuspendForm();

    @Override
    protected int layoutId() {
        return R.layout.activity_suspend_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SuspendFormPresenter(this, this);
        field(R.id.start_date).setText(TimeFormat.getDateAfter(1));
        field(R.id.end_date).setText(getString(R.string.suspend_form_end_date, TimeFormat.getDateAfter(7)));
        // Multiple-choice rows line up with EXTRA_MEMBERSHIP_IDS by index, so both arrays must
        // have the same length and order.
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                getIntent().getStringArrayExtra(EXTRA_MEMBERSHIP_NAMES)));
        showButton(R.id.button1, R.string.pick_file, v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE));
        showButton(R.id.button2, R.string.submit, v -> submit());
    }

    private EditText field(int id) {
        return findViewById(id);
    }

    private void submit() {
        mForm.setStartDate(field(R.id.start_date).getText().toString());
        mForm.setEndDate(field(R.id.end_date).getText().toString());
        mForm.setReason(field(R.id.reason).getText().toString());
        // Cleared first so a second submit does not repeat membership ids.
        mForm.getMembershipIds().clear();
        int[] ids = getIntent().getIntArrayExtra(EXTRA_MEMBERSHIP_IDS);
        for (int i = 0; i < ids.length; i++) {
            if (mList.isItemChecked(i)) {
                mForm.getMembershipIds().add(ids[i]);
            }
        }
        mPresenter.submit(mForm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK) {
            return;
        }
        // The copy always goes to the same cache file name, and REPLACE_EXISTING lets a new pick
        // overwrite the last one.
        File file = new File(getCacheDir(), "proof");
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // When the copy fails nothing is uploaded, and the form keeps its previous file id.
            showMessage(e.getMessage(), 2);
            return;
        }
        showProgressView();
        mPresenter.upload(file);
    }

    @Override
    public void onUploadCompletion(UploadFileModel file) {
        // Stores the server's id so the next submit sends it; the header confirms the upload.
        mForm.setFileId(file.id);
        mHeader.setText(R.string.file_uploaded);
    }

    @Override
    public void backToRecords() {
        setResult(RESULT_OK);
        finish();
    }
}
