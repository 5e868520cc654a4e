package com.dalveren.app.ui.shopassistant;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.shopassistant.shopSetting.ShopSettingActivity_;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The seller assistant screen's list: shop settings (holiday mode, public phone; with the shop's
 * product count), the chat auto-reply and the chat settings. A tapped row (its
 * "SHOP_ASSISTANT_SELECT_EVENT" on the UI bus) opens its screen. {@link ShopAssistantView} calls
 * {@link #setupViews()} once built; the screen's component injects the rest.
 */
public class ShopAssistantBaseView extends LinearLayout {

    static final int ROW_SHOP_SETTINGS = 0;
    static final int ROW_AUTO_REPLY = 1;
    static final int ROW_CHAT_SETTINGS = 2;

    SettingConfigStore settingConfigStore;
    Navigator navigator;
    ShopAssistantConfig config;
    PresenterScope presenterScope;
    EventBusHelper eventBus;
    UserInfo userInfo;

    /** The rows' minimum height. */
    int minHeight;

    private ShopAssistantItemView shopSettingsRow;

    private final EventBusListener selectListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (event.data instanceof Integer) {
                onRowSelected((Integer) event.data);
            }
        }
    };

    public ShopAssistantBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ((ShopAssistantComponent) ((Provider2<?>) context).get()).injectView(this);
    }

    void setupViews() {
        shopSettingsRow = addRow(R.drawable.ic_shop_assistant_shop_settings, R.string.sp_shop_settings, ROW_SHOP_SETTINGS);
        addRow(R.drawable.ic_shop_assistant_auto_reply, R.string.sp_auto_reply_title, ROW_AUTO_REPLY);
        addRow(R.drawable.ic_shop_assistant_chat_settings, R.string.sp_label_chat_settings, ROW_CHAT_SETTINGS);
        presenterScope.register(config);
        config.takeView(this);
    }

    private ShopAssistantItemView addRow(int icon, int title, int index) {
        ShopAssistantItemView row = ShopAssistantItemView_.build(getContext());
        row.setIconTitle(icon, title, index);
        row.setMinimumHeight(minHeight);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The shop's product count, shown under the shop settings row. */
    public void setProductCount(int count) {
        shopSettingsRow.setSubtitle(getResources().getString(R.string.sp_label_n_products_plural, count));
    }

    void onRowSelected(int index) {
        switch (index) {
            case ROW_SHOP_SETTINGS:
                ShopSettingActivity_.intent(getContext()).start();
                break;
            case ROW_AUTO_REPLY:
                navigator.openChatAutoReply();
                break;
            case ROW_CHAT_SETTINGS:
                navigator.openChatSettings();
                break;
            default:
                break;
        }
    }

    /** Rows' taps are taken while the screen is in front, so a seller assistant under another opens nothing. */
    void takeRowTaps(boolean inFront) {
        if (inFront) {
            EventBus.register("SHOP_ASSISTANT_SELECT_EVENT", selectListener, EventBus.BusType.UI_BUS);
        } else {
            EventBus.unregister("SHOP_ASSISTANT_SELECT_EVENT", selectListener, EventBus.BusType.UI_BUS);
        }
    }
}
