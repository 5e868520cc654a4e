package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.ui.chat.BaseChatActivity;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

/**
 * A product row of the chat's product picker: title, price, sold count, stock and a check box.
 * Its generated subclass binds the views and calls afterViews; the list adapter hands it the item.
 * A NOTIFY_SIBLINGS event (through eventBusHandler) re-binds the shown item. Checking a row keeps
 * its item in BaseChatActivity.selectedItems (what the picker's send button sends) and tells the
 * send button (ON_PRODUCT_CHECK_CHANGE) and the other rows (NOTIFY_SIBLINGS).
 */
public abstract class ProductItemBase extends FrameLayout implements DataConsumer<ItemDetail> {

    public interface Component {
        void inject(ProductItemBase view);
    }

    final boolean isVariationSupported;

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvPrice;
    CheckBox cbCheckBox;
    TextView tvSoldLabel;
    TextView tvVariation;
    TextView tvQuantity;

    ProductSiblingsPresenter eventBusHandler;
    EventBusHelper eventBusHelper;
    NetworkEventBus networkBus;
    PresenterScope session;

    private ItemDetail item;

    /**
     * The context must implement Provider2 and hand out this view's component.
     */
    public ProductItemBase(Context context, boolean isVariationSupported) {
        super(context);
        this.isVariationSupported = isVariationSupported;
        ((Component) ((Provider2) context).get2()).inject(this);
    }

    /**
     * Attaches the row to its presenter, which tells it when a sibling row changed; the session
     * keeps the presenter for the screen's lifetime.
     */
    void afterViews() {
        eventBusHandler.attach(this);
        session.register(eventBusHandler);
        cbCheckBox.setOnClickListener(v -> onCheckChanged(cbCheckBox.isChecked()));
    }

    private void onCheckChanged(boolean checked) {
        if (item == null) {
            return;
        }
        final long id = item.getId();
        BaseChatActivity.selectedItems.removeIf(selected -> selected.getId() == id);
        if (checked) {
            BaseChatActivity.selectedItems.add(item);
        }
        eventBusHelper.post("ON_PRODUCT_CHECK_CHANGE", new EventBusEvent());
        networkBus.post("NOTIFY_SIBLINGS", null);
    }

    @Override
    public void accept(ItemDetail item) {
        this.item = item;
        tvTitle.setText(item.getItemName());
        tvPrice.setText(PriceFormatter.formatPrice(item.getPrice(), item.getCurrency()));
        tvSoldLabel.setText(String.valueOf(item.getSold()));
        tvQuantity.setText(String.valueOf(item.getStock()));
        boolean hasModels = item.getModelDetails() != null && !item.getModelDetails().isEmpty();
        tvVariation.setVisibility(isVariationSupported && hasModels ? VISIBLE : GONE);
        cbCheckBox.setEnabled(!item.isOutStock());
        boolean checked = false;
        for (ItemDetail selected : BaseChatActivity.selectedItems) {
            checked |= selected.getId() == item.getId();
        }
        cbCheckBox.setChecked(checked);
    }

    /** Another row changed: show this row's item again. */
    void onSiblingsNotified() {
        if (item != null) {
            accept(item);
        }
    }
}
