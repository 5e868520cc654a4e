package com.dalveren.app.ui.order.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.OrderItemInfo;
import com.dalveren.app.database.orm.bean.IModelDetail;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

/**
 * An order's items as rows (image, name, variation, amount and price) with the order's total. A
 * row without a variation name takes the one the local model store holds for its model. A tap on a
 * row opens the product; a tap on the total opens the order's detail page.
 */
public class OrderDetailView extends LinearLayout {

    public interface Component {
        void inject(OrderDetailView view);
    }

    EventBusHelper eventBus;
    Navigator navigator;
    ChatDraftStore chatDraftStore;

    public OrderDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ((Component) ((Provider2<?>) context).get()).inject(this);
    }

    public void setData(final OrderDetail order) {
        removeAllViews();
        List<OrderItemInfo> items = order.getItems();
        if (items != null) {
            for (OrderItemInfo item : items) {
                addView(itemRow(item));
            }
        }
        TextView total = new TextView(getContext());
        total.setGravity(Gravity.END);
        total.setText(getResources().getString(R.string.sp_label_order_total) + " "
                + PriceFormatter.format(order.getTotalPrice(), order.getCurrency()));
        total.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openOrderDetail(order.getOrderId(), order.getShopId());
            }
        });
        addView(total);
    }

    private View itemRow(final OrderItemInfo item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.dp8);
        row.setPadding(0, pad / 2, 0, pad / 2);
        ImageView image = new ImageView(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.dp16) * 3;
        row.addView(image, new LayoutParams(size, size));
        if (!TextUtils.isEmpty(item.getItemImage())) {
            ImageLoader2.resizedRequest(getContext()).setUrl(ImageLoader2.getImageUrl(item.getItemImage()))
                    .loadInto(image);
        }
        TextView text = new TextView(getContext());
        text.setPadding(pad, 0, 0, 0);
        StringBuilder lines = new StringBuilder(item.getItemName() == null ? "" : item.getItemName());
        String model = modelName(item);
        if (!TextUtils.isEmpty(model)) {
            lines.append('\n').append(model);
        }
        lines.append('\n').append("x").append(item.getAmount()).append("  ")
                .append(PriceFormatter.format(item.getItemPrice(), item.getCurrency()));
        text.setText(lines);
        row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.openProductPage(item.getShopId(), item.getItemId());
            }
        });
        return row;
    }

    private String modelName(OrderItemInfo item) {
        if (!TextUtils.isEmpty(item.getModelName()) || item.getModelId() <= 0) {
            return item.getModelName();
        }
        IModelDetail model = chatDraftStore.getModelDetail(item.getModelId());
        return model == null ? null : model.getName();
    }
}
