/*
 * Product picker list for chat: a RecyclerView of shop items with an empty-state view and a
 * load-more footer. The constructor injects dependencies from the context's component. initView
 * runs after the child views are bound. It registers and attaches the presenter, wires the
 * adapter, empty view and scroll listener, and ends by calling presenter.init. Item taps pass
 * several checks before the presenter opens the add-to-cart dialog.
 */
package com.dalveren.app.ui.chat2.buy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.product.ProductHeaderView;
import com.dalveren.app.ui.chat2.product.ProductItemView;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;

import java.util.List;

public class BuyProductSelectView extends com.ixtefen.android.uikit.tab.cell.TabCell implements
    BaseListAdapter.OnItemClickListener<ItemDetail> {

  private static class BuyProductAdapter extends BaseListAdapter<ItemDetail> {

    public BuyProductAdapter(
        ItemFactory<ItemDetail> itemFactory) {
      super(itemFactory);
    }
  }

  private static class BuyProductViewFactory implements ItemFactory<ItemDetail> {

    @Override
    public View createItemView(Context context, int viewType) {
      // -2 marks the header row
      return viewType != -2
          ? ProductItemView.build(context, false)
          : ProductHeaderView.build(context);
    }

    /**
     * The view type is the item's shop id. Only an item with shop id -2 gets the header view;
     * every other shop id gets a product row.
     */
    @Override
    public int getItemType(ItemDetail data, int position) {
      return data.getShopId();
    }

    @Override
    public int getItemCount() {
      return 2;
    }
  }

  PresenterScope bus;

  private BuyProductAdapter adapter;

  Activity activity;

  RecyclerView recyclerView;

  Navigator toastHelper;

  private LoadMoreScrollListener loadMoreHelper;

  private final int shopId;
  private final int userId;

  BuyProductSelectPresenter presenter;

  View emptyView;
  TextView labelView;
  ImageView iconView;

  public BuyProductSelectView(Context context, int shopId, int userId) {
    super(context);
    this.shopId = shopId;
    this.userId = userId;
    // The context must implement ComponentProvider and return a ChatView, otherwise this cast
    // throws ClassCastException.
    ChatView chatView = (ChatView) ((ComponentProvider) context).getComponent();
    chatView.inject(this);
  }

  void initView() {
    // Registering and attaching the presenter must come before presenter.init at the end, which
    // relies on the attached view.
    bus.register(presenter);
    presenter.attach(this);

    adapter = new BuyProductAdapter(new BuyProductViewFactory());
    adapter.setOnItemClickListener(this);

    labelView.setText(ResourceHelper.getString(R.string.sp_no_product_yet));
    iconView.setImageResource(R.drawable.ic_no_product);
    PermissionUtils.bindEmptyView(recyclerView, emptyView, adapter);

    recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    // The presenter gets load-more callbacks through its onLoadMore, which advances its page
    // counter.
    loadMoreHelper = new LoadMoreScrollListener(recyclerView, adapter);
    loadMoreHelper.setLoadMoreListener(presenter);

    recyclerView.setAdapter(adapter);

    // presenter.init runs last, once adapter and loadMoreHelper exist, because presenter callbacks
    // such as showItems and showLoading use them.
    presenter.init(shopId, userId);
  }

  public void hideLoading() {
    loadMoreHelper.hideProgress();
  }

  public void openUrl(String url) {
    toastHelper.openUrl(url);
  }

  @Override
  public void onItemClick(View view, ItemDetail item, int position) {
    // Only items with a positive shop id react. The checks then run in order: price mask, existing
    // offer, out of stock. Each shows a message and stops, so an out-of-stock item with an offer
    // gets only the offer message.
    if (item.getShopId() > 0) {
      if (item.isPriceMask()) {
        ToastManager.getInstance().showResourceToast(R.string.sp_chat_buy_now_disable_select);
        return;
      }
      if (item.getOffer() != null) {
        this.toastHelper.showItemHasOffer();
        return;
      }
      if (item.isOutStock()) {
        ToastManager.getInstance().showResourceToast(R.string.sp_item_out_of_stock_buy_tip);
        return;
      }

      presenter.showAddToCartDialog(item);
    }
  }

  public void showItems(List<ItemDetail> items) {
    adapter.setData(items);
    // Only the range covered by the new list is notified; rows past its end get no notification
    // here.
    adapter.notifyItemRangeChanged(0, items.size());
  }

  public void showLoading() {
    // showLoading maps to the scroll helper's hideFooter, while hideLoading maps to hideProgress.
    loadMoreHelper.hideFooter();
  }
}
