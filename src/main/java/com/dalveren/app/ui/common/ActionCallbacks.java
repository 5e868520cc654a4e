/*
 * Declares the callbacks a component receives for loaded JSON data, tab and list changes, item
 * selection, errors, loading, refresh, retry, URL changes and toasts, plus an isActive query.
 */
package com.dalveren.app.ui.common;

import java.util.List;

public interface ActionCallbacks {

    void onDataLoaded(com.google.gson.JsonObject jsonObject);

    void onTabChanged(int position);

    void onItemSelected(String item, int index, int state, String result, int paymentMode, int securityMode, String
            paymentType, String status);

    void showError(String error);

    void dismissLoading();

    void onListUpdated(int tab, List<String> data);

    void onRefresh();

    void onRetry();

    void onUrlChanged(String url);

    void showToast(String msg);

    boolean isActive();
}
