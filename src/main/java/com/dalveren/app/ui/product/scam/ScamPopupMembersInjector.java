package com.dalveren.app.ui.product.scam;

import com.dalveren.app.util.Navigator;

public final class ScamPopupMembersInjector
    implements dagger.b<ScamPopupView>
{

    public ScamPopupMembersInjector() {
    }

    /**
     * Sets the Navigator that submitReport later uses to open the report for reportId.
     */
    public static void injectHelper(ScamPopupView instance, Navigator helper) {
        instance.popupHelper = helper;
    }

}
