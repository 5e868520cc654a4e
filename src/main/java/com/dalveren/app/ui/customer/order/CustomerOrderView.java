/*
 * Shows a customer header (avatar, name, nickname, order count) above a list of orders that loads
 * more as it scrolls. The constructor fills the injected fields through the context's component
 * before any view exists. The layout subclass assigns the view fields and then calls setupViews,
 * which registers the presenter, creates the adapter and scroll helper, and starts the first load.
 * bindInfo, showDivider and hideDivider depend on objects that setupViews creates, so they must
 * come after it. Each OrderDetail is flattened into several list rows by OrderDetailAdapter, and a
 * tap on a row carrying an order opens that order's detail page.
 */
package com.dalveren.app.ui.customer.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.viewmodel.CustomerOrderInfo;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.xfactory.OrderBinderFactory;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.ui.base.BaseItemAdapter;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.base.LoadingView2;
import com.dalveren.app.ui.common.DividerView;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.customer.MyCustomerView;
import com.dalveren.app.ui.order.OrderItemView;
import com.dalveren.app.ui.order.SellingOrderBinder;
import com.dalveren.app.ui.order.list.binder.OrderFooterBinder;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderProductBinder;
import com.dalveren.app.ui.order.list.binder.OrderShopBinder;
import com.dalveren.app.ui.order.list.binder.OrderTotalBinder;
import com.dalveren.app.ui.order.list.binder.OrderViewMoreBinder;
import com.dalveren.app.ui.order.views.OrderFooterBase;
import com.dalveren.app.ui.order.views.OrderItemView2;
import com.dalveren.app.ui.order.views.OrderShopView;
import com.dalveren.app.ui.order.views.OrderTotalView;
import com.dalveren.app.ui.order.views.OrderViewMoreView;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.ListItemPressHighlighter;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a customer's avatar, names and a paged list of their orders. Injected fields are set in
 * the constructor; view fields are assigned by CustomerOrderLayoutView_ before setupViews runs.
 */
public class CustomerOrderView extends RelativeLayout implements LoadingView2 {

    /**
     * These fields are package-private so that CustomerOrderViewMembersInjector can assign them
     * directly.
     */
    CustomerOrderPresenter presenter;
    Navigator navigator;
    LoadingOverlay loadingController;
    PresenterScope sessionManager;
    ChatBadgeStore2 dataStore;

    ImageView avatarView;
    TextView usernameView;
    TextView nicknameView;
    DividerView dividerView;
    ListView orderListView;

    /**
     * Both are created in setupViews and stay null before it runs.
     */
    private EndlessScrollHelper listHelper;
    private OrderDetailAdapter adapter;
    /**
     * Passed unchanged both to presenter.loadOrders and to navigator.openUserSection.
     */
    private final int statusFilter;
    private final int userId;
    private final String recipientName;

    public CustomerOrderView(Context context, int userId, int statusFilter, String recipientName) {
        super(context);
        this.statusFilter = statusFilter;
        this.userId = userId;
        this.recipientName = recipientName;
        ((MyCustomerView)((Provider2)context).get2()).injectCustomerOrderView(this);
    }

    /**
     * Requires setupViews to have run first, since the adapter is created there.
     */
    public void bindInfo(CustomerOrderInfo info) {
        ImageLoader2.AvatarImageRequest avatarRequest = ImageLoader2.avatarRequest(getContext());
        avatarRequest.setUrl(info.getUserAvatar());
        avatarRequest.loadWithFallback(avatarView);
        usernameView.setText(info.getUserName());

        // A non-empty recipientName takes precedence: for "Ana", the nickname line shows the
        // sp_recipient_info text formatted with "Ana" instead of the user's nickname.
        if (!TextUtils.isEmpty(recipientName)) {
            nicknameView.setText(ResourceHelper.getString(R.string.sp_recipient_info, recipientName));
        } else {
            nicknameView.setText(info.getUserNickName());
        }

        List<OrderDetail> list = info.getOrderDetailList();

        // The count both selects the plural form and fills its placeholder; for example, a total
        // of 1 selects the "one" form and formats "1" into it.
        String num = Integer.toString(info.getTotalCount());
        dividerView.setText(getResources().getQuantityString(R.plurals.sp_n_orders_plurals,
                info.getTotalCount(), num));

        // Replaces all rows with ones rebuilt from this list, instead of appending to them.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Delegates to the scroll helper; listHelper is null until setupViews has run.
     */
    public void showDivider() {
        listHelper.show();
    }

    public void hideDivider() {
        listHelper.hide();
    }

    /**
     * Every row that buildItems creates is tagged with its OrderDetail except the separator
     * footer, which gets no tag here, so taps on separators do nothing.
     */
    void onOrderItemClick(ItemBinder item) {
        Object tag = item.getTag();
        if (tag != null && tag instanceof OrderDetail) {
            navigator.openOrderDetail(((OrderDetail)tag).getOrderId(), ((OrderDetail)tag).getShopId());
        }
    }

    void openOrderSection() {
        navigator.openUserSection(statusFilter);
    }

    void setupViews() {
        // The presenter is registered and given this view before loadOrders runs, so it has a view
        // ready for the results.
        sessionManager.register(presenter);
        presenter.takeView(this);

        adapter = new OrderDetailAdapter();
        orderListView.setAdapter(adapter);
        // The helper is attached after the adapter is set and reports load-more events to the
        // presenter.
        listHelper = new EndlessScrollHelper(orderListView);
        listHelper.setLoadMoreListener(presenter);
        adapter.setTouchListener(new ListItemPressHighlighter(orderListView));
        adapter.notifyDataSetChanged();
        presenter.loadOrders(userId, statusFilter);
        NotiTracker.logImpressionPage("my_customer_detail_page");
    }

    @Override
    public void showLoading() {
        loadingController.show();
    }

    @Override
    public void hideLoading() {
        loadingController.hide();
    }

    /**
     * Turns each OrderDetail into a fixed sequence of row binders, so one order spans several
     * ListView positions.
     */
    private static class OrderDetailAdapter extends BaseItemAdapter<OrderDetail>{
        @Override
        protected List<ItemBinder> buildItems(List<OrderDetail> modelList) {
            List<ItemBinder> list = new ArrayList<>();

            int counter = 0;
            for (OrderDetail order : modelList) {
                // Computed once per order and shared by the shop, action and selling rows.
                final OrderAction action = OrderBinderFactory.create(order);
                // counter serves only to put a separator between orders, not before the first.
                if (counter > 0) {
                    list.add(new OrderFooterBinder());
                }
                counter++;

                // 1. Load Shop
                ItemBinder<OrderShopView, OrderShopBinder.ShopInfo> shopBinder = new OrderShopBinder();
                shopBinder.setTag(order);
                shopBinder.setValue(new OrderShopBinder.DetailShopInfo(order, action));
                list.add(shopBinder);

                // 2. Load First Order
                ItemBinder<OrderItemView2, OrderProductBinder.ProductInfo2> product =
                        new OrderProductBinder();
                // The anonymous info object reads from order each time one of its methods is
                // called, instead of copying the values up front.
                product.setValue(new OrderProductBinder.ProductInfo2() {
                    @Override
                    public List<Long> getOrderIds() {
                        // The list always holds two ids, in this order: order id, then checkout
                        // id.
                        return Arrays.asList(order.getOrderId(), order.getCheckoutId());
                    }

                    @Override
                    public String getCurrency() {
                        return order.getCurrency();
                    }

                    @Override
                    public int getFreeReturnRefundPeriod() {
                        return order.getFreeReturnRefundPeriod();
                    }

                    @Override
                    public long getOrderPrice() {
                        return order.getFirstOrderPrice();
                    }

                    @Override
                    public boolean isItemReturn() {
                        return order.getFirstItemReturn();
                    }

                    @Override
                    public List<String> getItemImage() {
                        return order.getFirstItemImage();
                    }

                    @Override
                    public boolean isOffer() {
                        return order.isAnOffer();
                    }

                    @Override
                    public String getVariantName() {
                        return order.getFirstItemVariantName();
                    }

                    @Override
                    public boolean hasPromotion() {
                        return order.firstItemHasPromotion();
                    }

                    @Override
                    public boolean isBundleItem() {
                        return order.getBundleItem();
                    }

                    @Override
                    public long getItemPrice() {
                        // For bundle items the first order's price is shown as the item price.
                        if (order.getBundleItem()){
                            return order.getFirstOrderPrice();
                        }
                        return order.getFirstItemPrice();
                    }

                    @Override
                    public boolean isGroupBuyItem() {
                        return order.getGroupBuyItem();
                    }

                    @Override
                    public String getItemName() {
                        return order.getFirstItemName();
                    }

                    @Override
                    public int getBuyCount() {
                        return order.getFirstBuyCount();
                    }

                    @Override
                    public boolean isWholesale() {
                        return order.isFirstItemWholesale();
                    }
                });
                product.setTag(order);
                list.add(product);

                // 3. View More
                if (order.getDistinctItemCount() > 1) {
                    ItemBinder<OrderViewMoreView, OrderViewMoreBinder.ViewMoreInfo> viewMore =
                            new OrderViewMoreBinder();
                    viewMore.setTag(order);
                    viewMore.setValue(new OrderViewMoreBinder.ViewMoreInfo() {
                        @Override
                        public List<Long> getOrderIds() {
                            return Arrays.asList(order.getOrderId(), order.getCheckoutId());
                        }

                        @Override
                        public int getMoreItemCount() {
                            return order.getDistinctItemCount() - 1;
                        }
                    });
                    list.add(viewMore);
                }

                // 4. Load Total
                ItemBinder<OrderTotalView, OrderTotalBinder.TotalInfo> total =
                        new OrderTotalBinder();
                total.setTag(order);
                total.setValue(new OrderTotalBinder.TotalInfoImpl(order, 0));
                list.add(total);

                // 5. Load Item
                if (action.hasSummary() || action.hasDetailAction()) {
                    ItemBinder<OrderFooterBase, OrderAction> item = new OrderItemBinder();
                    item.setTag(order);
                    item.setValue(action);
                    list.add(item);
                }

                if (order.isSelling()) {
                    ItemBinder<OrderItemView, OrderAction> item = new SellingOrderBinder();
                    item.setTag(order);
                    item.setValue(action);
                    list.add(item);
                }
            }

            return list;
        }

        @Override
        protected int countViewTypes() {
            // Equals the number of distinct binder classes that buildItems creates, counting the
            // separator.
            return 7;
        }

        /**
         * Set by setupViews before any rows exist; until then, getView would attach a null
         * listener.
         */
        private ListItemPressHighlighter touchListener;

        public void setTouchListener(ListItemPressHighlighter touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Applied again on every call, so recycled row views also keep the highlighter.
            view.setOnTouchListener(touchListener);
            // Replaces any tag the base view set with a position key, e.g. "TOUCH_3" for position
            // 3.
            view.setTag("TOUCH_" + position);
            return view;
        }
    }

}
