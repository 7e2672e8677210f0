/*
 * Gives every screen the same layout plumbing and the BaseView behaviour: onCreate inflates
 * layoutId() and binds the header and list, and subclasses then fill rows or show buttons. All
 * three message variants end as one long toast. Subclasses must call super.onCreate before
 * touching mHeader or mList.
 */
package com.jaldatra.fitbutler.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.LoginManager;

import java.util.List;

/**
 * The screens' shared base: a header, a spinner, up to two buttons and a list; messages show as
 * toasts, and a logout ends the screen.
 */
public class BaseActivity extends Activity implements BaseView {

    protected TextView mHeader;
    protected ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is called here, inside super.onCreate, so an override must not depend on
        // subclass fields set later; any layout it returns needs R.id.header and R.id.list.
        setContentView(layoutId());
        mHeader = findViewById(R.id.header);
        mList = findViewById(R.id.list);
    }

    protected int layoutId() {
        return R.layout.activity_list;
    }

    protected void showRows(List<String> rows) {
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Makes the button visible with its label and listener; calling it again for the same id
     * replaces the earlier listener.
     */
    protected void showButton(int id, int labelId, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(labelId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressView() {
        // Looks up R.id.progress on each call, so the layout in use must contain it.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressView() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int messageId, int type) {
        showMessage(getString(messageId), type);
    }

    @Override
    public void showMessage(String message, int type) {
        // The type is not used, so notices and errors look the same.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int titleId, int messageId, int type) {
        showMessage(getString(titleId) + "\n" + getString(messageId), type);
    }

    @Override
    public void logout() {
        LoginManager.logout();
        // Clears the login first, then closes only this screen; screens below it in the back stack
        // stay open.
        finish();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
