/*
 * A scrolling settings screen of switch cells for self-arranged deals, negotiation, full address,
 * phone visibility and holiday mode, plus an entry that opens chat auto-reply. Dependencies are
 * injected in the constructor through the context's component. A subclass inflates the layout,
 * fills the cell fields and then calls initViews, which attaches the presenter and starts loading.
 * Clicking any of the first three cells saves all three together through save. The phone cell
 * calls the presenter directly, and the holiday cell does so only after a confirmation dialog. The
 * SettingConfigStore flags and UserInfo decide which cells are shown, and the presenter reports
 * back through the public bind and message methods.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.ImageItem;
import com.amulyakhare.textie.Formatter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class ShopSettingView extends ScrollView {

    /**
     * The cell fields stay null until the subclass assigns them from the inflated layout, so no
     * method may touch them before initViews runs.
     */
    SettingCell buyerSellerSelf;

    SettingCell allowNegotiation;

    SettingCell showFullAddress;

    SettingCell phoneVisibleSetting;

    SettingCell vacationMode;

    View chatAutoReply;

    /**
     * injected
     **/
    ShopSettingPresenter presenter;

    Navigator navigator;

    Activity activity;

    LoadingOverlay loadingOverlay;

    PresenterScope presenterScope;

    UserInfo userInfo;

    SettingConfigStore settingConfigStore;

    public ShopSettingView(Context context) {
        super(context);
        // The context must implement ComponentProvider and return a ShopSettingComponent,
        // otherwise this cast throws ClassCastException. Injection runs here, before inflation, so
        // every injected field is set by the time initViews uses it.
        ShopSettingComponent component = (ShopSettingComponent) ((ComponentProvider) context).getComponent();
        component.injectShopSettingPresenter(this);
    }

    /**
     * Shared by the three option cells. Any click sends the current state of every option cell,
     * not only the one tapped.
     */
    private OnClickListener saveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            save();
        }
    };


    /**
     * Opened from the help icon in the holiday-mode label. OK only closes the dialog, while the
     * negative "learn more" button opens the help page for holiday_mode.
     */
    private void showVacationModeNotice(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.content(R.string.sp_vacation_mode_notice);
        builder.negativeColor(ResourceHelper.getColor(R.color.primary));
        builder.negativeText(R.string.sp_label_learn_more);
        builder.positiveColor(ResourceHelper.getColor(R.color.primary));
        builder.positiveText(R.string.sp_label_ok);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog d) {
            }
            @Override
            public void onNegative(MaterialDialog d) {
                navigator.openHelpPage("holiday_mode");
            }
        });
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }

        });
        builder.show();
    }

    /**
     * The choice of presenter call follows the same config flag that decides whether
     * showFullAddress is shown, so a hidden cell's state is never sent.
     */
    private void save() {
        showLoading();
        if (settingConfigStore.isShowFullAddress()) {
            presenter.saveOptionsWithUnitNo(buyerSellerSelf.isChecked(), allowNegotiation.isChecked(), showFullAddress.isChecked());
        } else {
            presenter.saveOptions(buyerSellerSelf.isChecked(), allowNegotiation.isChecked());
        }
    }

    /**
     * Builds the label as the vacation-mode text, two spaces and a tappable help icon. It then
     * sets the switch from userInfo and installs one of three click handlers based on how long ago
     * the mode last changed. The dialog dismiss listeners call this method again to redraw the
     * switch from the stored userInfo.
     */
    private void bindVacationMode() {
        final Textie textieBuilder = Textie.with(getContext());
        ImageItem.Builder iconBuilder = textieBuilder.appendImage(R.drawable.ic_help_2);
        iconBuilder.height(SpacingConstants.STANDARD_SPACING);
        iconBuilder.add();

        Textie textBuilder = Textie.with(getContext());
        TextItem.Builder textItemBuilder = textBuilder.append();
        // The formatter below ignores its argument, so this value only gives the text item
        // something to format.
        textItemBuilder.value(0);
        textItemBuilder.formatter(new Formatter(){
                    @Override
                    public SpannedString format(Object o) {
                        String prepend = ResourceHelper.getString(R.string.sp_vacation_mode) + "  ";
                        // textieBuilder holds only the help icon, so the clickable span covers
                        // just the icon, and the label text prepended after it stays plain.
                        SpannableString ss = new SpannableString(textieBuilder.build());

                        ClickableSpan clicklableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showVacationModeNotice();
                            }
                        };

                        ss.setSpan(clicklableSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        SpannableStringBuilder sb = new SpannableStringBuilder().append(prepend).append(ss);
                        return new SpannedString(sb);
                    }
                });
        textItemBuilder.add();

        vacationMode.setTextPrimary(textBuilder.build());

        vacationMode.setVisibility(VISIBLE);
        vacationMode.setOnClickListener(null);
        vacationMode.setChecked(userInfo.isHolidayMode());
        vacationMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell's checked state at click time picks the activation or deactivation
                // text, and the same state is sent to the presenter on OK.
                int message = vacationMode.isChecked() ? R.string.sp_vacation_mode_activation : R.string.sp_vacation_mode_deactivation;
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                builder.content(message);
                builder.negativeColor(ResourceHelper.getColor(R.color.primary));
                builder.positiveColor(ResourceHelper.getColor(R.color.primary));
                builder.positiveText(R.string.sp_label_ok);
                builder.negativeText(R.string.sp_label_cancel);
                // The dialog can only close through a button. Either way onDismiss rebinds from
                // userInfo, so Cancel puts the switch back, and after OK it shows the stored state
                // until the presenter delivers new user info.
                builder.cancelable(false);
                builder.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog d) {
                        d.dismiss();
                        presenter.setHolidayMode(vacationMode.isChecked());
                    }
                    @Override
                    public void onNegative(MaterialDialog d) {
                        d.dismiss();
                    }
                });
                builder.dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bindVacationMode();
                    }
                });
                builder.show();
            }
        });

        // The auto-reply entry is shown whenever the holiday-mode feature is enabled, whatever
        // state the switch is in.
        chatAutoReply.setVisibility(VISIBLE);

        // Times are in seconds: one hour after turning holiday mode on, one day after turning it off
        if((BBTimeHelper.getCurrentTimeSeconds() - userInfo.getHolidayModeTime()) <= 3600 && userInfo.isHolidayMode()) {
            // Example: mode turned on at second T. At T+1800 the difference is 1800, which is at
            // most 3600, so the cell is greyed and a tap only explains that it cannot change yet.
            // At T+3601 the normal confirm handler stays in place.
            vacationMode.setViewVisualEnabled(false);
            vacationMode.setOnClickListener(null);
            vacationMode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                    builder.content(R.string.sp_vacation_active_error);
                    builder.negativeColor(ResourceHelper.getColor(R.color.primary));
                    builder.positiveColor(ResourceHelper.getColor(R.color.primary));
                    builder.positiveText(R.string.sp_label_ok);
                    builder.dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            bindVacationMode();
                        }
                    });
                    builder.show();
                }
            });
        } else {
            vacationMode.setViewVisualEnabled(true);
            // Reached when the mode is off, or has been on for more than an hour. Example: turned
            // off at T and checked at T+50000, so 50000 is at most 86400 and the cell is locked.
            // At T+86401 it is enabled again.
            if ((BBTimeHelper.getCurrentTimeSeconds() - userInfo.getHolidayModeTime()) <= 86400 && !userInfo.isHolidayMode()) {
                vacationMode.setViewVisualEnabled(false);
                vacationMode.setOnClickListener(null);
                vacationMode.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                        builder.content(R.string.sp_vacation_deactive_error);
                        builder.negativeColor(ResourceHelper.getColor(R.color.primary));
                        builder.positiveColor(ResourceHelper.getColor(R.color.primary));
                        builder.positiveText(R.string.sp_label_ok);
                        builder.dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                bindVacationMode();
                            }
                        });
                        builder.show();
                    }
                });
            } else {
                vacationMode.setViewVisualEnabled(true);
            }
        }

    }

    /** Back: every switch is saved as it is toggled, so nothing is pending and the screen closes. */
    public void onBackClicked() {
        activity.finish();
    }

    public void hideLoading() {
        loadingOverlay.hide();
    }

    public void showMessage(String message) {
        DialogHelper.showMessage(this, message);
    }

    /**
     * The refetch brings the option cells back to the server's values after a failed request.
     */
    public void showMessageAndRefresh(String message) {
        DialogHelper.showMessage(this, message);
        presenter.fetchShopDetail();
    }

    public void showResourceToast(int resource) {
        ToastManager.getInstance().showResourceToast(resource);
    }

    void openAutoReply() {
        this.navigator.openChatAutoReply();
    }

    /**
     * The activity finishes right after the save is sent, without waiting for its result.
     */
    public void saveAndClose() {
        save();
        this.activity.finish();
    }

    public void bindShopDetail(ShopDetail detail) {
        buyerSellerSelf.setOnClickListener(null);
        buyerSellerSelf.setChecked(detail.getHasOfflinePayment());
        buyerSellerSelf.setOnClickListener(saveClickListener);

        allowNegotiation.setOnClickListener(null);
        allowNegotiation.setChecked(detail.isOfferEnabled());
        allowNegotiation.setOnClickListener(saveClickListener);

        // When the flag is off, initViews has already hidden this cell, and it is left unbound
        // here.
        if (settingConfigStore.isShowFullAddress()) {
            showFullAddress.setOnClickListener(null);
            showFullAddress.setChecked(detail.isShowFullAddress());
            showFullAddress.setOnClickListener(saveClickListener);
        }
    }

    /**
     * The presenter is attached before loadData so that its callbacks have a view. The final
     * bindUserInfo draws the phone and holiday cells from the injected user info before any server
     * data arrives.
     */
    void initViews() {
        presenterScope.addPresenter(presenter);
        presenter.attach(this);
        presenter.loadData();

        buyerSellerSelf.setOnClickListener(saveClickListener);
        allowNegotiation.setOnClickListener(saveClickListener);

        if (settingConfigStore.isShowFullAddress()) {
            showFullAddress.setVisibility(VISIBLE);
            showFullAddress.setOnClickListener(saveClickListener);
        } else {
            showFullAddress.setVisibility(GONE);
        }

        this.bindUserInfo(userInfo);
    }

    public void showLoading() {
        loadingOverlay.show();
    }

    public void bindUserInfo(UserInfo userInfo) {
        // Stored so that later redraws from bindVacationMode use the newest user info.
        this.userInfo = userInfo;
        // phone visible settings
        if (TextUtils.isEmpty(userInfo.getPhone())
                || settingConfigStore.hidePhonePublicOption()) {
            // Hidden when the user has no phone number or the config hides the option.
            phoneVisibleSetting.setVisibility(GONE);
        } else {
            phoneVisibleSetting.setVisibility(VISIBLE);
            phoneVisibleSetting.setOnClickListener(null);
            phoneVisibleSetting.setChecked(this.userInfo.isPhonePublic());// phone visible;
            phoneVisibleSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the cell's current checked state as the new visibility.
                    presenter.setPhonePublic(phoneVisibleSetting.isChecked());// phone visible
                }
            });
        }

        // Hidden for cross-border users or when the config disallows self-arranged deals.
        if (this.userInfo.isCrossBorder() || !settingConfigStore.allowSelfArrange()) {
            buyerSellerSelf.setVisibility(GONE);
        } else {
            buyerSellerSelf.setVisibility(VISIBLE);
        }

        // The holiday cell and the auto-reply entry are shown or hidden together.
        if (settingConfigStore.vacationModeEnabled()) {
            this.bindVacationMode();
        } else {
            vacationMode.setVisibility(GONE);
            chatAutoReply.setVisibility(GONE);
        }
    }
}
