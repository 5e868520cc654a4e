package com.dalveren.app.ui.order.list.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.BaseItemAdapter;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.OrderActionBinder;
import com.dalveren.app.ui.order.SellingOrderBinder;
import com.dalveren.co.R;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An order list turns each order into the rows of a card (as the chat order picker does): every
 * row inflates its layout, shows the order and its state, and keeps a view type below the list's
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCardRowsTest {

    /** The rows of a selling order with a summary, as the picker lists build them. */
    private static class CardAdapter extends BaseItemAdapter<OrderDetail> {
        final OrderAction action;

        CardAdapter(OrderAction action) {
            this.action = action;
        }

        @Override
        protected int countViewTypes() {
            return 8;
        }

        @Override
        protected List<ItemBinder> buildItems(List<OrderDetail> orders) {
            List<ItemBinder> rows = new ArrayList<>();
            for (OrderDetail order : orders) {
                rows.add(new OrderFooterBinder());
                OrderShopBinder shop = new OrderShopBinder();
                shop.setTag(order);
                shop.setValue(new OrderShopBinder.DetailShopInfo(order, action));
                rows.add(shop);
                OrderProductBinder product = new OrderProductBinder();
                product.setTag(order);
                product.setValue(new OrderProductBinder.DetailProductInfo(order));
                rows.add(product);
                OrderItemBinder summary = new OrderItemBinder();
                summary.setTag(order);
                summary.setShowButtons(false);
                summary.setValue(action);
                rows.add(summary);
                OrderActionBinder buttons = new OrderActionBinder();
                buttons.setTag(order);
                buttons.setValue(action);
                rows.add(buttons);
                SellingOrderBinder number = new SellingOrderBinder();
                number.setTag(order);
                number.setValue(action);
                rows.add(number);
            }
            return rows;
        }
    }

    @Test
    public void sellingOrderCardShowsOrderStateAndButtons() {
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        OrderDetail order = new OrderDetail();
        order.setOrderId(42L);
        order.setCheckoutId(7L);
        order.setSelling(true);
        order.setUsername("buyer1");
        order.setSerialNumber("42");
        order.setFirstItemName("Lamp");
        order.setFirstBuyCount(2);
        order.setCurrency("USD");
        order.setFirstItemPrice(500000L);
        order.setFirstOrderPrice(500000L);
        order.setFirstItemImage(Collections.<String>emptyList());
        final int[] shipClicks = {0};
        OrderAction action = new OrderAction(order) {
            @Override
            public long getOrderId() {
                return 42L;
            }

            @Override
            public String getStatus() {
                return "To ship";
            }

            @Override
            public String getSummary() {
                return "Ship by Monday";
            }

            @Override
            public String getDetailText() {
                return "The buyer waits";
            }

            @Override
            public ActionButton getDetailAction() {
                return new ActionButton("Ship", ActionButton.MODE_VISIBLE, v -> shipClicks[0]++);
            }
        };
        action.setExpanded(true);
        CardAdapter adapter = new CardAdapter(action);
        adapter.setItems(new ArrayList<>(Collections.singletonList(order)));
        FrameLayout parent = new FrameLayout(context);

        Set<Integer> types = new HashSet<>();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            int type = adapter.getItemViewType(i);
            assertTrue(type >= 0 && type < adapter.getViewTypeCount());
            types.add(type);
            rows.add(adapter.getView(i, null, parent));
        }
        assertEquals(6, types.size());

        View shop = rows.get(1);
        assertEquals("buyer1", ((TextView) shop.findViewById(R.id.username)).getText().toString());
        assertEquals("To ship", ((TextView) shop.findViewById(R.id.status)).getText().toString());

        View product = rows.get(2);
        assertEquals("Lamp", ((TextView) product.findViewById(R.id.product_title)).getText().toString());
        assertEquals("x2", ((TextView) product.findViewById(R.id.product_quantity)).getText().toString());

        View summary = rows.get(3);
        assertEquals("Ship by Monday", ((TextView) summary.findViewById(R.id.label)).getText().toString());
        assertEquals(View.GONE, summary.findViewById(com.facebook.R.id.button).getVisibility());

        View buttons = rows.get(4);
        assertEquals("The buyer waits", ((TextView) buttons.findViewById(R.id.label)).getText().toString());
        Button ship = buttons.findViewById(com.facebook.R.id.button);
        assertEquals("Ship", ship.getText().toString());
        ship.performClick();
        assertEquals(1, shipClicks[0]);
        assertEquals(View.GONE, buttons.findViewById(R.id.button1).getVisibility());

        View number = rows.get(5);
        assertEquals("#42", ((TextView) number.findViewById(R.id.order_id)).getText().toString());
    }
}
