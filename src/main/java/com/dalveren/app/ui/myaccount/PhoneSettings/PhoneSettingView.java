/*
 * Shows the user's phone number in a settings row and sends a tap to one of three places: the
 * change-phone flow, a dialog saying no password is set, or the add-phone auth screen. The
 * constructor asks the context for a PhoneSettingsComponent and hands this view to it, so the
 * context must implement Provider2 of that component. bindPresenter needs phoneCell to be set
 * first, because it initialises the cell and writes the phone text. setUserInfo and
 * updatePhoneText keep the cell's secondary text in step with userInfo.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.auth.IsAuthProxyActivity_;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class PhoneSettingView extends FrameLayout {

    SettingCell phoneCell;

    PhoneSettingPresenter presenter;
    UserInfo userInfo;
    Activity activity;
    LoginSessionManager sessionManager;
    PresenterScope contextProvider;
    TrackingV3Tracker trackingService;
    Navigator phoneVerifier;
    LoadingOverlay activityHelper;

    public PhoneSettingView(Context context) {
        super(context);

        // The context is cast, so a context that does not implement Provider2 throws
        // ClassCastException here.
        PhoneSettingsComponent component = ((Provider2<PhoneSettingsComponent>)context).get();
        component.injectPhoneSettingsFragment(this);
    }

    public void refresh() {
        // Refresh only hides the loading overlay and redraws nothing.
        activityHelper.hide();
    }

    public void showMessage(String msg) {
        DialogHelper.show(this, msg);
    }

    /**
     * Tracks "edit" when a phone exists and "add" when none does, before navigating.
     */
    void onPhoneClicked() {
        if (userInfo.hasPhone()) {
            trackingService.trackAction("edit");
            // Changing an existing phone needs a password, so a user with no password gets the
            // explanatory dialog instead of the change screen.
            if (userInfo.hasPassword()) {
                phoneVerifier.goToChangePhone();
            } else {
                DialogHelper.showDialog(getContext(),
                        0,
                        R.string.msg_no_password_to_change_phone,
                        0,
                        R.string.sp_label_ok);
            }
        } else {
            trackingService.trackAction("add");
            IsAuthProxyActivity_.intent(getContext())
                    .mode(0)
                    .start();
        }
    }

    void bindPresenter() {
        contextProvider.register(presenter);
        presenter.attach(this);

        // The cell is initialised before its secondary text is written.
        phoneCell.init();
        updatePhoneText();
    }

    public void updatePhoneText() {
        // A null or empty phone leaves whatever the cell already shows. For example, after "+1
        // 555" the cell keeps that text if the next UserInfo has no phone.
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            String phoneNumber = userInfo.getPhone();
            phoneCell.setTextSecondary(PhoneValidator.stripFormatting(phoneNumber));
        }
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
        updatePhoneText();
    }

}
