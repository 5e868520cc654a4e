/*
 * Shows a master email switch and four category cells, bound from an injected UserInfo. The
 * constructor injects fields through the hosting context's component. The generated subclass then
 * inflates the layout, finds the cells and calls initView, which attaches the presenter, hides the
 * region-dependent cells and binds the cells. Click handlers pass each cell's new checked state to
 * the presenter. When a reply arrives, setUserInfo replaces the data, may show a reminder toast
 * once, and rebinds.
 */
package com.dalveren.app.ui.setting.emailnotification;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class EmailNotificationView extends LinearLayout {
    Activity activity;
    SettingCell allowEmailSetting;
    View container;
    /**
     * False until initView's first bind and again while refreshSettings rebinds; all click
     * handlers do nothing while it is false.
     */
    private boolean initialized = false;
    LoadingOverlay loadingDialog;
    SettingCell listingNotification;
    SettingCell newsletterNotification;
    SettingCell orderNotification;
    SettingCell personalisedNotification;
    EmailNotificationPresenter presenter;
    PresenterScope lifecycleHelper;
    RegionConfig regionConfig;
    /**
     * Set by the click handlers and used up by the next setUserInfo, so the toast appears at most
     * once per change that succeeds.
     */
    private boolean showReminder = false;
    UserInfo userInfo;

    public EmailNotificationView(Context context) {
        super(context);
        ((SettingComponent) ((Provider2) context).get2()).inject(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void hideLoading() {
        this.loadingDialog.hide();
    }

    public void showMessage(String message) {
        DialogHelper.show(this, message);
    }

    /**
     * Example: the master is turned off while newsletter is on, so showReminder becomes true. If
     * personalised and newsletter are both off, it becomes false. Listing and order are not
     * checked.
     */
    void onAllEmailClicked(View view) {
        if (this.initialized) {
            // Remind the user when all e-mails get switched off while some were still on
            this.showReminder = !this.allowEmailSetting.isChecked() && (this.personalisedNotification.isChecked() || this.newsletterNotification.isChecked());
            this.presenter.setAllEmailNotification(this.userInfo, this.allowEmailSetting.isChecked());
        }
    }

    public void refreshSettings() {
        this.initialized = false;
        bindCells();
        this.initialized = true;
    }

    void onListingClicked(View view) {
        if (this.initialized) {
            this.presenter.setListingNotification(this.userInfo, this.listingNotification.isChecked());
        }
    }

    void onNewsletterClicked(View view) {
        if (this.initialized) {
            // Unchecking the newsletter cell requests a reminder, and checking it clears one still
            // pending.
            this.showReminder = !this.newsletterNotification.isChecked();
            this.presenter.setNewsletterNotification(this.userInfo, this.newsletterNotification.isChecked());
        }
    }

    void onOrderClicked(View view) {
        if (this.initialized) {
            this.presenter.setOrderNotification(this.userInfo, this.orderNotification.isChecked());
        }
    }

    void onPersonalizeClicked(View view) {
        if (this.initialized) {
            this.showReminder = !this.personalisedNotification.isChecked();
            this.presenter.setPersonalizeNotification(this.userInfo, this.personalisedNotification.isChecked());
        }
    }

    void initView() {
        // The presenter is attached before initialized becomes true, so its view field is set
        // before any click can reach it.
        this.lifecycleHelper.register(this.presenter);
        this.presenter.attach(this);
        // The newsletter and order cells appear only in a full build.
        this.newsletterNotification.setVisibility(this.regionConfig.isFullBuild() ? View.VISIBLE : View.GONE);
        this.orderNotification.setVisibility(this.regionConfig.isFullBuild() ? View.VISIBLE : View.GONE);
        bindCells();
        this.initialized = true;
    }

    public void showLoading() {
        this.loadingDialog.show();
    }

    /**
     * Only the master cell is always rebound. The category cells are rebound only while the master
     * is on.
     */
    public void bindCells() {
        this.allowEmailSetting.setChecked(this.userInfo.isAllEmailNotiOn());
        if (this.allowEmailSetting.isChecked()) {
            this.container.setVisibility(View.VISIBLE);
            this.personalisedNotification.setChecked(this.userInfo.isEmailPersonalizeOn());
            this.listingNotification.setChecked(this.userInfo.isEmailListOn());
            this.newsletterNotification.setChecked(this.userInfo.isEmailNewsOn());
            this.orderNotification.setChecked(this.userInfo.isEmailOrderOn());
            return;
        }
        // INVISIBLE, so the container keeps its space. The category cells are not
        // rebound while the master switch is off and keep their previous checked state.
        this.container.setVisibility(View.INVISIBLE);
    }

    /**
     * The reminder toast is shown before the cells are rebound, and the flag is reset so the next
     * reply does not repeat it.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (this.showReminder) {
            ToastManager.getInstance().showResourceToast(R.string.sp_email_reminder);
            this.showReminder = false;
        }
        bindCells();
    }
}
