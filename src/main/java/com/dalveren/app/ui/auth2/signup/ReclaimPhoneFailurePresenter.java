/*
 * Presenter for the reclaim-phone failure page: one action routes to the phone delink screen, the
 * other finishes the hosting activity.
 */
package com.dalveren.app.ui.auth2.signup;

import com.dalveren.app.ui.base.BasePresenter2;

public final class ReclaimPhoneFailurePresenter extends BasePresenter2<DelinkPhoneView> {
    @Override
    public final void onInit() {
    }

    @Override
    public final void onDestroy() {
    }

    public final void openPhoneDelink() {
        this.view.getNavigator().navigate("PHONE_DELINK");
    }

    public final void closePage() {
        this.view.getActivity().finish();
    }
}
