package com.dalveren.app.ui.common.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.android.appkit.btmsheet.MaxHeightScrollView;
import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.TierVariationView;
import com.dalveren.app.ui.dialog.QuantityInputView2;
import com.dalveren.app.ui.home.HomePresenter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.co.R;
import com.dalveren.navigator.NavigationPath;

import java.util.List;

/**
 * The buy sheet of an item: its image, price and stock, its variations (one row per tier), the
 * quantity and the buy button. {@link BuyNowViewImpl} binds the views and calls {@link #afterViews()};
 * the {@link AddToCartPresenter} shows the item ({@link #showItemDetail}), reprices the quantity
 * against wholesale tiers and sends the add-cart request. A signed-out user's buy is kept as
 * {@link HomePresenter#pendingCopEvent} and sent by the home screen once the user has signed in.
 */
public class BuyNowView extends FrameLayout implements TierVariationView.OnModelSelectedListener {

    public interface Component {
        void inject(BuyNowView view);
    }

    /** A buy started while signed out: the item, model, quantity and the page's add-cart message. */
    public static class CopInfo {
        public final long itemId;
        public final int shopId;
        public final long modelId;
        public final int quantity;
        public final String trackingKey;
        public final AddCartMessage addCartMessage;

        public CopInfo(long itemId, int shopId, long modelId, int quantity, String trackingKey,
                AddCartMessage addCartMessage) {
            this.itemId = itemId;
            this.shopId = shopId;
            this.modelId = modelId;
            this.quantity = quantity;
            this.trackingKey = trackingKey;
            this.addCartMessage = addCartMessage;
        }
    }

    /** Told when the sheet is closed (close button or a buy sent). */
    public interface OnCloseListener {
        void onClose();
    }

    private static final String LOGIN_PATH = "native/LOGIN";

    Activity activity;
    TrackingV3Tracker trackingV3Tracker;
    FeatureToggleManager featureToggleManager;
    Navigator navigator;
    AddToCartPresenter addToCartPresenter;
    PresenterScope presenterScope;
    AddToCartPresenter interactor;
    /** The chat interactor the React graph hands the sheet. */
    ChatInteractor chatInteractor;
    Tracker tracker;
    UserInfo userInfo;
    RegionConfig regionConfig;
    SettingConfigStore settingConfig;
    EventBusHelper eventBusHelper;

    ActionImageView closeButton;
    ImageView icon;
    TextView price;
    TextView stock;
    MaxHeightScrollView oldVariant;
    TextView textSizeChart;
    TierVariationView tierVariant;
    GTagCloud variationGrid;
    View dividerQuantity;
    QuantityInputView2 quantitySection;
    View dividerBuyNow;
    Button buyBtn;
    View variationDivider;
    TextView wholeSaleView;

    /** Read by the generated subclass: the old/new price text and the price's text size. */
    String videoDuration;
    int startPosition;

    private ItemDetail item;
    private ModelDetail selectedModel;
    private long selectedModelId = -1;
    private AddCartMessage cartMessage;
    private String trackingKey = "";
    private OnCloseListener closeListener;
    private Dialog dialog;

    /** The end of an offer's time: its price can no longer be bought. */
    private final Runnable countdownEnd = new Runnable() {
        @Override
        public void run() {
            buyBtn.setEnabled(false);
        }
    };

    public BuyNowView(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        ((Component) ((Provider2<?>) context).get()).inject(this);
    }

    void afterViews() {
        presenterScope.register(addToCartPresenter);
        addToCartPresenter.takeView(this);
        quantitySection.setOnQuantityChanged(addToCartPresenter);
        tierVariant.setOnModelSelectedListener(this);
        // The tier rows show every variation; the flat grid of the older layout stays hidden.
        oldVariant.setVisibility(GONE);
        variationGrid.setVisibility(GONE);
        wholeSaleView.setVisibility(GONE);
        price.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, startPosition);
    }

    /** The page's add-cart message (price, wholesale tiers) and the key its buys are tracked with. */
    public void setCartMessage(AddCartMessage message, String trackingKey) {
        this.cartMessage = message;
        this.trackingKey = trackingKey == null ? "" : trackingKey;
        addToCartPresenter.setCartMessage(message);
    }

    /** A page's message (the chat's and React pages' buy sheet): the item and the model chosen for it. */
    public void setData(AddCartMessage message) {
        if (message.getSelectedModelId() > 0) {
            selectedModelId = message.getSelectedModelId();
        }
        setCartMessage(message, trackingKey);
    }

    /**
     * An offer's price (the timed buy sheet): the price shows; an accepted offer (status 2, as the
     * offer sheet counts them) can be bought until {@code endTime} (seconds), any other not.
     */
    public void setCountdown(long endTime, int status, int price) {
        setPrice(PriceFormatter.format(price));
        removeCallbacks(countdownEnd);
        long leftMillis = endTime * 1000L - System.currentTimeMillis();
        boolean open = status == 2 && leftMillis > 0;
        buyBtn.setEnabled(open);
        if (open) {
            postDelayed(countdownEnd, leftMillis);
        }
    }

    /** The sheet the view stands in: closing the view dismisses it. */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** The part of the sheet that scrolls (the variations), so a drag there scrolls rather than closes. */
    public View getScrollingView() {
        return oldVariant;
    }

    /** The sheet is gone: the countdown stops and the presenter is let go. */
    public void onDialogDismissed() {
        removeCallbacks(countdownEnd);
        onDestroy();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void showItemDetail(ItemDetail itemDetail) {
        this.item = itemDetail;
        if (!TextUtils.isEmpty(itemDetail.getImages())) {
            ImageLoader2.resizedRequest(getContext())
                    .setUrl(ImageLoader2.getImageUrl(itemDetail.getImages().split(",")[0]))
                    .loadInto(icon);
        }
        textSizeChart.setVisibility(TextUtils.isEmpty(itemDetail.getSizeChart()) ? GONE : VISIBLE);
        List<ModelDetail> models = itemDetail.getModelDetails();
        boolean hasModels = models != null && !models.isEmpty();
        tierVariant.setVisibility(hasModels ? VISIBLE : GONE);
        variationDivider.setVisibility(hasModels ? VISIBLE : GONE);
        if (hasModels) {
            tierVariant.setModels(models, selectedModelId);
            selectedModel = tierVariant.getSelectedModel();
        }
        bindSelection();
    }

    @Override
    public void onModelSelected(ModelDetail model) {
        selectedModel = model;
        selectedModelId = model == null ? -1 : model.getModelId();
        bindSelection();
    }

    /** Price, stock and the quantity's bound for the chosen model, or for the item while none is. */
    private void bindSelection() {
        if (item == null) {
            return;
        }
        int available = selectedModel != null ? selectedModel.getStock() : item.getStock();
        if (selectedModel != null) {
            setPrice(PriceFormatter.format(selectedModel.getPrice()));
        } else if (item.getModelDetails() != null && !item.getModelDetails().isEmpty()) {
            setPrice(item.getVariationNoOOSPriceString(true));
        } else {
            setPrice(PriceFormatter.format(item.getPrice()));
        }
        stock.setText(getResources().getString(R.string.sp_quantity_stock, available));
        quantitySection.setStock(available, 0);
        boolean canBuy = available > 0;
        buyBtn.setEnabled(canBuy);
        dividerQuantity.setVisibility(canBuy ? VISIBLE : GONE);
        dividerBuyNow.setVisibility(canBuy ? VISIBLE : GONE);
    }

    public void setPrice(String text) {
        price.setText(text);
    }

    public void onWholesalePriceApplied() {
        wholeSaleView.setVisibility(VISIBLE);
    }

    public void onRegularPriceApplied() {
        wholeSaleView.setVisibility(GONE);
    }

    public void showErrorMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    void onCloseClicked() {
        close();
    }

    void onSizeChartClicked() {
        if (item != null && !TextUtils.isEmpty(item.getSizeChart())) {
            navigator.openUrl(ImageLoader2.getImageUrl(item.getSizeChart()));
        }
    }

    void onBuyClicked() {
        if (item == null) {
            return;
        }
        boolean hasModels = item.getModelDetails() != null && !item.getModelDetails().isEmpty();
        if (hasModels && selectedModel == null) {
            showErrorMessage(getResources().getString(R.string.sp_label_variation_placeholder,
                    getResources().getString(R.string.sp_label_variation)));
            return;
        }
        int quantity = quantitySection.getQuantity();
        if (quantity <= 0) {
            return;
        }
        long modelId = hasModels ? selectedModel.getModelId() : -1;
        if (!userInfo.isLoggedIn()) {
            // Sent by the home screen after the sign-in (HomePresenter.sendPendingCopTracking).
            HomePresenter.pendingCopEvent = new CopInfo(item.getId(), item.getShopId(), modelId,
                    quantity, trackingKey, cartMessage);
            ShopeeApplication.get().getComponent().navigator2()
                    .push(activity, NavigationPath.ofPath(LOGIN_PATH));
            close();
            return;
        }
        addToCartPresenter.addToCart(modelId, quantity);
        close();
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void onDestroy() {
        presenterScope.removePresenter(addToCartPresenter);
        addToCartPresenter.onDestroy();
    }
}
