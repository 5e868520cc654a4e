/*
 * Drives one income tab: the view calls selectTab once to fix the tab index and start the balance,
 * transaction and sum loads, and results come back through the package-private on… methods, which
 * push them into the view. Each result handler checks a tag, either the tab index or the view's
 * hash code, so results meant for another tab or view are dropped. The paging state (offset,
 * totalCount, filterStart, filterEnd) is shared by loadTransactions, onLoadMore and
 * onFilterChanged. The event bus follows the lifecycle: register on init, UI registration on show
 * and hide, unregister on destroy.
 */
package com.dalveren.app.ui.income.list;

import android.util.Pair;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.income.IncomeInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.network.request.income.GetShopBalanceRequest;
import com.dalveren.app.network.request.income.GetTransHistoryRequest;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.income.IncomeWeekData;

import java.util.List;

public class IncomeListPresenter extends BasePresenter<IncomeListView> implements EndlessScrollHelper.LoadMoreListener {

    private final IncomeInteractor incomeInteractor;
    private final AccountInteractor shopInteractor;
    private final UserInfo userInfo;
    /**
     * Built for this presenter in the constructor; the lifecycle overrides below are its only
     * register and unregister calls.
     */
    EventBusRegistration eventBus;

    /**
     * Tab index set by selectTab and sent with each transaction and sum request; results carrying
     * any other index are ignored.
     */
    private int pageIndex;

    public IncomeListPresenter(IncomeInteractor incomeInteractor, AccountInteractor shopInteractor, UserInfo userInfo) {
        this.incomeInteractor = incomeInteractor;
        this.shopInteractor = shopInteractor;
        this.userInfo = userInfo;

        this.eventBus = EventHandlerFactory.forIncomeListPresenter(this);
    }

    /**
     * 分页起始偏移
     */
    private int offset = 0;
    /**
     * Last total passed in by the scroll helper; stays 0 until the first onLoadMore call.
     */
    private int totalCount;
    /**
     * -1 means no time filter, and loadTransactions sends the plain history request unless both
     * bounds are set.
     */
    private int filterStart = -1;
    private int filterEnd = -1;

    /**
     * Each call moves the offset forward by the page size of 15 and keeps the current tab and
     * filter, so the third call asks for 15 items from offset 45.
     */
    @Override
    public void onLoadMore(int total) {
        this.totalCount = total;
        offset += 15;
        loadTransactions();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    @Override
    public void onHide() {
        eventBus.unregisterUI();
    }

    @Override
    public void onShow() {
        eventBus.registerUI();
    }

    /**
     * Asks for the balance and for the shop detail of the user's shop; onShopDetailUpdated later
     * accepts only details whose shop id matches.
     */
    public void refresh() {
        new GetShopBalanceRequest().submit();
        new GetShopRequest().send(userInfo.getShopId());
    }

    /**
     * Must run before any load, because pageIndex is the tag that decides which results are
     * accepted. Tab 0 also fetches account info.
     */
    public void selectTab(int index) {
        this.pageIndex = index;

        new GetShopBalanceRequest().submit();

        if(pageIndex==0) {
            shopInteractor.fetchInfo(userInfo.getUserId(), userInfo.getShopId(), null);
        }

        loadTransactions();
        loadSum();
    }

    private void loadTransactions() {
        GetTransHistoryRequest request = new GetTransHistoryRequest();
        TransientCache.getInstance().putRequest(request);
        // The time-range request is used only when both bounds are set, which happens through
        // onFilterChanged.
        if(filterStart==-1 || filterEnd==-1) {
            request.requestHistory(pageIndex, offset, 15);
        } else {
            request.requestHistoryByTime(pageIndex, offset, 15, filterStart, filterEnd);
        }

    }

    // The view's hash code tags the request so that only this view applies the result
    private void loadSum() {
        incomeInteractor.fetch(pageIndex, view.hashCode());
    }

    /**
     * result.first is the tab index the request was sent with.
     */
    void onTransactionsLoaded(Pair<Integer, List<TransactionItem>> result) {
        if (result.first == pageIndex) {
            view.hideProgress();
            List<TransactionItem> transactionItemList = result.second;
            view.setTransactions(transactionItemList);
            // With totalCount 16 and 15 items, 15 + 1 equals 16, so all rows count as loaded.
            // Before any onLoadMore, totalCount is 0, which size + 1 can never equal, so the first
            // page always reports more available.
            if ((transactionItemList.size() + 1) == totalCount) {
                view.onAllLoaded();
            } else {
                view.onMoreAvailable();
            }
        }
    }

    /**
     * Matched by tab index, like onTransactionsLoaded.
     */
    void onSumLoaded(Pair<Integer, Long> result) {
        if (result.first == pageIndex) {
            loadSum();
            view.setSum(result.second);
        }
    }

    /**
     * Only a failure for the current tab triggers another sum request; failures for other tabs are
     * ignored.
     */
    void onLoadFailed(int pageIndex) {
        if (pageIndex == this.pageIndex) {
            loadSum();
        }
    }

    void onFilterChanged(IncomeWeekData week) {
        // Only tab 0 is filtered; other tabs ignore filter changes.
        if(pageIndex==0) {
            // Resets paging so the filtered list starts from its first page.
            offset = 0;
            GetTransHistoryRequest request = new GetTransHistoryRequest();
            TransientCache.getInstance().putRequest(request);
            view.showProgress();
            // Keeps the range so that later onLoadMore pages use it; a start of -1 puts
            // loadTransactions back on the unfiltered request.
            filterStart = week.start;
            filterEnd = week.end;
            // A start of -1 means no range: query from a fixed start time until now
            if (week.start == -1) {
                request.requestHistoryByTime(pageIndex, offset, 15, 1420070400, BBTimeHelper.currentTimeSeconds());
            } else {
                request.requestHistoryByTime(pageIndex, offset, 15, week.start, week.end);
            }
        }
    }

    /**
     * The balance is matched against this view's hash code, not the tab index.
     */
    void onBalanceLoaded(Pair<ShopBalance, Integer> result) {
        if (view.hashCode() == result.second) {
            view.showBalance(result.first);
        }
    }

    /**
     * Applied without any tag check, then the sum is requested again for the current tab.
     */
    void onBalanceUpdated(ShopBalance balance) {
        view.updateBalance(balance);
        loadSum();
    }

    void onShopDetailUpdated(ShopDetail shopDetail) {
        if (shopDetail.getShopId() == userInfo.getShopId()) {
            view.showShopDetail(shopDetail);
        }
    }
}
