/*
 * Maps SELLER_ASSISTANT to the shop assistant screen behind the login gate. It supplies only the
 * path and screen class; the launch intent is inherited.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.shopassistant.ShopAssistantActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class SellerAssistantRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("SELLER_ASSISTANT");
    }

    @Override
    public Class<ShopAssistantActivity_> getActivity() {
        return ShopAssistantActivity_.class;
    }
}
