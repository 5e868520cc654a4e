/*
 * Shows one past offer in the history list and turns a tap on it into a menu. accept fills the row
 * from either the offer's live item detail or, when present, its saved snapshot, picks a status
 * label and chooses which click listener opens the menu. The menu entries send the item back to
 * the calling activity, open a popup with the offer, or post a resend event on the bus.
 * Dependencies arrive through the context's component in the constructor, before any view fields
 * are bound.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.BaseChatActivity;
import com.dalveren.app.ui.chat2.popup.OfferPopupData;
import com.dalveren.app.ui.chat2.popup.OfferPopupInflated;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.PriceTextFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import javax.inject.Inject;

@EViewGroup(R.layout.chat_offer_history_item_view)
public class OfferHistoryItemView extends FrameLayout implements DataConsumer<VMOfferHistory> {

    /**
     * Activity whose result is set and which is finished when the item is sent back.
     */
    @Inject
    Activity activity;

    /**
     * Used by the offer popup to open the product page.
     */
    @Inject
    Navigator offerActions;

    @ViewById
    TextView quantity;

    @ViewById
    ImageView icon;

    @ViewById
    TextView title;

    @ViewById
    TextView price;

    @ViewById
    TextView statusLabel;

    @ViewById
    TextView variation;

    @Inject
    EventBusHelper eventBus;

    /**
     * Decides, for pending snapshot offers, whether the shop belongs to the current user.
     */
    @Inject
    UserInfo userInfo;

    /**
     * Menu labels are read from resources once, when the class loads. Their order must match the
     * cases in the click listeners: 0 sends the item, 1 views the offer, and in the full list 2
     * resends it.
     */
    private static CharSequence[] shortMenuLabels = new CharSequence[2];
    private static CharSequence[] fullMenuLabels;

    static {
        shortMenuLabels[0] = ResourceHelper.getString(R.string.sp_send_link2);
        shortMenuLabels[1] = ResourceHelper.getString(R.string.sp_view_offer);

        fullMenuLabels = new CharSequence[3];
        fullMenuLabels[0] = ResourceHelper.getString(R.string.sp_send_link2);
        fullMenuLabels[1] = ResourceHelper.getString(R.string.sp_view_offer);
        fullMenuLabels[2] = ResourceHelper.getString(R.string.sp_label_resend_offer);
    }

    /**
     * Item detail handed back by returnSelectedItem. It is reset on every bind, so a row without
     * one cannot send an earlier item.
     */
    private ItemDetail itemDetail;
    /**
     * Offer bound last, used by the popup and the resend event.
     */
    private VMOfferHistory offerHistory;

    public OfferHistoryItemView(Context context) {
        super(context);
        injectDependencies();
    }

    /**
     * The context must implement Provider2 and its get2 must return a Component; otherwise the
     * casts throw ClassCastException when the view is built.
     */
    void injectDependencies() {
        ((Component) ((Provider2) getContext()).get2()).inject3(this);
    }

    /**
     * Hook run after the child views are bound; empty here.
     */
    void onViewInjected() {
    }

    @Override
    public void accept(VMOfferHistory offerHistory) {
        itemDetail = null;
        this.offerHistory = offerHistory;
        // Live item detail is used only when there is no snapshot. A snapshot, when present,
        // always wins, and with neither only the quantity is updated.
        if (offerHistory.getSnapshot() == null && offerHistory.getItemDetail() != null) {
            itemDetail = offerHistory.getItemDetail();
            title.setText(offerHistory.getItemDetail().getItemName());
            // The base price comes from the item's price string. It is then replaced by the
            // variation's own price when a variation matches and the price is not masked.
            PriceTextFormatter.buildPriceText(
                    getContext(),
                    offerHistory.getItemDetail().getVariationNoOOSPriceString(true),
                    offerHistory.getOffer().getOfferPrice()
            ).applyTo(price);
            ImageLoader2.ResizedImageRequest imageRequest = ImageLoader2.resizedRequest(getContext());
            imageRequest.load(offerHistory.getItemDetail().getImages());
            imageRequest.into(icon);
            // Looks up the variation by the offer's model id; no match hides the variation line.
            ModelDetail variationModel = offerHistory.getItemDetail().getVariation(offerHistory.getOffer().getModelid());
            if (variationModel == null) {
                variation.setVisibility(GONE);
            } else {
                variation.setVisibility(VISIBLE);
                variation.setText(variationModel.getName());
                if (!offerHistory.getItemDetail().isPriceMask()) {
                    PriceTextFormatter.buildPriceText(
                            getContext(),
                            PriceFormatter.format(variationModel.getPrice()),
                            offerHistory.getOffer().getOfferPrice()
                    ).applyTo(price);
                }
            }
            // Status 1 to 4 map to pending, accepted, rejected and cancelled. 1 and 2 use the
            // new-offer background, 3 and 4 the sold-out one. Any other value leaves the label and
            // click listener as they were.
            switch (offerHistory.getOffer().getOfferStatus()) {
                case 1:
                    statusLabel.setText(R.string.sp_offer_pending);
                    statusLabel.setBackgroundResource(R.drawable.offer_item_new);
                    setOnClickListener(openMenuListener);
                    break;
                case 2:
                    statusLabel.setText(R.string.sp_offer_accepted);
                    statusLabel.setBackgroundResource(R.drawable.offer_item_new);
                    setOnClickListener(openMenuListener);
                    break;
                case 3:
                    statusLabel.setText(R.string.sp_offer_rejected);
                    statusLabel.setBackgroundResource(R.drawable.sold_out_label);
                    setOnClickListener(openMenuListener);
                    break;
                case 4:
                    statusLabel.setText(R.string.sp_offer_cancelled);
                    statusLabel.setBackgroundResource(R.drawable.sold_out_label);
                    setOnClickListener(openMenuListener);
                    break;
            }

        } else if (offerHistory.getSnapshot() != null) {
            // The row still keeps the live item detail, which may be null, since only that object
            // can be sent back from the menu.
            itemDetail = offerHistory.getItemDetail();
            title.setText(offerHistory.getSnapshot().getItemName());
            PriceTextFormatter.buildPriceText(
                    getContext(),
                    offerHistory.getSnapshot().getPriceString(),
                    offerHistory.getOffer().getOfferPrice()
            ).applyTo(price);
            ImageLoader2.ResizedImageRequest imageRequest = ImageLoader2.resizedRequest(getContext());
            imageRequest.load(offerHistory.getSnapshot().getImages());
            imageRequest.into(icon);

            ModelDetail variationModel = offerHistory.getSnapshot().getVariation(offerHistory.getOffer().getModelid());
            if (variationModel == null) {
                variation.setVisibility(GONE);
            } else {
                variation.setVisibility(VISIBLE);
                variation.setText(variationModel.getName());
                // Unlike the item branch, the variation price replaces the snapshot price without
                // a price-mask check.
                PriceTextFormatter.buildPriceText(
                        getContext(),
                        PriceFormatter.format(variationModel.getPrice()),
                        offerHistory.getOffer().getOfferPrice()
                ).applyTo(price);
            }
            switch (offerHistory.getOffer().getOfferStatus()) {
                case 1:
                    statusLabel.setText(R.string.sp_offer_pending);
                    statusLabel.setBackgroundResource(R.drawable.offer_item_new);
                    // A pending offer on a shop that is not the user's own gets the full menu with
                    // the resend entry; the user's own shop gets the short menu.
                    if (userInfo.isMyShop(offerHistory.getSnapshot().getShopId())) {
                        setOnClickListener(openMenuListener);
                    } else {
                        setOnClickListener(extendedMenuListener);
                    }
                    break;
                case 2:
                    statusLabel.setText(R.string.sp_offer_accepted);
                    statusLabel.setBackgroundResource(R.drawable.offer_item_new);
                    setOnClickListener(openMenuListener);
                    break;
                case 3:
                    statusLabel.setText(R.string.sp_offer_rejected);
                    statusLabel.setBackgroundResource(R.drawable.sold_out_label);
                    setOnClickListener(openMenuListener);
                    break;
                case 4:
                    statusLabel.setText(R.string.sp_offer_cancelled);
                    statusLabel.setBackgroundResource(R.drawable.sold_out_label);
                    setOnClickListener(openMenuListener);
                    break;
            }

        }

        // Quantity is shown as, for example, x 3 for a buy count of 3, whichever branch ran.
        String quantityText = "x " + offerHistory.getOffer().getBuyCount();
        quantity.setText(quantityText);
    }

    /**
     * Short menu: send the item back, or view the offer.
     */
    private View.OnClickListener openMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DialogHelper.showList(getContext(), shortMenuLabels, new DialogHelper.ItemSelectCallback() {
                @Override
                public void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
                    switch (which) {
                        case 0:
                            returnSelectedItem();
                            break;
                        case 1:
                            showOfferPopup();
                            break;
                    }
                }
            });
        }
    };

    /**
     * Full menu adds resend, which posts a remind event.
     */
    private View.OnClickListener extendedMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DialogHelper.showList(getContext(), fullMenuLabels, new DialogHelper.ItemSelectCallback() {
                @Override
                public void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
                    switch (which) {
                        case 0:
                            returnSelectedItem();
                            break;
                        case 1:
                            showOfferPopup();
                            break;
                        case 2:
                            remindOffer();
                            break;
                    }
                }
            });
        }
    };


    private void remindOffer() {
        // Posts the bound offer under the remind-offer action so that whatever handles that action
        // receives it.
        eventBus.registerUi("ACTION_MENU_REMIND_OFFER", new EventBusEvent(offerHistory));
    }

    private void returnSelectedItem() {
        if (itemDetail != null) {
            Intent intent = new Intent();
            // The item detail travels through a static field on BaseChatActivity, not through the
            // intent. The intent only carries type 1, so the caller can tell this result from the
            // list's type 2 result.
            BaseChatActivity.selectedItemDetail = itemDetail;
            intent.putExtra("type", 1);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Without item detail the activity stays open and a not-ready toast is shown.
            ToastManager.getInstance().showResourceToast(R.string.sp_item_detail_not_ready);
        }
    }

    /**
     * Shows the offer popup
     */
    private void showOfferPopup() {
        final OfferPopupData popupData = new OfferPopupData(offerHistory);
        OfferPopupView view = OfferPopupInflated.build(getContext(), popupData);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(view, false);

        final MaterialDialog dialog = builder.build();
        // The popup and dialog are wired to each other: the view gets the dialog, and a product
        // click dismisses it before opening the product page for the popup data's shop and item.
        OfferPopupView.ProductClickListener productClickListener = new OfferPopupView.ProductClickListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
                offerActions.openProductPage(popupData.getShopId(), popupData.getItemId());
            }
        };

        view.setDialog(dialog);
        view.setOnProductClickedListener(productClickListener);

        dialog.getWindow().setBackgroundDrawable(ResourceHelper.getDrawable(R.drawable.offer_popup_bg));

        //width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Width is 300 times ONE_DP, for example 900 pixels when ONE_DP is 3. The other attributes
        // are copied first, so only the width changes.
        lp.width = SpacingConstants.ONE_DP * 300;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }

    public interface Component {
        void inject3(OfferHistoryItemView view);
    }
}
