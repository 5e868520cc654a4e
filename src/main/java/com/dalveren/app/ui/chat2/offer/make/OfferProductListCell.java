/*
 * A tab page that lists products the user can pick to make an offer on, driven by
 * OfferProductPresenter. The constructor fills scrollHelper, presenter and activity from the
 * ChatView component the context provides. initViews runs once the views are bound: it registers
 * and attaches the presenter, sets up the adapter, the empty view and the load-more listener, then
 * either shows the disabled state or asks the presenter to load. The presenter calls back into
 * showProducts, showNoMoreItems, showLoadMoreFooter and closeActivity, and a tapped item is
 * checked before it can reach presenter.submitOffer.
 */
package com.dalveren.app.ui.chat2.offer.make;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ProductDetailViewFactory;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;

public class OfferProductListCell extends TabCell implements
    BaseListAdapter.OnItemClickListener<ItemDetail> {

  PresenterScope scrollHelper;

  RecyclerView recyclerView;

  View emptyView;

  TextView labelView;

  ImageView iconView;

  OfferProductPresenter presenter;

  Activity activity;

  /**
   * Fixed at construction. When true, no load is started and showProducts drops any data it
   * receives.
   */
  private final boolean sellerDisabled;

  private ProductAdapter productAdapter;
  private LoadMoreScrollListener paginationHelper;
  private final int shopId;
  private final int userId;

  public OfferProductListCell(Context context, int shopId, int userId,
      boolean sellerDisabled) {
    super(context);
    this.shopId = shopId;
    this.userId = userId;
    this.sellerDisabled = sellerDisabled;

    // The context must implement Provider2<ChatView>, or this cast throws ClassCastException.
    // Injection must finish before initViews, which uses scrollHelper and presenter.
    ChatView chat = ((Provider2<ChatView>) context).getComponent();
    chat.inject(this);
  }

  /**
   * Precondition: recyclerView, emptyView, labelView and iconView are already bound.
   * OfferProductListLayout calls this from onViewChanged after it assigns them.
   */
  void initViews() {
    scrollHelper.register(presenter);

    presenter.attach(this);

    productAdapter = new ProductAdapter(new ProductDetailViewFactory());
    productAdapter.setOnItemClickListener(this);

    // The label and icon are set in both states, so the empty view is ready whether it means
    // "seller disabled" or "no products yet".
    if (sellerDisabled) {
      labelView.setText(ResourceHelper.getString(R.string.sp_seller_disabled_offer2));
      iconView.setImageResource(R.drawable.ic_offer_turned_off);
    } else {
      labelView.setText(ResourceHelper.getString(R.string.sp_no_product_yet));
      iconView.setImageResource(R.drawable.ic_no_product);
    }

    PermissionUtils.bindEmptyView(recyclerView, emptyView, productAdapter);

    recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    // Created before the adapter is attached. The presenter becomes its load-more listener, so
    // scrolling to the end reaches presenter.onLoadMore.
    paginationHelper = new LoadMoreScrollListener(recyclerView, productAdapter);
    paginationHelper.setLoadMoreListener(presenter);

    recyclerView.setAdapter(productAdapter);

    // In the disabled state the empty view is forced visible and the list hidden. presenter.init
    // is skipped, so no request is made.
    if (sellerDisabled) {
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      presenter.init(shopId, userId);
    }
  }

  @Override
  public void onItemClick(View view, ItemDetail item, int position) {
    // The checks run in order: a price-masked item shows the not-allowed toast even if it is also
    // out of stock. Only an item that passes both checks reaches submitOffer.
    if (item.isPriceMask()) {
      ToastManager.getInstance().showResourceToast(R.string.sp_offer_not_allowed);
    } else if (item.isOutStock()) {
      ToastManager.getInstance().showResourceToast(R.string.sp_item_out_of_stock_offer_tip);
    } else {
      presenter.submitOffer(item);
    }
  }

  /**
   * Depends on initViews having created paginationHelper; called earlier it throws
   * NullPointerException.
   */
  public void showNoMoreItems() {
    paginationHelper.disableLoadMore();
  }

  public void closeActivity() {
    activity.finish();
  }

  /**
   * Rows from 0 to the new list's size are refreshed; for example, 12 items refresh positions 0 to
   * 11.
   */
  public void showProducts(ArrayList<ItemDetail> productItems) {
    if (!sellerDisabled) {
      productAdapter.setItems(productItems);
      productAdapter.notifyItemRangeChanged(0, productItems.size());
    }
  }

  public void showLoadMoreFooter() {
    paginationHelper.enableLoadMore();
  }

  private static class ProductAdapter extends BaseListAdapter<ItemDetail> {

    public ProductAdapter(ItemFactory<ItemDetail> factory) {
      super(factory);
    }
  }
}
