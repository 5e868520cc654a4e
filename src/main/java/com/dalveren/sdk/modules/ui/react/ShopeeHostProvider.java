package com.dalveren.sdk.modules.ui.react;

/**
 * Something that hands out the host object behind a screen (the React host view that keeps its
 * module helpers).
 */
public interface ShopeeHostProvider {

    Object getShopeeHost();
}
