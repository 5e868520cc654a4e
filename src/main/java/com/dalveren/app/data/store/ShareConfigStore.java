package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The share text templates per channel (twitter, facebook, ...), for products and shops, as the server
 * configures them. A template names its parts in braces: {text}, {name}, {shop}, {url}, {price}.
 */
public class ShareConfigStore extends BaseDataStore {
    static final String DEFAULT_TEMPLATE = "{name} {price} {url}";
    static final String DEFAULT_SHOP_TEMPLATE = "{shop} {url}";

    private final MapDataField<String, String> templates;

    public ShareConfigStore(DataStore store) {
        super(store);
        templates = new MapDataField<>(store, "share_templates", new TypeToken<Map<String, String>>() { });
    }

    private static String key(String channel, boolean isShop, boolean isSeller) {
        return channel + (isShop ? "_shop" : "_item") + (isSeller ? "_seller" : "_buyer");
    }

    public void setShareText(String channel, boolean isShop, boolean isSeller, String template) {
        templates.put(key(channel, isShop, isSeller), template);
    }

    /** The channel's template, or the plain default when the server gave none. */
    public ShareConfig getShareText(String channel, boolean isShop, boolean isSeller) {
        String template = templates.getValueFor(key(channel, isShop, isSeller));
        if (template == null) {
            template = isShop ? DEFAULT_SHOP_TEMPLATE : DEFAULT_TEMPLATE;
        }
        return new ShareConfig(template);
    }

    /** One channel's share text template. */
    public static class ShareConfig {
        private final String shareText;

        ShareConfig(String shareText) {
            this.shareText = shareText;
        }

        public String getShareText() {
            return shareText;
        }
    }
}
