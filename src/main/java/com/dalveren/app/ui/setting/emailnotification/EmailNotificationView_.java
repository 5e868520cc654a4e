/*
 * Builds the concrete settings view: it inflates the layout, binds the cell fields and wires
 * clicks to the handlers of the parent class. Construction runs in this order. The constructor's
 * super call injects the fields. init_ registers this view on its own notifier. createView calls
 * onFinishInflate, which inflates the layout once and fires the notifier. onViewChanged then finds
 * the views, sets listeners and calls initView. A view built only through the constructor stays
 * uninflated until onFinishInflate runs.
 */
package com.dalveren.app.ui.setting.emailnotification;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailNotificationView_ extends EmailNotificationView implements HasViews, OnViewChangedListener {
    /**
     * Guards against a second onFinishInflate, which would inflate the layout again and re-run
     * onViewChanged and initView.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public EmailNotificationView_(Context context) {
        super(context);
        init_();
    }

    public static EmailNotificationView createView(Context context) {
        EmailNotificationView_ view = new EmailNotificationView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // registerOnViewChangedListener is static and adds to whichever notifier is current.
        // Swapping in viewHelper first makes sure this view listens on its own notifier, and the
        // old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Inflating with this view as the root attaches the layout's children to this
            // LinearLayout.
            LinearLayout.inflate(getContext(), R.layout.email_notification_layout, this);
            // Calls onViewChanged right away with this view as HasViews, so the lookups run
            // against the children just inflated.
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout gives null; the listener wiring below skips any cell that
        // is null.
        this.container = hasViews.internalFindViewById(R.id.container);
        this.allowEmailSetting = (SettingCell) hasViews.internalFindViewById(R.id.allow_email_setting);
        this.orderNotification = (SettingCell) hasViews.internalFindViewById(R.id.order_notification);
        this.listingNotification = (SettingCell) hasViews.internalFindViewById(R.id.listing_notification);
        this.newsletterNotification = (SettingCell) hasViews.internalFindViewById(R.id.newsletter_notification);
        this.personalisedNotification = (SettingCell) hasViews.internalFindViewById(R.id.personalised_content_notification);
        SettingCell settingCell = this.allowEmailSetting;
        if (settingCell != null) {
            settingCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailNotificationView_.this.onAllEmailClicked(view);
                }
            });
        }
        SettingCell settingCell2 = this.personalisedNotification;
        if (settingCell2 != null) {
            settingCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailNotificationView_.this.onPersonalizeClicked(view);
                }
            });
        }
        SettingCell settingCell3 = this.listingNotification;
        if (settingCell3 != null) {
            settingCell3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailNotificationView_.this.onListingClicked(view);
                }
            });
        }
        SettingCell settingCell4 = this.newsletterNotification;
        if (settingCell4 != null) {
            settingCell4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailNotificationView_.this.onNewsletterClicked(view);
                }
            });
        }
        SettingCell settingCell5 = this.orderNotification;
        if (settingCell5 != null) {
            settingCell5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailNotificationView_.this.onOrderClicked(view);
                }
            });
        }
        // Runs last, because initView reads the cells found above for visibility and binding.
        initView();
    }
}
