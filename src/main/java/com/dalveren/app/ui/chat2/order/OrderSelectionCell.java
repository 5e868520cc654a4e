/*
 * Shows one user's orders with one shop as a scrolling list inside a tab cell, and lets the user
 * either open an order or pick it for the chat. The constructor pulls the presenter, host
 * activity, navigator and scope from the context's injection component. setupList then wires the
 * adapter and endless scrolling and starts the presenter with the two ids. The presenter reports
 * back through setOrders and the three footer methods, while a row tap goes through
 * onOrderSelected to a two-choice dialog. setupList must run before onResume, onPause or any
 * presenter callback, because they use the adapter and scroll helper it creates.
 */
package com.dalveren.app.ui.chat2.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.xfactory.OrderBinderFactory;
import com.dalveren.app.ui.base.BaseItemAdapter;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.chat.BaseChatActivity;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.order.OrderActionBinder;
import com.dalveren.app.ui.order.list.binder.OrderFooterBinder;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderProductBinder;
import com.dalveren.app.ui.order.list.binder.OrderShopBinder;
import com.dalveren.app.ui.order.list.binder.OrderTotalBinder;
import com.dalveren.app.util.ListItemPressHighlighter;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectionCell extends TabCell {

    private final int userId;
    private final int shopId;

    /**
     * Dialog choices, resolved once from string resources when the class loads. Their index order
     * matches the cases in onOrderSelected: index 0 opens the order and index 1 picks it.
     */
    private static CharSequence[] labels;

    static {
        labels = new CharSequence[2];
        labels[0] = ResourceHelper.getString(R.string.sp_view_order);
        labels[1] = ResourceHelper.getString(R.string.sp_send_link2);
    }

    /**
     * These four fields are package-private so the members injector in this package can assign
     * them during construction.
     */
    OrderListPresenter presenter;

    ListView listView;

    Activity activity;

    Navigator orderActions;

    PresenterScope analytics;

    /**
     * The context must implement Provider2 and its component must be a ChatView, or the casts
     * throw ClassCastException. The ids are stored before injection runs.
     */
    public OrderSelectionCell(Context context, int userId, int shopId) {
        super(context);
        this.shopId = shopId;
        this.userId = userId;
        ((ChatView) ((Provider2) context).getComponent()).inject(this);
    }

    /**
     * Both are created in setupList and stay null until then.
     */
    private OrderBinderAdapter adapter;
    private EndlessScrollHelper listController;

    @Override
    public void onDataReady() {
    }

    @Override
    public void onResume() {
        listController.onResume();
    }

    @Override
    public void onPause() {
        listController.onPause();
    }

    /**
     * Only rows tagged with an OrderDetail react. buildItems leaves the footer row untagged, so
     * tapping it shows no dialog.
     */
    void onOrderSelected(final ItemBinder binder) {
        final Object tag = binder.getTag();
        if(tag != null && tag instanceof OrderDetail) {

            final OrderDetail orderDetail = (OrderDetail) tag;
            DialogHelper.showListDialog(getContext(), labels, new DialogHelper.ItemSelectCallback() {

                @Override
                public void onItemSelected(MaterialDialog materialDialog, View itemView, int selection, CharSequence value) {

                    switch (selection) {
                        case 0:
                            orderActions.openOrderDetail(orderDetail.getOrderId(), orderDetail.getShopId());
                            break;
                        case 1:
                            // The chosen order is handed back through a static field on the chat
                            // activity. The host activity then closes with RESULT_OK so its caller
                            // can read it.
                            BaseChatActivity.selectedOrder = (OrderDetail) tag;
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                            break;
                    }
                    // Runs after either choice, so the dialog also closes when the selection index
                    // matches neither case.
                    materialDialog.dismiss();
                }
            });

        }
    }

    /**
     * Order matters here. The presenter is registered and given this view, and the adapter and
     * scroll helper exist, before init starts loading, so the first results find everything in
     * place.
     */
    void setupList() {
        analytics.register(presenter);
        presenter.takeView(this);
        adapter = new OrderBinderAdapter();
        adapter.setTouchListener(new ListItemPressHighlighter(listView));
        listController = new EndlessScrollHelper(listView);
        // When the list nears its end, the helper asks the presenter for the next page.
        listController.setLoadMoreListener(presenter);
        listView.setAdapter(adapter);
        // The emptyView from the inflated layout shows while the adapter holds no rows.
        listView.setEmptyView(findViewById(R.id.emptyView));
        presenter.init(this.userId, this.shopId);
    }

    /** A page is being fetched: the list's loading footer shows. */
    public void showLoading() {
        listController.show();
    }

    /** The last page came: the footer goes and the end of the list asks for nothing more. */
    public void showNoMoreItems() {
        listController.onAllLoaded();
    }

    /** More orders exist: the footer stays and the end of the list asks for the next page. */
    public void showLoadMoreFooter() {
        listController.onMoreAvailable();
        listController.show();
    }

    /**
     * Hands the orders to the adapter, then redraws the list.
     */
    public void setOrders(List<OrderDetail> orders) {
        adapter.setItems(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flattens each order into several rows with one binder per row, so a single order spans more
     * than one list position.
     */
    private static class OrderBinderAdapter extends BaseItemAdapter<OrderDetail> {

        private ListItemPressHighlighter touchListener;

        @Override
        protected List<ItemBinder> buildItems(List<OrderDetail> value) {
            // For each order the rows are footer, shop, products and total, then a summary row
            // when the action has one and an action row when the order is being sold. For example,
            // a selling order without a summary gives five rows, with its action row expanded. One
            // with a summary gives six, and this code leaves the expanded state alone.
            List<ItemBinder> items = new ArrayList();

            for (OrderDetail order : value) {
                OrderAction orderAction = OrderBinderFactory.create(order);

                // The footer comes first in each group and carries no tag, so selection ignores
                // it.
                ItemBinder footer = new OrderFooterBinder();
                items.add(footer);

                OrderShopBinder shop = new OrderShopBinder();
                shop.setTag(order);
                shop.setValue(new OrderShopBinder.DetailShopInfo(order, orderAction));
                items.add(shop);

                OrderProductBinder product = new OrderProductBinder();
                product.setValue(new OrderProductBinder.DetailProductInfo(order));
                product.setTag(order);
                items.add(product);

                OrderTotalBinder total = new OrderTotalBinder();
                total.setTag(order);
                total.enableNoPopup();
                total.setValue(new OrderTotalBinder.TotalInfoImpl(order,0));
                items.add(total);

                if(orderAction.hasSummary()) {
                    OrderItemBinder button = new OrderItemBinder();
                    button.setTag(order);
                    // The summary row is shown with its buttons turned off.
                    button.setShowButtons(false);
                    button.setValue(orderAction);
                    items.add(button);
                }

                if(order.isSelling()) {
                    // Without a summary row, the action row is set to start expanded.
                    if(!orderAction.hasSummary()) {
                        orderAction.setExpanded(true);
                    }
                    OrderActionBinder button = new OrderActionBinder();
                    button.setTag(order);
                    button.setValue(orderAction);
                    items.add(button);
                }
            }
            return items;
        }

        @Override
        protected int countViewTypes() {
            return 8;
        }

        public void setTouchListener(ListItemPressHighlighter touchListener) {
            this.touchListener = touchListener;
        }

        /**
         * Every row view gets the shared press highlighter and a string tag built from its
         * position, such as TOUCH_3 for position 3. Both are set after the superclass has built or
         * reused the view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            view.setOnTouchListener(touchListener);
            view.setTag("TOUCH_"+position);
            return view;
        }
    }

}
