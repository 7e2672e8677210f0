/*
 * Asks RelationshipsPresenter to reload once at creation and shows each relationship it reports as
 * one row.
 */
package com.jaldatra.fitbutler.app.relationships.list;

import android.os.Bundle;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.relationships.Relationship;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's relationships: each one's name and kind.
 */
public class RelationshipsActivity extends BaseActivity implements RelationshipsContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RelationshipsPresenter(this, this).reload();
    }

    @Override
    public void refresh(List<Relationship> relationships) {
        List<String> rows = new ArrayList<>();
        for (Relationship relationship : relationships) {
            // Each row is R.string.relationship_row filled with the name, then the relation; an
            // empty list shows no rows.
            rows.add(getString(R.string.relationship_row, relationship.name, relationship.relation));
        }
        showRows(rows);
    }
}
