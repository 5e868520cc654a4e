/*
 * Reads the DELINK_PHONE page type id once, when the class loads, and returns it to callers such
 * as AuthTracker.
 */
package com.dalveren.app.ui.auth.tracking;

import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession;

public final class DelinkPhoneTracking {
    private static final String delinkPhonePageId = AccountFlowTrackingSession.PageType.DELINK_PHONE.getId();

    public static final String getDelinkPhonePageId() {
        return delinkPhonePageId;
    }
}
