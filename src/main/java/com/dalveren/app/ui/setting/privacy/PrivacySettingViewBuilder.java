/*
 * Creates the privacy view, inflates its layout into it once and assigns the row fields by id
 * before running initView. The constructor first lets the parent inject dependencies, then
 * registers this instance on its own OnViewChangedNotifier. build then calls onFinishInflate,
 * which inflates the layout and fires that notifier, and onViewChanged finds the rows and starts
 * initView with every dependency already set.
 */
package com.dalveren.app.ui.setting.privacy;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacySettingViewBuilder extends PrivacySettingView implements HasViews, OnViewChangedListener {
    private boolean viewInflated;
    private final OnViewChangedNotifier viewNotifier;

    /**
     * The constructor alone leaves the view empty; build calls onFinishInflate so the layout is
     * inflated and initView runs before the view is returned.
     */
    public static PrivacySettingView build(Context context) {
        PrivacySettingViewBuilder instance = new PrivacySettingViewBuilder(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and initView happen once even if onFinishInflate is called
        // again.
        if (!this.viewInflated) {
            this.viewInflated = true;
            inflate(getContext(), R.layout.privacy_setting_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public PrivacySettingViewBuilder(Context context) {
        super(context);
        this.viewInflated = false;
        this.viewNotifier = new OnViewChangedNotifier();
        initInjection();
    }

    private void initInjection() {
        // Swaps this view's notifier in just long enough to register on it, then puts the previous
        // one back, so the shared current notifier is unchanged afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every row must be assigned here before initView, which uses them all.
        this.contactSyncSwitch = (SettingCell) hasViews.internalFindViewById(R.id.private_phone);
        this.activityVisibilitySwitch = (SettingCell) hasViews.internalFindViewById(R.id.private_activity);
        this.likesVisibilitySwitch = (SettingCell) hasViews.internalFindViewById(R.id.private_likes);
        this.contactsAccessSwitch = (SettingCell) hasViews.internalFindViewById(R.id.access_to_contacts);
        this.invisibleToContactsSwitch = (SettingCell) hasViews.internalFindViewById(R.id.invisible_to_contacts);
        this.autoAddContactsSwitch = (SettingCell) hasViews.internalFindViewById(R.id.auto_add_friends_from_contacts);
        this.autoAddFacebookSwitch = (SettingCell) hasViews.internalFindViewById(R.id.auto_add_friends_from_facebook);
        this.systemSettings = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.system_settings);
        this.socialStatusSettings = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.social_status_settings);
        this.videoSettings = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.video_settings);
        this.liveSettings = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.live_settings);
        this.blockFriendsSettings = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.block_shopee_friends);
        initView();
    }
}
