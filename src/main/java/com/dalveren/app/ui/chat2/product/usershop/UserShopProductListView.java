/*
 * Shows one shop's products in a RecyclerView tab cell, with searching and paging delegated to
 * UserShopProductPresenter. The constructor injects dependencies through the context's
 * Provider2.get2(), which must return a UserShopProductListInjector. Once the subclass assigns the
 * view fields, setUpList wires the adapter and the scroll listener and requests the first page.
 * The presenter then drives setItems, showEmptyState, hideLoadMore and the load-more toggles.
 */
package com.dalveren.app.ui.chat2.product.usershop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat2.product.ProductCellFactory;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

public class UserShopProductListView extends TabCell {

    ActionBarController actionBar;

    Activity activity;

    PresenterScope productTracker;

    UserShopProductPresenter presenter;

    private final int shopId;

    private UserShopProductAdapter adapter;
    private LoadMoreScrollListener loadMoreHelper;

    RecyclerView recyclerView;
    View emptyView;
    TextView label;

    /**
     * Throws ClassCastException if the context is not a Provider2 or get2() returns another type.
     * The injected fields are null until inject runs.
     */
    public UserShopProductListView(Context context, int shopId) {
        super(context);

        this.shopId = shopId;

        ((UserShopProductListInjector) ((Provider2) getContext()).get2()).inject(this);
    }

    /**
     * Tab hidden: calls presenter.onStart, which calls unregisterUI in the presenter.
     */
    @Override
    public void onHide() {
        presenter.onStart();
    }

    /**
     * Tab shown: calls presenter.onStop, which calls registerUI, then reapplies the action bar's
     * current search text through onSearchViewChanged.
     */
    @Override
    public void onShow() {
        presenter.onStop();
        presenter.onSearchViewChanged(actionBar.getSearchView());
    }

    public void disableLoadMore() {
        loadMoreHelper.hideProgress();
    }

    public void enableLoadMore() {
        loadMoreHelper.hideFooter();
    }

    /**
     * Runs after the view lookups. The presenter is attached before load so its view reference is
     * set when loadProducts calls showEmptyState. The later cast fails unless the item animator is
     * a SimpleItemAnimator.
     */
    void setUpList() {
        productTracker.attach(presenter);
        presenter.attach(this);
        adapter = new UserShopProductAdapter(new ProductCellFactory());
        PermissionUtils.bindEmptyView(recyclerView, emptyView, adapter);
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        loadMoreHelper = new LoadMoreScrollListener(recyclerView, adapter);
        loadMoreHelper.setLoadMoreListener(presenter);

        recyclerView.setAdapter(adapter);
        // The first request always starts at offset 0, which load also uses as the page index.
        presenter.load(shopId, 0);
    }

    /**
     * Swaps in the whole list and redraws all rows.
     */
    public void setItems(List<ItemDetail> products) {
        adapter.setData(products);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called on every new search and search-view change. It calls the scroll listener's
     * scrollToTop.
     */
    public void hideLoadMore() {
        loadMoreHelper.scrollToTop();
    }

    /**
     * Asks the presenter whether a keyword is set. A non-empty keyword gets the not-found text,
     * and otherwise the no-products-yet text.
     */
    public void showEmptyState() {
        if (presenter.hasKeyword()) {
            label.setText(R.string.sp_search_product_not_found);
        } else {
            label.setText(R.string.sp_no_product_yet);
        }
    }

    /**
     * Plain BaseListAdapter; rows come from the factory passed in setUpList.
     */
    private static class UserShopProductAdapter extends BaseListAdapter<ItemDetail> {

        public UserShopProductAdapter(ItemFactory<ItemDetail> factory) {
            super(factory);
        }
    }

    /**
     * Implemented by what the context's get2() returns. It sets the package-private dependency
     * fields.
     */
    public interface UserShopProductListInjector {
        void inject(UserShopProductListView userShopProductListView);
    }
}
