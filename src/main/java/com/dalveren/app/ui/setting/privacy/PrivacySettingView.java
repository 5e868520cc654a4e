/*
 * Builds the privacy settings screen as a vertical list of switches and selection rows. It decides
 * which rows are shown from feature flags and the friends module. Taps become presenter calls,
 * friends-module requests, a contacts permission request or a Facebook connection attempt. Setup
 * happens in initView once the rows are assigned: it binds and attaches the presenter, loads the
 * user's settings, binds listeners and creates the Facebook connection handler that the lifecycle
 * methods forward to. Friends-module reads run on BackgroundExecutor and hand view changes back
 * through ThreadExecutors.post, while bindState writes loaded settings into the switches with
 * listeners detached.
 */
package com.dalveren.app.ui.setting.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingTrackingHelper;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.friends.ContactPermissionHelper;
import com.dalveren.co.R;
import com.dalveren.friends.FriendsModule;
import com.dalveren.friends.api.UpdateFriendPrivacySettingRequest;

import org.androidannotations.api.BackgroundExecutor;

public class PrivacySettingView extends LinearLayout {
    /**
     * Target of the contacts permission request and of the Facebook connection, used even when a
     * clicked view's own context is something else.
     */
    Activity activity;
    RnBundleFeatureFlags appFeatureConfig;

    /**
     * Gets a click listener and a checked state only when the friends contact list is enabled.
     */
    SettingCell contactSyncSwitch;

    SettingCell contactsAccessSwitch;

    SettingWithSelectionItemView blockFriendsSettings;

    LifecycleManager lifecycleObserver;

    /**
     * Like lifecycleObserver, used only to build the FacebookConnectionHandler in initView.
     */
    NetworkEventBus activityResultDispatcher;
    FriendsModule friendsModule;

    SettingCell activityVisibilitySwitch;

    SettingCell autoAddContactsSwitch;

    SettingCell autoAddFacebookSwitch;

    LoadingOverlay loadingOverlay;
    FeatureToggleManager featureChecker;
    /**
     * Null until initView runs; onActivityResult, onResume, onPause and onDestroy dereference it,
     * so none of them may be called before initView.
     */
    private FacebookConnectionHandler facebookConnection;

    SettingCell invisibleToContactsSwitch;

    SettingCell likesVisibilitySwitch;

    SettingWithSelectionItemView liveSettings;

    PresenterScope presenterBinder;

    PrivacyPresenter presenter;

    RegionConfig regionConfig;

    SettingWithSelectionItemView socialStatusSettings;

    SettingWithSelectionItemView systemSettings;

    LoginStore userSettingStore;

    SettingWithSelectionItemView videoSettings;

    /**
     * When the switch reads unchecked at click time the change needs confirmation: OK sends the
     * current state to presenter.setLikesPrivate, while Cancel or dismissal flips the switch back
     * and sends nothing. A checked switch is sent straight away with no dialog.
     */
    private View.OnClickListener activityVisibilityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PrivacySettingView.this.activityVisibilitySwitch.isChecked()) {
                DialogHelper.showWarningDialog(PrivacySettingView.this.getContext(), R.string.sp_privacy_warning, R.string.sp_label_cancel, R.string.sp_label_ok, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        PrivacySettingView.this.presenter.setLikesPrivate(PrivacySettingView.this.activityVisibilitySwitch.isChecked());
                    }

                    @Override
                    public void onNegative() {
                        // Revert the toggle without triggering this listener again.
                        PrivacySettingView.this.activityVisibilitySwitch.setOnClickListener(null);
                        PrivacySettingView.this.activityVisibilitySwitch.setChecked(!PrivacySettingView.this.activityVisibilitySwitch.isChecked());
                        PrivacySettingView.this.activityVisibilitySwitch.setOnClickListener(PrivacySettingView.this.activityVisibilityClickListener);
                    }
                }, new DialogHelper.DialogCancelListener() {
                    @Override
                    public void onCancel() {
                        // Dismissing the dialog undoes the switch the same way as Cancel, so only
                        // OK reaches the presenter.
                        PrivacySettingView.this.activityVisibilitySwitch.setOnClickListener(null);
                        PrivacySettingView.this.activityVisibilitySwitch.setChecked(!PrivacySettingView.this.activityVisibilitySwitch.isChecked());
                        PrivacySettingView.this.activityVisibilitySwitch.setOnClickListener(PrivacySettingView.this.activityVisibilityClickListener);
                    }
                });
            } else {
                PrivacySettingView.this.presenter.setLikesPrivate(PrivacySettingView.this.activityVisibilitySwitch.isChecked());
            }
        }
    };
    /**
     * Same confirm-or-revert flow as the activity switch, with its own warning text, but the state
     * goes to presenter.setPhonePrivate.
     */
    private View.OnClickListener likesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PrivacySettingView.this.likesVisibilitySwitch.isChecked()) {
                DialogHelper.showWarningDialog(PrivacySettingView.this.getContext(), R.string.sp_privacy_warning_likes, R.string.sp_label_cancel, R.string.sp_label_ok, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        PrivacySettingView.this.presenter.setPhonePrivate(PrivacySettingView.this.likesVisibilitySwitch.isChecked());
                    }

                    @Override
                    public void onNegative() {
                        PrivacySettingView.this.likesVisibilitySwitch.setOnClickListener(null);
                        PrivacySettingView.this.likesVisibilitySwitch.setChecked(!PrivacySettingView.this.likesVisibilitySwitch.isChecked());
                        PrivacySettingView.this.likesVisibilitySwitch.setOnClickListener(PrivacySettingView.this.likesClickListener);
                    }
                }, new DialogHelper.DialogCancelListener() {
                    @Override
                    public void onCancel() {
                        PrivacySettingView.this.likesVisibilitySwitch.setOnClickListener(null);
                        PrivacySettingView.this.likesVisibilitySwitch.setChecked(!PrivacySettingView.this.likesVisibilitySwitch.isChecked());
                        PrivacySettingView.this.likesVisibilitySwitch.setOnClickListener(PrivacySettingView.this.likesClickListener);
                    }
                });
            } else {
                PrivacySettingView.this.presenter.setPhonePrivate(PrivacySettingView.this.likesVisibilitySwitch.isChecked());
            }
        }
    };
    /**
     * Only shown below API 23 (see initView); the choice is stored locally in userSettingStore
     * with no presenter or network call.
     */
    private View.OnClickListener contactsAccessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PrivacySettingView.this.userSettingStore.setContactAccessAllowed(PrivacySettingView.this.contactsAccessSwitch.isChecked());
        }
    };
    /**
     * Without the contacts permission nothing is changed; a permission request is made only when
     * the clicked view's context is an Activity, though the request itself goes through the
     * injected activity.
     */
    private View.OnClickListener invisibleToContactsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ContactPermissionHelper.hasContactsPermission()) {
                boolean isInvisibleToContact = PrivacySettingView.this.invisibleToContactsSwitch.isChecked();
                PrivacySettingView.this.presenter.setFeedsPrivate(isInvisibleToContact);
                PrivacySettingView.this.presenter.updatePrivacy();
                // With contacts-by-account and Facebook friends both enabled, hiding from contacts
                // also hides the social status, video and live rows; turning it off restores video
                // and live at once, while social status waits for a background flag check.
                if (PrivacySettingView.this.friendsModule.isFriendsContactsByAccountEnabled() && PrivacySettingView.this.friendsModule.isFriendsFBEnabled()) {
                    if (isInvisibleToContact) {
                        PrivacySettingView.this.socialStatusSettings.setVisibility(View.GONE);
                        PrivacySettingView.this.videoSettings.setVisibility(View.GONE);
                        PrivacySettingView.this.liveSettings.setVisibility(View.GONE);
                        return;
                    }
                    BackgroundExecutor.execute(() -> syncSocialStatusVisibility());
                    PrivacySettingView.this.videoSettings.setVisibility(View.VISIBLE);
                    PrivacySettingView.this.liveSettings.setVisibility(View.VISIBLE);
                }
            } else if (v.getContext() instanceof Activity) {
                PrivacySettingView.this.requestContactsPermission();
            }
        }

        // Runs on BackgroundExecutor and posts only the visibility change; when either flag is off
        // nothing is posted and the row keeps its current visibility.
        private void syncSocialStatusVisibility() {
            if (PrivacySettingView.this.appFeatureConfig.isSocialStatusSettingEnabled() && PrivacySettingView.this.friendsModule.isFriendsStatusSettingEnabled()) {
                com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> showSocialStatusSettings());
            }
        }

        private void showSocialStatusSettings() {
            PrivacySettingView.this.socialStatusSettings.setVisibility(View.VISIBLE);
        }
    };
    private View.OnClickListener autoAddContactsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles only clicks from a SettingCell, the type of the switch this listener is
            // bound to.
            if (v instanceof SettingCell) {
                boolean isSettingOn = PrivacySettingView.this.autoAddContactsSwitch.isChecked();
                // Turning off never needs permission; turning on without contacts permission sends
                // nothing and requests it, e.g. isSettingOn=true with no permission goes to
                // requestContactsPermission.
                if (!isSettingOn || ContactPermissionHelper.hasContactsPermission()) {
                    BackgroundExecutor.execute(() -> updateAutoAddContacts(isSettingOn));
                } else {
                    PrivacySettingView.this.requestContactsPermission();
                }
            }
        }

        // Fills only the second request argument and leaves the first null; the Facebook listener
        // does the reverse.
        private void updateAutoAddContacts(boolean isSettingOn) {
            PrivacySettingView.this.friendsModule.updateFriendPrivacySettings(new UpdateFriendPrivacySettingRequest(null, isSettingOn));
        }
    };
    private View.OnClickListener autoAddFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof SettingCell) {
                // Reads the clicked cell, which in bindListeners is always autoAddFacebookSwitch.
                boolean isSettingOn = ((SettingCell) v).isChecked();
                // Turning on while not logged in starts the Facebook connection instead of
                // sending; onSuccess in initView then checks the switch and sends the enable
                // request.
                if (!isSettingOn || FacebookManager.getInstance().isLoggedIn()) {
                    BackgroundExecutor.execute(() -> updateAutoAddFacebook(isSettingOn));
                } else {
                    PrivacySettingView.this.facebookConnection.connect(PrivacySettingView.this.activity);
                }
            }
        }

        private void updateAutoAddFacebook(boolean isSettingOn) {
            PrivacySettingView.this.friendsModule.updateFriendPrivacySettings(new UpdateFriendPrivacySettingRequest(isSettingOn, null));
        }
    };

    /**
     * Runs once after every row field is assigned and every injected field is set; decides row
     * visibility from flags, then wires presenter and listeners, and creates facebookConnection
     * last.
     */
    void initView() {
        // Decides the activity, likes and contact-sync rows in the background; see
        // refreshFriendsStatus.
        BackgroundExecutor.execute(() -> refreshFriendsStatus());
        if (this.appFeatureConfig.isSystemSettingEnabled()) {
            this.systemSettings.setVisibility(View.VISIBLE);
        } else {
            this.systemSettings.setVisibility(View.GONE);
        }
        // The video row needs both the app flag and this featureChecker toggle; either one off
        // hides it.
        if (this.appFeatureConfig.isVideoSettingsEnabled() && this.featureChecker.isEnabled("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef")) {
            this.videoSettings.setVisibility(View.VISIBLE);
        } else {
            this.videoSettings.setVisibility(View.GONE);
        }
        // The live row and its impression tracking depend only on this toggle, so the impression
        // is recorded each time initView finds it on.
        if (this.featureChecker.isEnabled("3ab4883cf0a60ab32d71e4e1e71aa59d6fbe76090c2240bb7f4cf05b582846dd")) {
            this.liveSettings.setVisibility(View.VISIBLE);
            SettingTrackingHelper.trackPrivacySettingImpression();
        } else {
            this.liveSettings.setVisibility(View.GONE);
        }
        // Auto-add from contacts and blocking friends share one condition: contact list and
        // contacts-by-account both enabled.
        if (this.friendsModule.isFriendsContactListEnabled() && this.friendsModule.isFriendsContactsByAccountEnabled()) {
            this.autoAddContactsSwitch.setVisibility(View.VISIBLE);
            this.blockFriendsSettings.setVisibility(View.VISIBLE);
        } else {
            this.autoAddContactsSwitch.setVisibility(View.GONE);
            this.blockFriendsSettings.setVisibility(View.GONE);
        }
        // Adds the Facebook friends flag to the condition above, and the same result picks the
        // label of the hide-from-contacts switch.
        if (this.friendsModule.isFriendsContactListEnabled() && this.friendsModule.isFriendsContactsByAccountEnabled() && this.friendsModule.isFriendsFBEnabled()) {
            this.autoAddFacebookSwitch.setVisibility(View.VISIBLE);
            this.invisibleToContactsSwitch.setTextPrimary(getResources().getString(R.string.sp_invisible_to_shopee_friends));
        } else {
            this.autoAddFacebookSwitch.setVisibility(View.GONE);
            this.invisibleToContactsSwitch.setTextPrimary(getResources().getString(R.string.sp_invisible_to_contacts));
        }
        // The presenter is bound and attached before it is asked to load the settings; bindState
        // later writes them into the switches.
        this.presenterBinder.bindPresenter(this.presenter);
        this.presenter.attach(this);
        this.presenter.loadUserPrivacy();
        bindListeners();
        // onSuccess checks auto-add from Facebook and sends it as on; onError logs out of Facebook
        // and shows an error toast, leaving the switch as it is. The progress callbacks do
        // nothing.
        this.facebookConnection = new FacebookConnectionHandler(this.lifecycleObserver, this.activityResultDispatcher, new FacebookConnectionHandler.FacebookConnectionCallback() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void onSuccess(String s) {
                PrivacySettingView.this.autoAddFacebookSwitch.setChecked(true);
                BackgroundExecutor.execute(() -> updateFriendPrivacy());
            }

            private void updateFriendPrivacy() {
                PrivacySettingView.this.friendsModule.updateFriendPrivacySettings(new UpdateFriendPrivacySettingRequest(true, null));
            }

            @Override
            public void onError(int errorCode) {
                FacebookManager.getInstance().logout();
                ToastManager.getInstance().showResourceToast(R.string.sp_facebook_bind_error);
            }
        });
        // From API 23 contacts access is a runtime permission, so the local switch is hidden;
        // below that it shows the stored choice.
        if (Build.VERSION.SDK_INT >= 23) {
            this.contactsAccessSwitch.setVisibility(View.GONE);
        } else {
            this.contactsAccessSwitch.setVisibility(View.VISIBLE);
            this.contactsAccessSwitch.setChecked(this.userSettingStore.isContactsAccessAllowed());
        }
        SettingTrackingHelper.trackPrivacySettingView();
    }

    public void showMessage(String error) {
        ToastManager.getInstance().showToast(error);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.facebookConnection.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        this.facebookConnection.onResume();
    }

    public void onPause() {
        this.facebookConnection.onPause();
    }

    public void onDestroy() {
        this.facebookConnection.onDestroy();
    }

    /**
     * Pushes the presenter's current privacy state; the hide-from-contacts listener also calls
     * updatePrivacy right after setFeedsPrivate.
     */
    public void onSettingsChanged() {
        this.presenter.updatePrivacy();
    }

    /**
     * Each row click maps to one presenter call as written: block friends goes through
     * refreshPresenter to openUserProfile, video to openVideoSettings, live to openPrivacyTerms,
     * social status to openPrivacyPolicy, system to openBlockList.
     */
    private void onBlockFriendsClick(View v) {
        refreshPresenter();
    }

    private void onVideoSettingsClick(View v) {
        this.presenter.openVideoSettings();
    }

    private void onLiveSettingsClick(View v) {
        this.presenter.openPrivacyTerms();
    }

    /**
     * The contact-sync switch state is sent to presenter.setSocialStatusPrivate.
     */
    private void onContactSyncClick(View v) {
        this.presenter.setSocialStatusPrivate(this.contactSyncSwitch.isChecked());
    }

    private void onSocialStatusClick(View v) {
        this.presenter.openPrivacyPolicy();
    }

    /**
     * The context must implement ComponentProvider returning a SettingComponent, or the casts
     * throw; injection fills every dependency field here, before any row view exists.
     */
    public PrivacySettingView(Context context) {
        super(context);
        ((SettingComponent) ((ComponentProvider) context).getComponent()).inject(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void onSystemSettingsClick(View v) {
        this.presenter.openBlockList();
    }

    /**
     * Sets every listener each time it runs, replacing earlier ones; bindState relies on this to
     * restore the listeners it removed.
     */
    private void bindListeners() {
        this.activityVisibilitySwitch.setOnClickListener(this.activityVisibilityClickListener);
        this.likesVisibilitySwitch.setOnClickListener(this.likesClickListener);
        this.contactsAccessSwitch.setOnClickListener(this.contactsAccessClickListener);
        this.invisibleToContactsSwitch.setOnClickListener(this.invisibleToContactsClickListener);
        this.systemSettings.setOnClickListener(view -> onSystemSettingsClick(view));
        this.socialStatusSettings.setOnClickListener(view -> onSocialStatusClick(view));
        this.videoSettings.setOnClickListener(view -> onVideoSettingsClick(view));
        this.liveSettings.setOnClickListener(view -> onLiveSettingsClick(view));
        this.blockFriendsSettings.setOnClickListener(view -> onBlockFriendsClick(view));
        this.autoAddContactsSwitch.setOnClickListener(this.autoAddContactsClickListener);
        this.autoAddFacebookSwitch.setOnClickListener(this.autoAddFacebookClickListener);
        // Matches bindState, which also touches contactSyncSwitch only when the contact list is
        // enabled.
        if (this.friendsModule.isFriendsContactListEnabled()) {
            this.contactSyncSwitch.setOnClickListener(view -> onContactSyncClick(view));
        }
    }

    public void showProgress() {
        this.loadingOverlay.show();
    }

    public void hideProgress() {
        this.loadingOverlay.hide();
    }

    public void refreshPresenter() {
        this.presenter.openUserProfile();
    }

    /**
     * Reads friends settings off the calling thread; see syncFriendSettings.
     */
    public void refreshPrivacy() {
        BackgroundExecutor.execute(() -> syncFriendSettings());
    }

    /**
     * Either flag on: activity and likes rows hidden, contact sync shown only with the contact
     * list, e.g. status setting on and contact list off hides all three. Both off: contact sync
     * hidden and the activity row shown unless the region hides the timeline, with the likes row
     * left as it is.
     */
    private void refreshFriendsStatus() {
        if (this.friendsModule.isFriendsContactListEnabled() || this.friendsModule.isFriendsStatusSettingEnabled()) {
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> updateContactsVisibility());
        } else {
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> hideContactsSettings());
        }
    }

    private void updateContactsVisibility() {
        this.activityVisibilitySwitch.setVisibility(View.GONE);
        this.likesVisibilitySwitch.setVisibility(View.GONE);
        this.contactSyncSwitch.setVisibility(this.friendsModule.isFriendsContactListEnabled() ? View.VISIBLE : View.GONE);
    }

    private void hideContactsSettings() {
        this.contactSyncSwitch.setVisibility(View.GONE);
        if (this.regionConfig.hideTimeline()) {
            this.activityVisibilitySwitch.setVisibility(View.GONE);
        } else {
            this.activityVisibilitySwitch.setVisibility(View.VISIBLE);
        }
    }

    private void hideSocialStatus() {
        this.socialStatusSettings.setVisibility(View.GONE);
    }

    private void setInvisibleToContacts(boolean invisible) {
        this.invisibleToContactsSwitch.setChecked(invisible);
    }

    private void setAutoAddContacts(boolean isOn) {
        this.autoAddContactsSwitch.setChecked(isOn);
    }

    private void setAutoAddFacebook(boolean isOn) {
        this.autoAddFacebookSwitch.setChecked(isOn);
    }

    private void showSocialStatus() {
        this.socialStatusSettings.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on BackgroundExecutor; each friendsModule result is read here and copied into a final
     * local before posting, so the posted lambdas only touch views.
     */
    private void syncFriendSettings() {
        if (this.appFeatureConfig.isSocialStatusSettingEnabled() && this.friendsModule.isFriendsStatusSettingEnabled()) {
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> showSocialStatus());
        } else {
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> hideSocialStatus());
        }
        final boolean isInvisibleToContact = this.friendsModule.isHideFromContact();
        com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> setInvisibleToContacts(isInvisibleToContact));
        if (this.friendsModule.isFriendsContactListEnabled() && this.friendsModule.isFriendsContactsByAccountEnabled()) {
            // Called before the auto-add flags are read, so they are read after this call returns.
            this.friendsModule.syncFriendPrivacySettings();
            // A switch shows on only when the setting is on and still usable, e.g. auto-add
            // enabled but contacts permission missing shows off; the Facebook flag likewise needs
            // a Facebook login.
            final boolean isAutoAddContacts = this.friendsModule.isAutoAddContactFriendEnabled() && ContactPermissionHelper.hasContactsPermission();
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> setAutoAddContacts(isAutoAddContacts));
            if (this.friendsModule.isFriendsFBEnabled()) {
                final boolean isAutoAddFacebook = this.friendsModule.isAutoAddFbFriendEnabled() && FacebookManager.getInstance().isLoggedIn();
                com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(() -> setAutoAddFacebook(isAutoAddFacebook));
            }
        }
    }

    /**
     * Request code 1 identifies this request in the activity's permission result.
     */
    private void requestContactsPermission() {
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_CONTACTS"}, 1);
    }

    /**
     * Listeners are removed so the setChecked calls below can't send settings back. Mapping:
     * activity switch from isFeedsPrivate, likes from isLikesPrivate, hide-from-contacts from
     * isInvisibleToContact, contact sync from isPhonePrivate.
     */
    public void bindState(UserPrivacySetting privacy) {
        this.activityVisibilitySwitch.setOnClickListener(null);
        this.likesVisibilitySwitch.setOnClickListener(null);
        this.invisibleToContactsSwitch.setOnClickListener(null);
        this.contactSyncSwitch.setOnClickListener(null);
        this.activityVisibilitySwitch.setChecked(privacy.isFeedsPrivate());
        this.likesVisibilitySwitch.setChecked(privacy.isLikesPrivate());
        this.invisibleToContactsSwitch.setChecked(privacy.isInvisibleToContact());
        if (this.friendsModule.isFriendsContactListEnabled()) {
            this.contactSyncSwitch.setChecked(privacy.isPhonePrivate());
        }
        // Restores all listeners, including those that were not removed above.
        bindListeners();
    }
}
