package com.dalveren.app.ui.product.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Provider2;

/**
 * The cover picture of a shop, the width of the page. A tap tells the page (SHOP_COVER_CLICK on
 * the UI bus, with the shop id).
 */
public class ShopCoverControl2 extends ImageView implements View.OnClickListener {

    public static final String SHOP_COVER_CLICK = "SHOP_COVER_CLICK";

    /** The graphs that inject the control. */
    public interface Injector {
        void injectShopCoverControl2(ShopCoverControl2 control);
    }

    /** Set by {@link ShopCoverControl2MembersInjector}. */
    EventBusHelper eventBus;

    private int shopId;

    public ShopCoverControl2(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setAdjustViewBounds(true);
        setOnClickListener(this);
        ((Injector) ((Provider2<?>) context).get()).injectShopCoverControl2(this);
    }

    /** Shows the shop's cover (none when the shop has no cover). */
    public void setCover(int shopId, String cover) {
        this.shopId = shopId;
        if (TextUtils.isEmpty(cover)) {
            setImageDrawable(null);
            return;
        }
        ImageLoader2.simpleRequest(getContext()).setUrl(cover).loadInto(this);
    }

    @Override
    public void onClick(View v) {
        eventBus.post(SHOP_COVER_CLICK, new EventBusEvent(shopId));
    }
}
