/*
 * Shows a shop's recent products in a RecyclerView tab cell and hands loading, searching and
 * paging to RecentProductPresenter. Dependencies are injected in the constructor through the
 * context, which must implement Provider2 with a get2() that returns a RecentProductListInjector.
 * The subclass assigns the view fields later and then calls setUpList. setUpList attaches the
 * presenter, builds the adapter and the paging listener, and starts the first load. The presenter
 * then calls back into setItems, showEmptyState and the load-more methods.
 */
package com.dalveren.app.ui.chat2.product.recentall;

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
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

public class RecentProductListView extends TabCell {

    ActionBarController actionBar;

    Activity activity;

    PresenterScope productTracker;

    RecentProductPresenter presenter;

    Navigator navigator;

    private final int shopId;
    private String keyword;

    private RecentProductAdapter adapter;
    private LoadMoreScrollListener loadMoreHelper;

    RecyclerView recyclerView;
    View emptyView;
    TextView label;

    /**
     * The casts throw ClassCastException if the context is not a Provider2 or if get2() returns
     * something other than this injector. actionBar, presenter and the other injected fields stay
     * null until inject returns.
     */
    public RecentProductListView(Context context, int shopId, String keyword) {
        super(context);

        this.shopId = shopId;
        this.keyword = keyword;

        ((RecentProductListInjector) ((Provider2) getContext()).get2()).inject(this);
    }

    /**
     * Hiding the tab calls presenter.onStart, which in the presenter calls unregisterUI on its
     * event registration.
     */
    @Override
    public void onHide() {
        presenter.onStart();
    }

    /**
     * Showing the tab calls presenter.onStop, which calls registerUI. It then passes the action
     * bar's search view so the presenter picks up whatever query text is currently shown.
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
     * Called from onViewChanged once recyclerView, emptyView and label are set. The presenter is
     * attached before load, so view is already non-null when fetchProducts calls showEmptyState.
     * The cast that turns off change animations fails if the item animator is not a
     * SimpleItemAnimator.
     */
    void setUpList() {
        productTracker.attach(presenter);
        presenter.attach(this);
        adapter = new RecentProductAdapter(new ProductCellFactory());
        PermissionUtils.bindEmptyView(recyclerView, emptyView, adapter);
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The scroll listener reports to the presenter's onLoadMore, so it must be set up after
        // the presenter is injected.
        loadMoreHelper = new LoadMoreScrollListener(recyclerView, adapter);
        loadMoreHelper.setLoadMoreListener(presenter);

        recyclerView.setAdapter(adapter);
        presenter.load(shopId, 0, this.keyword);
    }

    /**
     * Replaces the adapter's whole data set and redraws every row, with no per-item diff.
     */
    public void setItems(List<ItemDetail> items) {
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the label text changes here. true picks the not-found message for an active search, and
     * false picks the no-products-yet message.
     */
    public void showEmptyState(boolean hasKeyword) {
        if (hasKeyword) {
            label.setText(R.string.sp_search_product_not_found);
        } else {
            label.setText(R.string.sp_no_product_yet);
        }
    }

    /**
     * Adds nothing to BaseListAdapter. Rows come from the ProductCellFactory passed in setUpList.
     */
    private static class RecentProductAdapter extends BaseListAdapter<ItemDetail> {

        public RecentProductAdapter(ItemFactory<ItemDetail> factory) {
            super(factory);
        }
    }

    /**
     * Implemented by the object that the context's get2() returns. Its inject call fills the
     * package-private dependency fields.
     */
    public interface RecentProductListInjector {
        void inject(RecentProductListView recentProductListView);
    }
}
