/*
 * A tab cell for one income type, showing a header banner with the balance, sum and shop detail
 * above a paged list of transactions. Its fields are injected in the constructor through the
 * context's component, so the context must be a ComponentProvider whose component is a
 * ListComponent, or the casts throw ClassCastException. initViews wires the presenter, header,
 * adapter and endless-scroll helper, then asks the presenter to load, and the presenter answers
 * through the public setters. Show and hide are forwarded to both the presenter and the header.
 */
package com.dalveren.app.ui.income.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.income.cell.IncomeBannerCell;
import com.dalveren.app.ui.income.cell.IncomeItemViewInjected;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import java.util.List;

public class IncomeListView extends TabCell {

    ListView listView;
    RelativeLayout emptyView;
    View progressWheel;

    IncomeListPresenter presenter;
    Navigator navigator;
    PresenterScope busRegistrar;

    private IncomeListViewHeader header;
    private EndlessScrollHelper endlessScrollHelper;
    private TransactionListAdapter adapter;

    /**
     * Types 0, 1 and 2 are handled; the type picks the banner and item views, the click target,
     * and whether initViews also calls refresh.
     */
    private final int incomeType;

    /**
     * Injection runs inside this constructor, so presenter, navigator and busRegistrar are set
     * before a subclass goes on to inflate and call initViews.
     */
    public IncomeListView(Context context, int incomeType) {
        super(context);
        this.incomeType = incomeType;
        ((ListComponent)((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public void onHide() {
        presenter.onHide();
        header.onHide();
    }

    @Override
    public void onShow() {
        presenter.onShow();
        header.onShow();
    }

    public void onAllLoaded() {
        endlessScrollHelper.onAllLoaded();
    }

    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    public void onMoreAvailable() {
        endlessScrollHelper.onMoreAvailable();
    }

    public void setSum(Long sum) {
        header.setAmount(sum);
    }

    /**
     * A null item, such as the header row, whose ListView item is null when added with
     * addHeaderView(view), and an item with shop id 0 are both ignored.
     */
    void onTransactionClick(TransactionItem item) {
        if (item == null || item.getShopId() == 0) {
            return;
        }

        // Type 1 opens the shop-level order detail, which needs the shop id; every other type
        // opens the plain order detail.
        if (this.incomeType == 1) {
            navigator.goToShopOrderDetail(item.getOrderId(), item.getShopId());
        } else {
            navigator.goToOrderDetail(item.getOrderId());
        }
    }

    /**
     * Order matters: the presenter is registered and given this view before selectTab, because its
     * result handlers call back into the view.
     */
    void initViews() {
        busRegistrar.register(presenter);
        presenter.takeView(this);

        adapter = new TransactionListAdapter();

        // All three cases build the same banner, passing the type along.
        switch (incomeType) {
            case 0 :
                header = IncomeBannerCell.build(getContext(), incomeType);
                break;
            case 1 :
                header = IncomeBannerCell.build(getContext(), incomeType);
                break;
            case 2 :
                header = IncomeBannerCell.build(getContext(), incomeType);
                break;
        }

        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        endlessScrollHelper = new EndlessScrollHelper(listView);
        endlessScrollHelper.setLoadMoreListener(presenter);

        presenter.selectTab(incomeType);

        // Type 2 also requests the balance and the shop detail.
        if (incomeType == 2) {
            presenter.refresh();
        }
    }

    public void setTransactions(List<TransactionItem> transactionItems) {
        adapter.setItems(transactionItems);
        adapter.notifyDataSetChanged();
        // getCount is the adapter's own row count, so the header banner never keeps the empty view
        // hidden.
        if (adapter.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    public void showBalance(ShopBalance balance) {
        header.showBalance(balance);
    }

    public void showShopDetail(ShopDetail shopDetail) {
        header.showShopDetail(shopDetail);
    }

    public void updateBalance(ShopBalance balance) {
        header.updateBalance(balance);
    }

    /**
     * An inner class, so each item view is built with the enclosing view's incomeType.
     */
    public class TransactionListAdapter extends BaseAdapter2<TransactionItem> {
        @Override
        protected DataConsumer<TransactionItem> createItemView(Context context, int viewType) {
            return IncomeItemViewInjected.create(context, incomeType);
        }
    }

    /**
     * The context's component must implement this; its inject fills the package-private fields
     * above.
     */
    public interface ListComponent {
        void inject(IncomeListView view);
    }
}
