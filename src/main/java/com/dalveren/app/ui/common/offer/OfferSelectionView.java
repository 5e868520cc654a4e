package com.dalveren.app.ui.common.offer;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.ui.common.MoneyLimits;
import com.dalveren.app.ui.dialog.QuantityInputView2;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.co.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * The offer sheet of a chat: the buyer names a price and a quantity for an item (or changes an
 * offer already made, whose price, quantity and model it starts from) and sends it through the
 * {@link OfferPresenter}; the result reaches the caller's {@link OfferCallback}. In its timer form
 * ({@link #setTimerData}) it shows an offer's price, status and the time left until it ends.
 * {@link OfferSelectionView_} binds the views and calls {@link #afterViews()}.
 */
public class OfferSelectionView extends FrameLayout {

    public interface Component {
        void inject(OfferSelectionView view);
    }

    /**
     * Told once an action of the sheet has a result: its type ({@link #RESULT_OFFER_SENT} or
     * {@link #RESULT_OFFER_ENDED}), the chat message it went out in and the offer.
     */
    public interface OfferCallback {
        void onOfferResult(int type, long soid, long offerId);
    }

    /** An offer was sent; soid is the chat message that carries it. */
    public static final int RESULT_OFFER_SENT = 1;
    /** The offer the timer counted down for has ended. */
    public static final int RESULT_OFFER_ENDED = 2;

    /** Offer statuses: 1 pending, 2 accepted, 3 rejected, 4 cancelled. */
    static final int STATUS_PENDING = 1;
    static final int STATUS_ACCEPTED = 2;
    static final int STATUS_REJECTED = 3;
    static final int STATUS_CANCELLED = 4;

    OfferPresenter presenter;
    PresenterScope presenterScope;

    ScrollView scrollView;
    ImageView closeButton;
    ImageView icon;
    TextView itemName;
    TextView originalPrice;
    View inputSection;
    EditText priceInput;
    QuantityInputView2 quantitySection;
    TextView errorText;
    View timerSection;
    TextView statusText;
    TextView timerText;
    Button submitButton;

    private AddCartMessage message;
    private long offerId;
    private long modelId;
    private long basePrice;
    private OfferCallback callback;
    private Dialog dialog;
    private long endTimeSeconds;
    private boolean timerMode;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showRemainingTime();
        }
    };

    public OfferSelectionView(Context context) {
        super(context);
        ((Component) ((Provider2<?>) context).get()).inject(this);
    }

    void afterViews() {
        presenterScope.register(presenter);
        presenter.attach(this);
        PriceFormatter.setupPriceInput(priceInput);
    }

    /**
     * An offer for the message's item and model; with {@code offer} the sheet starts from that
     * offer (its price, quantity and model) and sends a change of it.
     */
    public void bindOffer(AddCartMessage message, VMOffer offer, OfferCallback callback) {
        this.message = message;
        this.callback = callback;
        this.timerMode = false;
        removeCallbacks(tick);
        this.basePrice = message.price;
        this.offerId = offer != null ? offer.getOfferid() : 0L;
        this.modelId = offer != null ? offer.getModelid() : message.getSelectedModelId();
        inputSection.setVisibility(VISIBLE);
        timerSection.setVisibility(GONE);
        errorText.setVisibility(GONE);
        submitButton.setText(R.string.sp_offer_make);
        originalPrice.setText(PriceFormatter.format(basePrice));
        if (offer != null) {
            priceInput.setText(toInput(offer.getOfferPrice()));
            quantitySection.setQuantity(Math.max(1, offer.getBuyCount()));
        } else {
            quantitySection.setQuantity(1);
        }
        presenter.loadItem(message.shopID, message.itemID);
    }

    /**
     * The timer form: an offer's price and status, and while it is pending the time left until
     * {@code endTime} (seconds since the epoch). Its end is reported to {@code callback}.
     */
    public void setTimerData(long endTime, int status, int price, OfferCallback callback) {
        this.callback = callback;
        this.timerMode = true;
        this.endTimeSeconds = endTime;
        inputSection.setVisibility(GONE);
        errorText.setVisibility(GONE);
        timerSection.setVisibility(VISIBLE);
        originalPrice.setText(PriceFormatter.format(price));
        submitButton.setText(R.string.sp_label_ok);
        statusText.setText(statusLabel(status));
        removeCallbacks(tick);
        if (status == STATUS_PENDING) {
            timerText.setVisibility(VISIBLE);
            showRemainingTime();
        } else {
            timerText.setVisibility(GONE);
        }
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public View getScrollingView() {
        return scrollView;
    }

    /** The item as loaded: name, image, and the price and stock of the offer's model (or the item's). */
    void showItemDetail(ItemDetail item) {
        itemName.setText(item.getItemName());
        if (!TextUtils.isEmpty(item.getImages())) {
            ImageLoader2.resizedRequest(getContext())
                    .setUrl(ImageLoader2.getImageUrl(item.getImages().split(",")[0]))
                    .loadInto(icon);
        }
        ModelDetail model = findModel(item.getModelDetails(), modelId);
        basePrice = model != null ? model.getPrice() : item.getPrice();
        originalPrice.setText(PriceFormatter.format(basePrice));
        int stock = model != null ? model.getStock() : item.getStock();
        quantitySection.setStock(stock, 0);
        submitButton.setEnabled(stock > 0);
    }

    static ModelDetail findModel(List<ModelDetail> models, long modelId) {
        if (models == null || modelId <= 0) {
            return null;
        }
        for (ModelDetail model : models) {
            if (model.getModelId() == modelId) {
                return model;
            }
        }
        return null;
    }

    void onSubmitClicked() {
        if (timerMode) {
            close();
            return;
        }
        long price = parsePrice(priceInput.getText().toString());
        if (price <= 0) {
            showError(getResources().getString(R.string.sp_offer_price_required));
            return;
        }
        int quantity = quantitySection.getQuantity();
        if (quantity <= 0) {
            return;
        }
        errorText.setVisibility(GONE);
        submitButton.setEnabled(false);
        presenter.makeOffer(message.shopID, message.itemID, modelId, quantity, price, offerId);
    }

    void onCloseClicked() {
        close();
    }

    /** The offer went out in chat message {@code messageId}. */
    void onOfferSent(long messageId, long offerId) {
        submitButton.setEnabled(true);
        if (callback != null) {
            callback.onOfferResult(RESULT_OFFER_SENT, messageId, offerId);
        }
    }

    void showError(String text) {
        submitButton.setEnabled(true);
        errorText.setText(text);
        errorText.setVisibility(VISIBLE);
    }

    private void showRemainingTime() {
        long left = endTimeSeconds - System.currentTimeMillis() / 1000L;
        if (left <= 0) {
            timerText.setText(R.string.sp_offer_expired);
            if (callback != null) {
                callback.onOfferResult(RESULT_OFFER_ENDED, 0L, offerId);
            }
            return;
        }
        timerText.setText(formatRemaining(left));
        postDelayed(tick, 1000L);
    }

    /** Seconds left as h:mm:ss. */
    static String formatRemaining(long seconds) {
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** The typed amount in price units (as the offer price input scales it), 0 when it is empty or not a number. */
    static long parsePrice(String text) {
        String plain = text.replace(",", "").trim();
        if (plain.isEmpty()) {
            return 0L;
        }
        try {
            return new BigDecimal(plain).multiply(MoneyLimits.maxAmountDecimal).longValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String toInput(long price) {
        return BigDecimal.valueOf(price).divide(MoneyLimits.maxAmountDecimal).stripTrailingZeros().toPlainString();
    }

    private int statusLabel(int status) {
        switch (status) {
            case STATUS_ACCEPTED:
                return R.string.sp_offer_accepted;
            case STATUS_REJECTED:
                return R.string.sp_offer_rejected;
            case STATUS_CANCELLED:
                return R.string.sp_offer_cancelled;
            default:
                return R.string.sp_offer_pending;
        }
    }

    private void close() {
        removeCallbacks(tick);
        if (dialog != null) {
            dialog.dismiss();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        presenterScope.removePresenter(presenter);
        presenter.onDestroy();
    }
}
