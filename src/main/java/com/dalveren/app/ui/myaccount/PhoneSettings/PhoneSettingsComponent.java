/*
 * Declares the activity and view injection entry points on top of those inherited from
 * ActivityHost.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import com.dalveren.app.activity.ActivityHost;

public interface PhoneSettingsComponent extends ActivityHost {

    void injectPhoneSettingsActivity(PhoneSettingsActivity phoneSettingsActivity);
    void injectPhoneSettingsFragment(PhoneSettingView phoneSettingsFragment);

}
