/*
 * Runs product actions from the chat screen: adding an item to the cart, opening buy and offer
 * sheets through OfferDialogs, and turning cart and offer error replies into toasts or dialogs.
 * Every dialog and sheet uses the Context of the view given at construction. The buy and offer
 * methods first check for a delisted or out-of-stock item; when they only show a toast they return
 * null, and otherwise they return the sheet's Dialog. The settings store supplies the per-shop
 * hide-stock flag used by the buy sheet.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.helper.OfferDialogs;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.network.processors.data.ErrorResponse;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.AddCartItemRequest;
import com.dalveren.app.ui.common.offer.OfferSelectionView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ChatProductActions {

    private final SettingConfigStore configStore;
    /**
     * Its Context opens every sheet and dialog, and onCartResponse casts it to Activity for code
     * 9.
     */
    private View view;
    private final Navigator navigator;

    public ChatProductActions(View view, Navigator navigator,
                              SettingConfigStore configStore) {
        this.view = view;
        this.navigator = navigator;
        this.configStore = configStore;
    }

    /**
     * Sends the cart request at once with 1 as its count argument, without showing any sheet.
     * Nothing is returned to the caller.
     */
    public void addToCart(ItemDetail item, int source) {
        AddCartMessage msg = AddCartMessage.from(item, source);
        new AddCartItemRequest().updateWithoutModel(msg.itemID, 1, msg.shopID, msg);
    }

    public Dialog showBuyDialog(ChatOfferTracker processor, int source, RegionConfig config,
                              ItemDetail item) {

        // Checks run in this order: delisted, then no model list, then out of stock. An item with
        // an empty or null model list goes straight to addToCart before the stock check. Only the
        // last branch returns a Dialog.
        if (item.isDeList()) {
            ToastManager.getInstance().showToast(ResourceHelper.getString(R.string.sp_item_unlisted_error_msg));
        } else if (ListUtils.isNullOrEmpty(item.getModelDetails())) {
            addToCart(item, source);
        } else if (item.isOutStock()) {
            ToastManager.getInstance().showToast(ResourceHelper.getString(R.string.sp_item_out_of_stock_buy_tip));
        } else {
            AddCartMessage msg = AddCartMessage.from(item, source);
            // The hide-stock flag is looked up by the message's shop id and is set only on this
            // path, before the sheet opens.
            msg.setHideStock(configStore.isHideStock(msg.shopID));
            return OfferDialogs.showBuySheetWithMessage(view.getContext(), msg,
                    7);
        }

        return null;
    }

    /**
     * Builds a message holding only the shop and item ids and opens the same buy sheet as
     * showItemOptionDialog, with the same argument 7.
     */
    public Dialog showItemDialog(int shopID, int source, long itemID) {
        return OfferDialogs.showBuySheetWithMessage(view.getContext(), itemMessage(shopID, itemID), 7);
    }

    public Dialog showOfferDialog(ChatOfferTracker processor, int source,
                              ItemDetail item, VMOffer offer) {

        // A null callback means only the sheet's own offer runs on confirm.
        return showOfferDialog(processor, source, item, offer, null);
    }

    /**
     * The caller's callback is wrapped, so null is accepted; the wrapper then does nothing on a
     * result.
     */
    public Dialog showOfferDialog(ChatOfferTracker processor, int source, ItemDetail item,
                                       VMOffer offer,
                                       final OfferSelectionView.OfferCallback callback) {
        AddCartMessage msg = AddCartMessage.from(item, source);
        return OfferDialogs.showOfferSheetShowFirst(view.getContext(), msg, offer,
                new OfferSelectionView.OfferCallback() {
                    @Override
                    public void onOfferResult(int type, long soid, long offerId) {
                        // The sheet has sent the offer (the given offer's id, the confirmed
                        // amount, model and price) through its presenter's ChatOfferTracker. The
                        // caller's callback runs after it.
                        if (callback != null) {
                            callback.onOfferResult(type, soid, offerId);
                        }
                    }
                });
    }

    /**
     * Overload that passes a null callback.
     */
    public Dialog showBuyOfferDialog(ChatOfferTracker processor, int source, ItemDetail item,
                                         VMOffer offer) {
        return showBuyOfferDialog(processor, source, item, offer, null);
    }

    public Dialog showBuyOfferDialog(ChatOfferTracker processor, int source,
                                           ItemDetail item, VMOffer offer, final OfferSelectionView.OfferCallback callback) {

        // Unlike showBuyDialog, this path has no model-list check. A delisted or out-of-stock item
        // only gets a toast, and the method returns null.
        if (item.isDeList()) {
            ToastManager.getInstance().showToast(ResourceHelper.getString(R.string.sp_item_unlisted_error_msg));
        } else if (item.isOutStock()) {
            ToastManager.getInstance().showToast(ResourceHelper.getString(R.string.sp_item_out_of_stock_buy_tip));
        } else {
            AddCartMessage msg = AddCartMessage.from(item, source);
            return OfferDialogs.showOfferSheetDismissFirst(view.getContext(), msg, offer,
                    new OfferSelectionView.OfferCallback() {
                        @Override
                        public void onOfferResult(int type, long soid, long offerId) {
                            // With a null offer the sheet sends a new offer, else a change of
                            // that offer, through its presenter's ChatOfferTracker.
                            if (callback != null) {
                                callback.onOfferResult(type, soid, offerId);
                            }
                        }
                    });
        }

        return null;
    }

    public Dialog showItemOptionDialog(int shopID, int source, long itemID) {
        return OfferDialogs.showBuySheetWithMessage(view.getContext(), itemMessage(shopID, itemID), 7);
    }

    /** An add-cart message naming only the item and its shop, for the buy sheet's model choice. */
    private static AddCartMessage itemMessage(int shopID, long itemID) {
        AddCartMessage msg = new AddCartMessage();
        msg.itemID = itemID;
        msg.shopID = shopID;
        return msg;
    }

    /**
     * A cart reply's error (ADD_CART_ITEM_ERROR). A non-empty server message is shown as is. The
     * code-to-text mapping applies only when the message is empty.
     */
    public void onCartResponse(ResponseCommonData data) {
        String message;
        if (!TextUtils.isEmpty(data.message)) {
            message = data.message;
        } else {
            // This switch runs only when the server message is empty. Example: code 28 with an
            // empty message has no case here, so it gets the unknown-error text and then the
            // confirm dialog below.
            switch (data.code) {
                case -100:
                    message = ResourceHelper.getString(R.string.sp_network_error);
                    break;
                case 6:
                    message = ResourceHelper.getString(R.string.sp_item_out_of_stock_buy_tip);
                    break;
                case 9:
                    message = ResourceHelper.getString(R.string.sp_error_account_banned);
                    break;
                case 4:
                    message = ResourceHelper.getString(R.string.sp_err_ban_delete);
                    break;
                case 5:
                    // Code 5 shows an OK-only dialog whose callbacks do nothing. The method then
                    // returns, so no toast or second dialog follows.
                    DialogHelper.showSimpleDialog(view.getContext(), 0, R.string.sp_error_exist_offer_in_chart, 0,
                            R.string.sp_label_ok, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {

                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {

                                }
                            });
                    return;
                default:
                    message = ResourceHelper.getString(R.string.sp_unknown_error);
                    break;
            }
        }

        // Code 9 opens the banned dialog with the resolved message. Code 28
        // opens a confirm dialog and every other code shows a toast.
        if (data.code != 9) {
            if (data.code == 28) {
                DialogHelper.showConfirmDialog(view.getContext(), null, message, R.string.sp_label_cancel,
                        R.string.sp_label_see_other_products, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The positive button restarts HomeActivity with
                                // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an
                                // existing Home instance, and passes a fixed redirect route. The
                                // cancel button has no action.
                                ActivityIntentBuilder<?> intentBuilder = HomeActivity_.intent(view.getContext());
                                intentBuilder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((HomeActivity_.IntentBuilder_) intentBuilder)
                                        .redirect("home?navRoute=eyJjdXJyZW50UGFnZVVybCI6Imh0dHA6Ly9tYWxsLnRlc3Quc2hvcGVlLnNnLyNqdXN0LWZvci15b3UifQ%3D%3D")
                                        .start();
                            }
                        });
            } else {
                ToastManager.getInstance().showToast(message);
            }
        } else {
            // Requires the view's context to be an Activity; otherwise this cast throws.
            DialogHelper.showErrorDialog((Activity) view.getContext(), navigator, message);
        }
    }

    /**
     * Same rule as onCartResponse: the server message wins, and any unmapped code shows the
     * network error text.
     */
    public void handleOfferError(ErrorResponse data) {
        String message;
        if (!TextUtils.isEmpty(data.message)) {
            message = data.message;
        } else {
            // Example: code 2 with an empty message gives the offer-not-allowed text. Codes 4 and
            // 13 share one text.
            switch (data.code) {
                case 6:
                    message = ResourceHelper.getString(R.string.sp_product_out_of_stock);
                    break;
                case 9:
                    message = ResourceHelper.getString(R.string.sp_product_banned_label);
                    break;
                case 4:
                    message = ResourceHelper.getString(R.string.sp_product_deleted_or_banned);
                    break;
                case 2:
                    message = ResourceHelper.getString(R.string.sp_offer_not_allowed);
                    break;
                case 13:
                    message = ResourceHelper.getString(R.string.sp_product_deleted_or_banned);
                    break;
                default:
                    message = ResourceHelper.getString(R.string.sp_network_error);
            }
        }

        if (data.code != 28) {
            ToastManager.getInstance().showToast(message);
        } else {
            // Example: code 28 with an empty message has no case above, so the network-error text
            // appears in this OK dialog instead of a toast.
            DialogHelper.showMessageDialog(view.getContext(), null, message, 0, R.string.sp_label_ok);

        }
    }
}
