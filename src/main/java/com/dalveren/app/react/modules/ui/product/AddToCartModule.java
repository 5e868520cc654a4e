package com.dalveren.app.react.modules.ui.product;

import android.app.Activity;

import com.dalveren.app.helper.OfferDialogs;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;

/**
 * A React page's add-to-cart ("GAAddToCart"): the page's item, as an {@link AddCartMessage}, in
 * the buy sheet that chat's product actions show for the same message ({@link OfferDialogs}), on
 * the page's screen. The page gives the item type the sheet is built for; the call is answered
 * once the sheet is shown.
 */
@ReactModule(name = AddToCartModule.NAME)
public class AddToCartModule extends ReactContextBaseJavaModule {
    protected static final String NAME = "GAAddToCart";

    private static final Gson GSON = new Gson();

    public AddToCartModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void showAddToCart(String messageJson, int itemType, Promise promise) {
        AddCartMessage message;
        try {
            message = GSON.fromJson(messageJson, AddCartMessage.class);
        } catch (Exception e) {
            promise.reject("invalid_item", e);
            return;
        }
        Activity activity = getCurrentActivity();
        if (message == null || activity == null) {
            promise.reject("no_item", "No item or no screen to show it on");
            return;
        }
        UiThreadUtil.runOnUiThread(() -> {
            OfferDialogs.showBuySheetWithMessage(activity, message, itemType);
            promise.resolve(true);
        });
    }

    @Override
    public String getName() {
        return NAME;
    }
}
