/*
 * Injects the shop assistant activity and base view, and also serves as ActivityHost and item-view
 * injector.
 */
package com.dalveren.app.ui.shopassistant;

import com.dalveren.app.activity.ActivityHost;

public interface ShopAssistantComponent extends ActivityHost, ShopAssistantItemView.ItemViewComponent {

    void injectActivity(ShopAssistantActivity activity);

    void injectView(ShopAssistantBaseView view);

}
