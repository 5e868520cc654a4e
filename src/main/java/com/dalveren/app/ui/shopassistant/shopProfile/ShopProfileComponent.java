package com.dalveren.app.ui.shopassistant.shopProfile;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.product.common.ShopCoverControl2;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;

/**
 * The graph ShopProfileComponentImpl builds: the host services and view injectors the screen's views ask for,
 * and the screen's own injection points.
 */
public interface ShopProfileComponent extends
        ActivityHost, ShopCoverControl2.Injector {
    void injectShopAssistantInterface2(ShopAssistantItemView arg0);

    void injectShopAssistantInterface(ShopAssistantFragment arg0);

    void injectShopCoverControl2(ShopCoverControl2 arg0);

    void injectShopProfileInterface(ShopProfileView arg0);
}
