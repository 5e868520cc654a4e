/*
 * Subclass that inflates shop_settings_layout into the view, copies the looked-up cells into the
 * parent's fields, wires the auto-reply click and then calls initViews. build creates an instance
 * in code and triggers that same inflation step, which runs at most once per instance. The view is
 * linked to its own OnViewChangedNotifier when it is constructed, and that notifier calls
 * onViewChanged once the layout is in place.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSettingView_
        extends ShopSettingView
        implements HasViews, OnViewChangedListener
{

    private boolean injected = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void initNotifier() {
        // Temporarily makes this view's notifier the static current one so that the registration
        // lands on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ShopSettingView_(Context context) {
        super(context);
        initNotifier();
    }

    public static ShopSettingView build(Context context) {
        ShopSettingView_ instance = new ShopSettingView_(context);
        // An instance created in code is not inflated from XML, so onFinishInflate is called here
        // to inflate the layout and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and onViewChanged to a single run even if onFinishInflate is
        // called again.
        if (!injected) {
            injected = true;
            ScrollView.inflate(getContext(), R.layout.shop_settings_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buyerSellerSelf = ((SettingCell) hasViews.internalFindViewById(R.id.buyer_seller_self));
        allowNegotiation = ((SettingCell) hasViews.internalFindViewById(R.id.allow_negotiation));
        showFullAddress = ((SettingCell) hasViews.internalFindViewById(R.id.show_full_address));
        phoneVisibleSetting = ((SettingCell) hasViews.internalFindViewById(R.id.phone_visible_setting));
        vacationMode = ((SettingCell) hasViews.internalFindViewById(R.id.vacation_mode));
        {
            View view = hasViews.internalFindViewById(R.id.chat_auto_reply);
            chatAutoReply = view;
            // The auto-reply click listener is attached only when the layout contains that view.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ShopSettingView_.this.openAutoReply();
                    }
                });
            }
        }
        // Called last, because initViews reads every cell field assigned above.
        initViews();
    }

}
