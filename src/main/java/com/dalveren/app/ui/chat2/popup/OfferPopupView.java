package com.dalveren.app.ui.chat2.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The offer popup of a chat: the offered product, its price and quantity, and the actions the
 * offer's state allows (seller: accept or reject a pending offer; buyer: cancel, edit or share
 * it). Its generated subclass (OfferPopupInflated) binds the views and calls afterViews; the
 * presenter loads the offer and item and calls back the show/hide methods. Closing the dialog
 * stops the presenter.
 */
public abstract class OfferPopupView extends FrameLayout implements DialogInterface.OnDismissListener {

    public interface Component {
        void inject(OfferPopupView view);
    }

    /** A tap on the product: the caller closes the popup and opens the product page. */
    public interface ProductClickListener {
        void onDismiss();
    }

    final OfferPopupData data;

    TextView title;
    TextView name;
    TextView variation;
    TextView price;
    TextView offer;
    ImageView image;
    LinearLayout buttonContainer;
    Button acceptButton;
    Button declineButton;
    Button cancelButton;
    Button editButton;
    Button shareButton;

    OfferPopupPresenter presenter;
    PresenterScope eventBus;
    Navigator helper;
    UserInfo userInfo;

    private MaterialDialog dialog;
    private ProductClickListener listener;

    /**
     * The context must implement Provider2 and hand out this view's component.
     */
    public OfferPopupView(Context context, OfferPopupData data) {
        super(context);
        this.data = data;
        ((Component) ((Provider2) context).get2()).inject(this);
    }

    /**
     * Shows what the popup data holds, then asks the presenter for the live offer (or, without an
     * offer id, only the item).
     */
    void afterViews() {
        eventBus.register(presenter);
        presenter.takeView(this);
        presenter.setOfferData(data);
        name.setText(data.getItemName());
        bindVariation(data.getModelName());
        bindPrice(data.getPriceBeforeDiscount(), data.getOriginalPrice(), data.getCurrency());
        bindOffer(data.getPrice());
        ImageLoader2.resizedRequest(getContext()).setUrl(data.getImageUrl()).loadInto(image);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        buttonContainer.setVisibility(GONE);
        if (data.getOfferId() > 0) {
            presenter.loadOffer(data.getOfferId(), data.getItemId(), data.getShopId(), data.getModelId());
        } else {
            presenter.loadItem(data.getItemId(), data.getShopId(), data.getModelId());
        }
    }

    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
        dialog.setOnDismissListener(this);
    }

    public void setOnProductClickedListener(ProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        presenter.onDestroy();
        eventBus.removePresenter(presenter);
    }

    void onAcceptClicked() {
        presenter.acceptOffer();
        close();
    }

    void onDeclineClicked() {
        presenter.rejectOffer();
        close();
    }

    void onCancelClicked() {
        presenter.cancelOffer();
        close();
    }

    void onEditClicked() {
        presenter.editOffer();
        close();
    }

    void onShareClicked() {
        presenter.shareOffer();
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The item as loaded: name, picture, the chosen model's name and its list price. */
    public void bindItem(ItemDetail item, ModelDetail model) {
        name.setText(item.getItemName());
        if (data.getOfferId() <= 0) {
            ImageLoader2.resizedRequest(getContext()).setUrl(item.getImages()).loadInto(image);
        }
        bindVariation(model != null ? model.getName() : data.getModelName());
        if (model != null) {
            bindPrice(model.getPriceBeforeDiscount(), model.getPrice(), item.getCurrency());
        } else {
            bindPrice(item.getPriceBeforeDiscount(), item.getPrice(), item.getCurrency());
        }
    }

    /** The seller sees the offer price before tax and the tax, each times the quantity. */
    public void setPriceFromOffer(VMOffer vmOffer) {
        String quantity = " x " + data.getQuantity();
        offer.setText(getContext().getString(R.string.chat_offer_popup_price_with_tax,
                PriceFormatter.formatPrice(vmOffer.getOfferPriceBeforeTax(), data.getCurrency()) + quantity,
                PriceFormatter.formatPrice(vmOffer.getTaxValue(), data.getCurrency()) + quantity));
    }

    public void showPendingOfferForSeller() {
        showState(R.string.sp_offer_pending, true);
        acceptButton.setVisibility(VISIBLE);
        declineButton.setVisibility(VISIBLE);
        cancelButton.setVisibility(GONE);
        editButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
    }

    public void showPendingOfferForBuyer() {
        showState(R.string.sp_offer_pending, true);
        acceptButton.setVisibility(GONE);
        declineButton.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        editButton.setVisibility(VISIBLE);
        shareButton.setVisibility(VISIBLE);
    }

    public void showAcceptedOffer() {
        showState(R.string.sp_offer_accepted, false);
    }

    public void showRejectedOffer() {
        showState(R.string.sp_offer_rejected, false);
    }

    public void showCancelledOffer() {
        showState(R.string.sp_offer_cancelled, false);
    }

    /** The seller's view of a closed offer: its state, and no actions. */
    public void hideAcceptedOffer() {
        showAcceptedOffer();
    }

    public void hideRejectedOffer() {
        showRejectedOffer();
    }

    public void hideCancelledOffer() {
        showCancelledOffer();
    }

    private void showState(int titleRes, boolean withActions) {
        title.setText(titleRes);
        buttonContainer.setVisibility(withActions ? VISIBLE : GONE);
    }

    private void bindVariation(String modelName) {
        variation.setVisibility(TextUtils.isEmpty(modelName) ? GONE : VISIBLE);
        variation.setText(modelName);
    }

    private void bindOffer(long offerPrice) {
        offer.setText(PriceFormatter.formatPrice(offerPrice, data.getCurrency()) + " x " + data.getQuantity());
    }

    /** The price before discount struck through ahead of the current price, when there is one. */
    private void bindPrice(long priceBeforeDiscount, long currentPrice, String currency) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (priceBeforeDiscount > currentPrice) {
            text.append(PriceFormatter.formatPrice(priceBeforeDiscount, currency));
            text.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append("  ");
        }
        text.append(PriceFormatter.formatPrice(currentPrice, currency));
        price.setText(text);
    }
}
