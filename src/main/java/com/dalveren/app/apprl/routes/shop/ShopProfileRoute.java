/*
 * Maps SHOP_PROFILE to the shop profile screen behind the login gate. It supplies only the path
 * and screen class; the launch intent is inherited.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.shopassistant.shopProfile.ShopProfileActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class ShopProfileRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("SHOP_PROFILE");
    }

    @Override
    public Class<ShopProfileActivity_> getActivity() {
        return ShopProfileActivity_.class;
    }
}
