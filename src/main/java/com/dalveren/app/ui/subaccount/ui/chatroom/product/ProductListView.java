/*
 * Screen operations for a product list: items, empty, retry and loading states, list clearing and
 * refresh, and runOnUi.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.dalveren.app.data.viewmodel.ItemDetail;

import java.util.List;

public interface ProductListView {

    void clearList();

    void refresh();

    void runOnUi(Runnable runnable);

    void hideLoading();

    void showEmpty();

    void showItems(List<? extends ItemDetail> res);

    void showRetry();
}
