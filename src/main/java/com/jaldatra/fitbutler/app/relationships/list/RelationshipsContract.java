/*
 * Links the relationships screen to its presenter: reload starts the fetch, and the View's refresh
 * receives the list.
 */
package com.jaldatra.fitbutler.app.relationships.list;

import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.app.relationships.Relationship;

import java.util.List;

public interface RelationshipsContract {

    interface View extends BaseView {
        void refresh(List<Relationship> relationships);
    }

    interface Presenter {
        void reload();
    }
}
