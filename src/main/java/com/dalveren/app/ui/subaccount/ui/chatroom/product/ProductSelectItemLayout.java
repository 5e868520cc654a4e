package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * A product row of the agent's product picker: title, price, sold count, stock and, when the list
 * is selectable, a check box. Checking keeps the item in {@link SubAccountProductActivity#getItemCache()}
 * (the items the send button sends), tells the list on ON_PRODUCT_CHECK_CHANGE and the other rows on
 * NOTIFY_SIBLINGS, which re-binds them through {@link ProductEventPresenter}.
 */
public abstract class ProductSelectItemLayout extends FrameLayout implements DataConsumer<ItemDetail>, ProductEventView {

    final boolean selectable;

    NetworkEventBus networkEventBus;
    ProductEventPresenter presenter;
    PresenterScope scope;
    EventBusHelper eventBusHelper;

    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvSold;
    private TextView tvQuantity;
    private CheckBox cbCheckBox;
    private ItemDetail item;

    /** The context must implement Provider2 and hand out the chat component. */
    public ProductSelectItemLayout(Context context, boolean selectable) {
        super(context);
        this.selectable = selectable;
        ((ChatView) ((Provider2) context).get()).inject(this);
    }

    /** Called by the generated subclass once the row's layout is inflated. */
    void setupView() {
        tvTitle = requireViewById(R.id.title);
        tvPrice = requireViewById(R.id.price);
        tvSold = requireViewById(R.id.sold_label);
        tvQuantity = requireViewById(R.id.quantity);
        cbCheckBox = requireViewById(R.id.checkbox);
        cbCheckBox.setVisibility(selectable ? VISIBLE : GONE);
        cbCheckBox.setOnClickListener(v -> onCheckChanged(cbCheckBox.isChecked()));
        presenter.attach(this);
        scope.register(presenter);
    }

    private void onCheckChanged(boolean checked) {
        if (item == null) {
            return;
        }
        if (checked) {
            SubAccountProductActivity.Companion.getItemCache().put(item.getId(), item);
        } else {
            SubAccountProductActivity.Companion.getItemCache().remove(item.getId());
        }
        eventBusHelper.post("ON_PRODUCT_CHECK_CHANGE", new EventBusEvent());
        networkEventBus.post("NOTIFY_SIBLINGS", null);
    }

    @Override
    public void accept(ItemDetail item) {
        this.item = item;
        tvTitle.setText(item.getItemName());
        tvPrice.setText(PriceFormatter.formatPrice(item.getPrice(), item.getCurrency()));
        tvSold.setText(String.valueOf(item.getSold()));
        tvQuantity.setText(String.valueOf(item.getStock()));
        cbCheckBox.setEnabled(!item.isOutStock());
        cbCheckBox.setChecked(SubAccountProductActivity.Companion.getItemCache().containsKey(item.getId()));
    }

    @Override
    public void updateView() {
        if (item != null) {
            accept(item);
        }
    }
}
