/*
 * Records screen contract: the presenter's reload fetches data delivered through the two onFetch
 * callbacks, and refresh redraws the view from what they stored.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;

import java.util.List;

public interface SuspendRecordsContract {

    interface View extends BaseView {
        void onFetchRecords(List<SuspendRecord> records);

        void onFetchMemberships(List<Membership> memberships);

        /**
         * Shows the records and memberships fetched so far.
         */
        void refresh();
    }

    interface Presenter {
        void reload();
    }
}
