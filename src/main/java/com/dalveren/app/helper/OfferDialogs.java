/*
 * Builds bottom sheets in the StyleDialog style around either an OfferSelectionView or a
 * BuyNowView, and returns the dialog. The offer sheets wrap the caller's callback so the sheet is
 * dismissed before the result is forwarded. The two offer-message variants differ only in whether
 * the view gets its dialog before or after show(). showOfferTimerSheet and showBuySheetWithTimer
 * build the sheet without showing it, so the caller must call show(). The buy sheets tell their
 * view when the sheet is dismissed, whatever the cause.
 */
package com.dalveren.app.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ixtefen.android.appkit.btmsheet.BottomSheet;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.buy.BuyNowViewImpl;
import com.dalveren.app.ui.common.offer.OfferSelectionView;
import com.dalveren.app.ui.common.offer.OfferSelectionView_;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.co.R;

public class OfferDialogs {

    /**
     * An offer sheet's result under the names the chat's offer screens use: the action (the
     * sheet's result type), its chat message and the offer.
     */
    public interface ActionCallback extends OfferSelectionView.OfferCallback {
        void onAction(int actionCode, long chatMessageId, long offerId);

        /**
         * Implementers only write onAction; the three values are forwarded in the same order,
         * unchanged.
         */
        @Override
        default void onOfferResult(int type, long soid, long offerId) {
            onAction(type, soid, offerId);
        }
    }

    /**
     * Shows the sheet first and hands the dialog to the view afterwards, so the view has no dialog
     * reference while show() runs.
     */
    public static Dialog showOfferSheetDismissFirst(Context context, AddCartMessage addCartMessage, VMOffer offer, final OfferSelectionView.OfferCallback callback) {
        final OfferSelectionView bottomOfferViewInt = OfferSelectionView_.create(context);
        // Setting any click listener makes the view clickable, so taps on its empty areas are
        // consumed by it even though nothing happens.
        bottomOfferViewInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        BottomSheet.Builder ponymaImplBuilder = new BottomSheet.Builder(context, R.style.StyleDialog);
        ponymaImplBuilder.setContentView(bottomOfferViewInt);
        ponymaImplBuilder.setScrollingView(bottomOfferViewInt.getScrollingView());

        final BottomSheet dialog = ponymaImplBuilder.build();

        // The sheet is dismissed before the caller's callback runs, so the callback always sees a
        // closing sheet. dialog must be final so this anonymous class can capture it.
        bottomOfferViewInt.bindOffer(addCartMessage, offer, new OfferSelectionView.OfferCallback() {
            @Override
            public void onOfferResult(int type, long soid, long offerId) {
                dialog.dismiss();
                callback.onOfferResult(type, soid, offerId);
            }
        });

        dialog.show();

        bottomOfferViewInt.setDialog(dialog);
        return dialog;
    }

    /**
     * Same as showOfferSheetDismissFirst, except that the view receives the dialog before show()
     * is called.
     */
    public static Dialog showOfferSheetShowFirst(Context context, AddCartMessage addCartMessage, VMOffer offer, final OfferSelectionView.OfferCallback callback) {
        final OfferSelectionView bottomOfferViewInt = OfferSelectionView_.create(context);
        bottomOfferViewInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        BottomSheet.Builder ponymaImplBuilder = new BottomSheet.Builder(context, R.style.StyleDialog);
        ponymaImplBuilder.setContentView(bottomOfferViewInt);
        ponymaImplBuilder.setScrollingView(bottomOfferViewInt.getScrollingView());

        final BottomSheet dialog = ponymaImplBuilder.build();

        bottomOfferViewInt.bindOffer(addCartMessage, offer, new OfferSelectionView.OfferCallback() {
            @Override
            public void onOfferResult(int type, long soid, long offerId) {
                dialog.dismiss();
                callback.onOfferResult(type, soid, offerId);
            }
        });

        bottomOfferViewInt.setDialog(dialog);
        dialog.show();

        return dialog;
    }

    /**
     * Takes price before status, but setTimerData receives them as (endTime, status, price). The
     * sheet is returned unshown.
     */
    public static Dialog showOfferTimerSheet(Context context, long endTime, int price, int status, final OfferSelectionView.OfferCallback callback) {
        final OfferSelectionView bottomOfferViewInt = OfferSelectionView_.create(context);
        bottomOfferViewInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        BottomSheet.Builder ponymaImplBuilder = new BottomSheet.Builder(context, R.style.StyleDialog);
        ponymaImplBuilder.setContentView(bottomOfferViewInt);
        ponymaImplBuilder.setScrollingView(bottomOfferViewInt.getScrollingView());

        final BottomSheet dialog = ponymaImplBuilder.build();

        bottomOfferViewInt.setTimerData(endTime, status, price, new OfferSelectionView.OfferCallback() {
            @Override
            public void onOfferResult(int type, long soid, long offerId) {
                dialog.dismiss();
                callback.onOfferResult(type, soid, offerId);
            }
        });

        bottomOfferViewInt.setDialog(dialog);

        return dialog;
    }

    /**
     * builder.show() builds and displays the sheet in one call, and setDialog runs only after
     * that.
     */
    public static Dialog showBuySheetWithMessage(Context context, AddCartMessage addCartMessage, int itemType) {
        final BuyNowView buyNowView = BuyNowViewImpl.create(context, itemType);
        addCartMessage.test();
        buyNowView.setData(addCartMessage);
        buyNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log("");
            }
        });
        BottomSheet.Builder ponymaImplBuilder = new BottomSheet.Builder(context, R.style.StyleDialog);
        ponymaImplBuilder.setContentView(buyNowView);
        ponymaImplBuilder.setScrollingView(buyNowView.getScrollingView());

        // Fires on every dismissal, including a back press or an outside tap, so the view can
        // clean up no matter how the sheet closed.
        ponymaImplBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buyNowView.onDialogDismissed();
            }
        });
        BottomSheet dialog = ponymaImplBuilder.show();
        buyNowView.setDialog(dialog);
        return dialog;
    }

    /**
     * Returns the sheet unshown. As in the timer offer sheet, price and status are swapped in
     * order when passed to setCountdown.
     */
    public static Dialog showBuySheetWithTimer(Context context, int buyType, long endTime, int price, int status) {
        final BuyNowView buyNowView = BuyNowViewImpl.create(context, buyType);
        BottomSheet.Builder ponymaImplBuilder = new BottomSheet.Builder(context, R.style.StyleDialog);
        ponymaImplBuilder.setContentView(buyNowView);
        ponymaImplBuilder.setScrollingView(buyNowView.getScrollingView());

        ponymaImplBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buyNowView.onDialogDismissed();
            }
        });

        BottomSheet dialog = ponymaImplBuilder.build();
        buyNowView.setCountdown(endTime, status, price);
        buyNowView.setDialog(dialog);
        return dialog;
    }
}
