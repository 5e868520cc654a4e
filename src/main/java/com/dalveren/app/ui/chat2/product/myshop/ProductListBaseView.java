/*
 * Tab cell that shows a shop's product list and forwards list events to a ProductListPresenter.
 * The constructor injects dependencies through the component its Context exposes. Once a subclass
 * binds recyclerView, emptyView and emptyLabel, it calls afterViews, which wires the presenter,
 * adapter, empty-view binding and load-more listener, then requests the first page. The presenter
 * drives the view back through showItems, startPaging, pausePaging, refreshPaging and
 * updateEmptyState.
 */
package com.dalveren.app.ui.chat2.product.myshop;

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
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

public class ProductListBaseView extends TabCell
{
    /**
     * Implemented by the Dagger component taken from the Context. Its inject fills the
     * package-visible fields below.
     */
    public interface ProductListComponent
    {
        void inject(ProductListBaseView productListBaseView);
    }


    private static class ProductAdapter extends BaseListAdapter<ItemDetail>
    {
        public ProductAdapter(ItemFactory<ItemDetail> factory)
        {
            super(factory);
        }
    }


    /**
     * Bound by a subclass's onViewChanged before afterViews and null until then.
     */
    RecyclerView recyclerView;
    View emptyView;
    TextView emptyLabel;
    PresenterScope dataManager;
    ProductListPresenter presenter;
    Activity activity;
    ActionBarController actionBar;
    
    private ProductAdapter adapter;
    private LoadMoreScrollListener paginator;

    public ProductListBaseView(Context context)
    {
        // The Context must implement Provider2, and its component must implement
        // ProductListComponent, or the casts on the next line throw ClassCastException. Injecting
        // here makes presenter, dataManager and actionBar available before afterViews.
        super(context);
        ((ProductListComponent)((Provider2)getContext()).getComponent()).inject(this);
    }

    @Override
    public void onHide()
    {
        // When the tab is hidden this calls presenter.onStart, which unregisters the presenter's
        // UI event handlers.
        presenter.onStart();
    }

    @Override
    public void onShow()
    {
        // presenter.onStop registers the UI handlers. The search view is then passed on so the
        // presenter re-reads the keyword and schedules a search. The presenter ignores a null
        // search view.
        presenter.onStop();
        presenter.onSearchViewReady(actionBar.getSearchView());
    }

    public void startPaging()
    {
        // The presenter calls this when the shown count plus one equals the count from the last
        // onLoadMore. In every other case it calls pausePaging.
        paginator.hideProgress();
    }

    public void pausePaging()
    {
        paginator.hideFooter();
    }

    void afterViews()
    {
        // Registration and attach come first because loadPage at the end calls back into this view
        // through updateEmptyState.
        dataManager.register(presenter);
        presenter.attach(this);
        adapter = new ProductAdapter(new ProductCellFactory());
        PermissionUtils.bindEmptyView(recyclerView, emptyView, adapter);
        // The cast on the next line requires the item animator to be a SimpleItemAnimator. Turning
        // off change animations removes the cross-fade when notifyDataSetChanged rebinds rows.
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Built after the adapter exists. It reports load-more requests to the presenter.
        paginator = new LoadMoreScrollListener(recyclerView, adapter);
        paginator.setLoadMoreListener(presenter);
        recyclerView.setAdapter(adapter);
        // First page at offset 0, without forcing a refresh.
        presenter.loadPage(0, false);
    }

    public void showItems(List<ItemDetail> list)
    {
        // The whole list is replaced and every row is rebound, so the list passed in must hold all
        // rows to show, not just the latest page.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    public void refreshPaging()
    {
        paginator.scrollToTop();
    }

    public void updateEmptyState()
    {
        // With a keyword such as "shoe" and no matches, the not-found text is shown. With no
        // keyword, the no-products text is shown.
        if (presenter.hasKeyword()) {
            emptyLabel.setText(R.string.sp_search_product_not_found);
        } else {
            emptyLabel.setText(R.string.sp_no_product_yet);
        }
    }
}
