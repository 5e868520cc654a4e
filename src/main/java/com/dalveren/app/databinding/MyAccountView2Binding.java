/*
 * Binds an account-settings screen made of a title text, a version button and a container (binding
 * slot 1) holding sixteen included rows, one of which is the header row kept by the superclass.
 * The constructor maps the twenty views, attaches every row as a contained binding and creates one
 * click callback per clickable entry, each with its own id. handleCallback turns those ids into
 * calls on the navigator or the account controller supplied through the setters. The setters and
 * invalidateAll record pending work as bits in mDirtyFlags and request a rebind. executeBindings
 * then reads and clears those bits, applies titles and listeners on a full pass, sets the header's
 * visibility from the setting store, and makes every row bind.
 */
package com.dalveren.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.generated.callback.ClickCallback;
import com.dalveren.app.ui.myaccount.v2.AccountSettingsView;
import com.dalveren.app.util.Navigator;

/**
 * Implements ClickCallback.Listener so the callbacks built in the constructor can report clicks
 * back to handleCallback along with their ids.
 */
public class MyAccountView2Binding extends SettingHeaderDataBinding implements ClickCallback.Listener {

    /**
     * Describes the layouts included inside the mapped views. It is built once in the static block
     * and shared by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left null by the static block, so no view is looked up by plain id. Views are found only
     * through their layout tags and the includes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Parent of all sixteen included rows; its binding slot 1 is the one named in setIncludes.
     */
    @NonNull
    private final LinearLayout optionContainer;
    /**
     * One listener per clickable entry, each a ClickCallback tagged with the id that
     * handleCallback switches on. They are created once in the constructor and reused on every
     * full bind.
     */
    @Nullable
    private final View.OnClickListener rateAppClickListener;
    @Nullable
    private final View.OnClickListener notificationSettingsClickListener;
    @Nullable
    private final View.OnClickListener eReceiptClickListener;
    @Nullable
    private final View.OnClickListener chatSettingsClickListener;
    @Nullable
    private final View.OnClickListener bankAndCardClickListener;
    @Nullable
    private final View.OnClickListener myProfileClickListener;
    @Nullable
    private final View.OnClickListener communityRulesClickListener;
    @Nullable
    private final View.OnClickListener languageSettingsClickListener;
    @Nullable
    private final View.OnClickListener blockedUsersClickListener;
    @Nullable
    private final View.OnClickListener privacySettingClickListener;
    @Nullable
    private final View.OnClickListener helpCentreClickListener;
    @Nullable
    private final View.OnClickListener versionClickListener;
    @Nullable
    private final View.OnClickListener accountDeletionClickListener;
    @Nullable
    private final View.OnClickListener myAddressClickListener;
    @Nullable
    private final View.OnClickListener clearCacheClickListener;
    @Nullable
    private final View.OnClickListener tipAndTricksClickListener;
    @Nullable
    private final View.OnClickListener policiesClickListener;
    /**
     * Pending-work bits, read and written only under synchronized(this): 0x1 an observed row field
     * changed, 0x2 the setting store was set, 0x4 the navigator was set, 0x8 the account
     * controller was set, 0x10 a full rebind was asked for by invalidateAll.
     */
    private long mDirtyFlags;

    static {
        // The size 20 matches the count passed to mapBindings. Slot numbers here are indexes into
        // the bindings array that the private constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // All sixteen rows reuse the same row layout and sit under the view in slot 1, taking
        // slots 4 through 19 in order.
        sIncludes.setIncludes(1, new String[] {"me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row", "me_tab_option_row"}, new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19}, new int[] {com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row, com.dalveren.co.R.layout.me_tab_option_row});
        sViewsWithIds = null;
    }

    /**
     * Each row binding is owned by this binding, which forwards bind, invalidate and lifecycle
     * calls to it.
     */
    @NonNull
    private final ItemBaseDataBinding accountDeletionRow;
    @NonNull
    private final ItemBaseDataBinding bankAndCardRow;
    @NonNull
    private final ItemBaseDataBinding blockedUsersRow;
    @NonNull
    private final ItemBaseDataBinding chatSettingsRow;
    @NonNull
    private final ItemBaseDataBinding clearCacheRow;
    @NonNull
    private final ItemBaseDataBinding communityRulesRow;
    @NonNull
    private final ItemBaseDataBinding helpCentreRow;
    @NonNull
    private final ItemBaseDataBinding languageSettingsRow;
    @NonNull
    private final ItemBaseDataBinding myAddressRow;
    @NonNull
    private final ItemBaseDataBinding myProfileRow;
    @NonNull
    private final ItemBaseDataBinding notificationSettingsRow;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final AppCompatButton versionButton;
    @NonNull
    private final ItemBaseDataBinding privacySettingRow;
    @NonNull
    private final ItemBaseDataBinding rateAppRow;
    @NonNull
    private final ItemBaseDataBinding policiesRow;
    @NonNull
    private final ItemBaseDataBinding tipAndTricksRow;

    /**
     * Maps the inflated view tree into a 20-slot array and hands it to the private constructor.
     */
    public MyAccountView2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * Slot layout: 0 scroll view, 1 option container, 2 version button, 3 title text, and 4 to 19
     * the included rows.
     */
    private MyAccountView2Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Slot 3 becomes the inherited title view and slot 7 the inherited header row. That is why
        // slot 7 gets no field of its own below.
        super(bindingComponent, root, 1, (TextView) bindings[3], (ItemBaseDataBinding) bindings[7]);
        // Starts with every bit set, but invalidateAll at the end of the constructor overwrites
        // this with 0x10.
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings used to find the view, once the view has been captured.
        this.titleView.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.optionContainer = (LinearLayout) bindings[1];
        this.optionContainer.setTag(null);
        this.myProfileRow = (ItemBaseDataBinding) bindings[4];
        // setContainedBinding ties each row to this binding, so a rebind requested by a row is
        // routed through this one.
        this.setContainedBinding(this.myProfileRow);
        this.tipAndTricksRow = (ItemBaseDataBinding) bindings[14];
        this.setContainedBinding(this.tipAndTricksRow);
        this.communityRulesRow = (ItemBaseDataBinding) bindings[15];
        this.setContainedBinding(this.communityRulesRow);
        this.policiesRow = (ItemBaseDataBinding) bindings[16];
        this.setContainedBinding(this.policiesRow);
        this.rateAppRow = (ItemBaseDataBinding) bindings[17];
        this.setContainedBinding(this.rateAppRow);
        this.clearCacheRow = (ItemBaseDataBinding) bindings[18];
        this.setContainedBinding(this.clearCacheRow);
        this.accountDeletionRow = (ItemBaseDataBinding) bindings[19];
        this.setContainedBinding(this.accountDeletionRow);
        this.myAddressRow = (ItemBaseDataBinding) bindings[5];
        this.setContainedBinding(this.myAddressRow);
        this.bankAndCardRow = (ItemBaseDataBinding) bindings[6];
        this.setContainedBinding(this.bankAndCardRow);
        this.chatSettingsRow = (ItemBaseDataBinding) bindings[8];
        this.setContainedBinding(this.chatSettingsRow);
        this.notificationSettingsRow = (ItemBaseDataBinding) bindings[9];
        this.setContainedBinding(this.notificationSettingsRow);
        this.privacySettingRow = (ItemBaseDataBinding) bindings[10];
        this.setContainedBinding(this.privacySettingRow);
        this.blockedUsersRow = (ItemBaseDataBinding) bindings[11];
        this.setContainedBinding(this.blockedUsersRow);
        this.languageSettingsRow = (ItemBaseDataBinding) bindings[12];
        this.setContainedBinding(this.languageSettingsRow);
        this.helpCentreRow = (ItemBaseDataBinding) bindings[13];
        this.setContainedBinding(this.helpCentreRow);
        this.versionButton = (AppCompatButton) bindings[2];
        this.versionButton.setTag(null);
        // The header row from the superclass is attached the same way as the fifteen rows declared
        // here.
        this.setContainedBinding(this.header);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // The ids given here are the case labels in handleCallback. Two listeners sharing an id
        // would run the same action.
        this.rateAppClickListener = new ClickCallback(this, 14);
        this.notificationSettingsClickListener = new ClickCallback(this, 6);
        this.eReceiptClickListener = new ClickCallback(this, 4);
        this.chatSettingsClickListener = new ClickCallback(this, 5);
        this.bankAndCardClickListener = new ClickCallback(this, 3);
        this.myProfileClickListener = new ClickCallback(this, 1);
        this.communityRulesClickListener = new ClickCallback(this, 12);
        this.languageSettingsClickListener = new ClickCallback(this, 9);
        this.blockedUsersClickListener = new ClickCallback(this, 8);
        this.privacySettingClickListener = new ClickCallback(this, 7);
        this.helpCentreClickListener = new ClickCallback(this, 10);
        this.versionClickListener = new ClickCallback(this, 17);
        this.accountDeletionClickListener = new ClickCallback(this, 16);
        this.myAddressClickListener = new ClickCallback(this, 2);
        this.clearCacheClickListener = new ClickCallback(this, 15);
        this.tipAndTricksClickListener = new ClickCallback(this, 11);
        this.policiesClickListener = new ClickCallback(this, 13);
        // Must come after every row field is assigned, since invalidateAll calls invalidateAll on
        // each row and on the header.
        this.invalidateAll();
    }

    /**
     * Records a change to field 0 of an observed row by setting bit 0x1 and reports it as handled.
     * Any other field id is ignored and returns false.
     */
    private boolean onRowChanged(final ItemBaseDataBinding row, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void handleCallback(final int sourceId, @Nullable final View view) {
        switch (sourceId) {
            default: {
                break;
            }
            // Id 17 is the one given to the version button's listener in the constructor.
            case 17: {
                final AccountSettingsView accountController = this.accountController;
                if (accountController != null) {
                    accountController.onLogoutClicked();
                }
                break;
            }
            case 16: {
                final AccountSettingsView accountController = this.accountController;
                if (accountController != null) {
                    accountController.onDeleteAccountClicked();
                }
                break;
            }
            case 15: {
                final AccountSettingsView accountController = this.accountController;
                if (accountController != null) {
                    accountController.onClearCacheClicked();
                }
                break;
            }
            case 14: {
                // Rating needs a Context, taken from the root view; the other navigator calls take
                // no arguments.
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.rateApp(this.getRoot().getContext());
                }
                break;
            }
            case 13: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openPolicies();
                }
                break;
            }
            case 12: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openCommunityRules();
                }
                break;
            }
            case 11: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openTipsAndTricks();
                }
                break;
            }
            case 10: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openHelpCentre();
                }
                break;
            }
            case 9: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openLanguageSettings();
                }
                break;
            }
            case 8: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openBlockedUsers();
                }
                break;
            }
            case 7: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openPrivacySettings();
                }
                break;
            }
            case 6: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openNotificationSettings();
                }
                break;
            }
            case 5: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openChatSettings();
                }
                break;
            }
            case 4: {
                // Id 4 is the header row's listener.
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openEReceipt();
                }
                break;
            }
            case 3: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openBankAndCards();
                }
                break;
            }
            case 2: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openMyAddress();
                }
                break;
            }
            case 1: {
                final Navigator dataHelper = this.dataHelper;
                if (dataHelper != null) {
                    dataHelper.openMyProfile();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a setter running during
        // this pass sets fresh bits for the next pass instead of losing them.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Set when the setting store changed or on the first bind
        long settingsDirty = 0x12L & mDirtyFlags;
        boolean showEReceipt = false;
        // Runs on the first bind (0x10) or after setSettingConfigStore (0x2). For example, flags
        // of 0x2 give 0x12 & 0x2 = 0x2, so only the visibility update below runs, not the title
        // and listener block.
        if (settingsDirty != 0L) {
            if (this.settingStore != null) {
                showEReceipt = this.settingStore.showEReceipt();
            }
            // With no store set the value stays false and becomes true here, so the header is
            // hidden on the first bind. If showEReceipt() returns true, the value becomes false
            // and the header is shown.
            showEReceipt = !showEReceipt;
        }
        // Only a full invalidate (bit 0x10) re-applies titles and listeners. These never change,
        // so later setter calls skip this block. Titles come from the resources of the root view's
        // context.
        if ((0x10L & mDirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, "Marketplace v2.82.21");
            this.myProfileRow.setClickListener(this.myProfileClickListener);
            this.myProfileRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_label_my_profile));
            this.tipAndTricksRow.setClickListener(this.tipAndTricksClickListener);
            this.tipAndTricksRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_tip_n_trick));
            this.communityRulesRow.setClickListener(this.communityRulesClickListener);
            this.communityRulesRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_community_rule));
            this.policiesRow.setClickListener(this.policiesClickListener);
            this.policiesRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_label_shopee_policies));
            this.rateAppRow.setClickListener(this.rateAppClickListener);
            this.rateAppRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_rate_shopee));
            this.clearCacheRow.setClickListener(this.clearCacheClickListener);
            this.clearCacheRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.settings_clear_cache));
            this.accountDeletionRow.setClickListener(this.accountDeletionClickListener);
            this.accountDeletionRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_request_account_deletion));
            this.myAddressRow.setClickListener(this.myAddressClickListener);
            this.myAddressRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_label_my_address));
            this.bankAndCardRow.setClickListener(this.bankAndCardClickListener);
            this.bankAndCardRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_label_my_bank_and_card));
            this.chatSettingsRow.setClickListener(this.chatSettingsClickListener);
            this.chatSettingsRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_label_chat_settings));
            this.notificationSettingsRow.setClickListener(this.notificationSettingsClickListener);
            this.notificationSettingsRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_notification_settings));
            this.privacySettingRow.setClickListener(this.privacySettingClickListener);
            this.privacySettingRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_privacy_setting));
            this.blockedUsersRow.setClickListener(this.blockedUsersClickListener);
            this.blockedUsersRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_blocked_users));
            this.languageSettingsRow.setClickListener(this.languageSettingsClickListener);
            this.languageSettingsRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_language_settings));
            this.helpCentreRow.setClickListener(this.helpCentreClickListener);
            this.helpCentreRow.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.sp_help_centre));
            this.versionButton.setOnClickListener(this.versionClickListener);
            // The header uses the same row binding API, so it gets the e-receipt listener (id 4)
            // and a title in the same way as the other rows.
            this.header.setClickListener(this.eReceiptClickListener);
            this.header.setTitle(this.getRoot().getResources().getString(com.dalveren.co.R.string.my_e_receipt));
        }
        if (settingsDirty != 0L) {
            // The e-receipt row is hidden unless the store enables it
            this.header.setHidden(showEReceipt);
        }
        // Each row is bound straight away so the titles, listeners and visibility set above take
        // effect in this same pass. The order follows binding slots 4 through 19.
        ViewDataBinding.executeBindingsOn(this.myProfileRow);
        ViewDataBinding.executeBindingsOn(this.myAddressRow);
        ViewDataBinding.executeBindingsOn(this.bankAndCardRow);
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.chatSettingsRow);
        ViewDataBinding.executeBindingsOn(this.notificationSettingsRow);
        ViewDataBinding.executeBindingsOn(this.privacySettingRow);
        ViewDataBinding.executeBindingsOn(this.blockedUsersRow);
        ViewDataBinding.executeBindingsOn(this.languageSettingsRow);
        ViewDataBinding.executeBindingsOn(this.helpCentreRow);
        ViewDataBinding.executeBindingsOn(this.tipAndTricksRow);
        ViewDataBinding.executeBindingsOn(this.communityRulesRow);
        ViewDataBinding.executeBindingsOn(this.policiesRow);
        ViewDataBinding.executeBindingsOn(this.rateAppRow);
        ViewDataBinding.executeBindingsOn(this.clearCacheRow);
        ViewDataBinding.executeBindingsOn(this.accountDeletionRow);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.myProfileRow.hasPendingBindings()) {
            return true;
        }
        if (this.myAddressRow.hasPendingBindings()) {
            return true;
        }
        if (this.bankAndCardRow.hasPendingBindings()) {
            return true;
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        if (this.chatSettingsRow.hasPendingBindings()) {
            return true;
        }
        if (this.notificationSettingsRow.hasPendingBindings()) {
            return true;
        }
        if (this.privacySettingRow.hasPendingBindings()) {
            return true;
        }
        if (this.blockedUsersRow.hasPendingBindings()) {
            return true;
        }
        if (this.languageSettingsRow.hasPendingBindings()) {
            return true;
        }
        if (this.helpCentreRow.hasPendingBindings()) {
            return true;
        }
        if (this.tipAndTricksRow.hasPendingBindings()) {
            return true;
        }
        if (this.communityRulesRow.hasPendingBindings()) {
            return true;
        }
        if (this.policiesRow.hasPendingBindings()) {
            return true;
        }
        if (this.rateAppRow.hasPendingBindings()) {
            return true;
        }
        if (this.clearCacheRow.hasPendingBindings()) {
            return true;
        }
        if (this.accountDeletionRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10 rather than OR-ing it in, which drops other pending bits. The 0x12 mask
            // in executeBindings still refreshes the store-driven visibility through the 0x10 bit.
            this.mDirtyFlags = 16L;
        }
        this.myProfileRow.invalidateAll();
        this.myAddressRow.invalidateAll();
        this.bankAndCardRow.invalidateAll();
        this.header.invalidateAll();
        this.chatSettingsRow.invalidateAll();
        this.notificationSettingsRow.invalidateAll();
        this.privacySettingRow.invalidateAll();
        this.blockedUsersRow.invalidateAll();
        this.languageSettingsRow.invalidateAll();
        this.helpCentreRow.invalidateAll();
        this.tipAndTricksRow.invalidateAll();
        this.communityRulesRow.invalidateAll();
        this.policiesRow.invalidateAll();
        this.rateAppRow.invalidateAll();
        this.clearCacheRow.invalidateAll();
        this.accountDeletionRow.invalidateAll();
        // Requested after all rows are marked invalid, so the next pass rebinds every one of them.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is observed, and any other id is rejected. The object is cast to a
        // row binding, so whatever is watched as field 0 must be one.
        if (localFieldId != 0) {
            return false;
        }
        return this.onRowChanged((ItemBaseDataBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Passes the owner on to every included row, header included, so each row observes with
        // the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.myProfileRow.setLifecycleOwner(lifecycleOwner);
        this.myAddressRow.setLifecycleOwner(lifecycleOwner);
        this.bankAndCardRow.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.chatSettingsRow.setLifecycleOwner(lifecycleOwner);
        this.notificationSettingsRow.setLifecycleOwner(lifecycleOwner);
        this.privacySettingRow.setLifecycleOwner(lifecycleOwner);
        this.blockedUsersRow.setLifecycleOwner(lifecycleOwner);
        this.languageSettingsRow.setLifecycleOwner(lifecycleOwner);
        this.helpCentreRow.setLifecycleOwner(lifecycleOwner);
        this.tipAndTricksRow.setLifecycleOwner(lifecycleOwner);
        this.communityRulesRow.setLifecycleOwner(lifecycleOwner);
        this.policiesRow.setLifecycleOwner(lifecycleOwner);
        this.rateAppRow.setLifecycleOwner(lifecycleOwner);
        this.clearCacheRow.setLifecycleOwner(lifecycleOwner);
        this.accountDeletionRow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x8 only marks pending work; executeBindings never tests it. handleCallback reads the
     * controller at click time, so a new one applies without a full bind.
     */
    public void setAccountActions(@Nullable final AccountSettingsView accountController) {
        this.accountController = accountController;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, which executeBindings matches through its 0x12 mask to redo only the header
     * visibility.
     */
    public void setSettingConfigStore(@Nullable final SettingConfigStore settingStore) {
        this.settingStore = settingStore;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Stores the navigator in the inherited field that handleCallback reads for ids 1 to 14. Bit
     * 0x4 only marks pending work.
     */
    public void setViewModel(@Nullable final Navigator viewModel) {
        this.dataHelper = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        if (11 == variableId) {
            this.setSettingConfigStore((SettingConfigStore) variable);
            return true;
        }
        if (5 == variableId) {
            this.setViewModel((Navigator) variable);
            return true;
        }
        if (20 != variableId) {
            return false;
        }
        this.setAccountActions((AccountSettingsView) variable);
        return true;
    }
}
