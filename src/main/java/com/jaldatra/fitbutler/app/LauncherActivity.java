/*
 * Builds one Intent per entry of R.array.screens and starts the one whose row is tapped. The
 * string array and the intent array are paired by index, so both must list the same screens in the
 * same order.
 */
package com.jaldatra.fitbutler.app;

import android.content.Intent;
import android.os.Bundle;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.myBookings.MyBookingActivity;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesActivity;
import com.jaldatra.fitbutler.app.relationships.list.RelationshipsActivity;
import com.jaldatra.fitbutler.app.schedule.ScheduleActivity;
import com.jaldatra.fitbutler.app.suspend.record.SuspendRecordsActivity;
import com.jaldatra.fitbutler.network.APIParameter;

import java.util.Arrays;

/**
 * The start screen: lists the app's screens (R.array.screens) and opens the one tapped.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two entries open PackagesActivity: one filtered by the classes type, one in add-value
        // mode.
        Intent[] screens = {
                new Intent(this, ScheduleActivity.class),
                new Intent(this, MyBookingActivity.class),
                new Intent(this, PackagesActivity.class).putExtra(PackagesActivity.EXTRA_TYPE, APIParameter.CLASS_TYPE_CLASSES),
                new Intent(this, PackagesActivity.class).putExtra(PackagesActivity.EXTRA_ADD_VALUE, true),
                new Intent(this, RelationshipsActivity.class),
                new Intent(this, SuspendRecordsActivity.class),
        };
        showRows(Arrays.asList(getResources().getStringArray(R.array.screens)));
        // position indexes screens directly, so R.array.screens must hold no more than these six
        // items.
        mList.setOnItemClickListener((parent, view, position, id) -> startActivity(screens[position]));
    }
}
