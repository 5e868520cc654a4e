/*
 * Prices the add-to-cart sheet as the quantity changes and sends the add request. The quantity
 * stepper calls onQuantityChanged, which picks a wholesale tier price from the AddCartMessage
 * given through setCartMessage and tells the view whether a wholesale or the regular price
 * applies. The message must be set before addToCart or any tier lookup, since both read it. An
 * event bus registration is made with the presenter and tied to its lifecycle callbacks.
 */
package com.dalveren.app.ui.common.buy;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.CartInteractor;
import com.dalveren.app.network.request.AddCartItemRequest;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.dialog.QuantityInputView2;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.app.web.protocol.WholesaleTier;
import com.dalveren.co.R;

import java.util.List;

public class AddToCartPresenter
			extends BasePresenter<BuyNowView>
			implements QuantityInputView2.OnQuantityChangedListener {

	/**
	 * Built in the constructor from this presenter; registered in onInit and unregistered in
	 * onDestroy.
	 */
	private final com.ixtefen.android.appkit.eventbus.EventBusRegistration eventBus;
	private final CartInteractor interactor;
	/**
	 * Null until setCartMessage is called; onQuantityChanged checks for null but addToCart does
	 * not.
	 */
	private AddCartMessage cartMessage;

	public AddToCartPresenter(CartInteractor interactor) {
		this.interactor = interactor;
		this.eventBus = com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory.forAddToCartPresenter(this);
	}

	// Checks the tiers from the last one down; falls back to the base price.
	private long getTierPrice(int quantity) {
		// This gives the tier with the highest min only when the list is sorted by ascending min.
		// With tiers {min 5, price 900} and {min 10, price 800}, quantity 12 gives 800, 7 gives
		// 900 and 3 gives the base price.
		List<WholesaleTier> tiers = cartMessage.getWholesaleTiers();

		int numTiers = tiers.size();
		WholesaleTier tier;
		for (int i = numTiers - 1; i >= 0; i--) {
			tier = tiers.get(i);
			if (quantity >= tier.min) {
				return tier.price;
			}
		}

		return cartMessage.price;
	}


	////////////////////////////////////////////////////////////
	// Quantity stepper
	////////////////////////////////////////////////////////////

	@Override
	public void onQuantityChanged(int quantity) {
		// The guard keeps getTierPrice from meeting a null message or tier list; when it fails,
		// the shown price is left unchanged.
		if(cartMessage != null && cartMessage.isCanUseWholesale() && !ListUtils.isNullOrEmpty(cartMessage.getWholesaleTiers())) {
			long newPrice = getTierPrice(quantity);

			view.setPrice(PriceFormatter.format(newPrice));
			// A tier whose price equals the base price counts as regular.
			if (newPrice != cartMessage.price) {
				view.onWholesalePriceApplied();
			}
			else {
				view.onRegularPriceApplied();
			}
		}
	}

	////////////////////////////////////////////////////////////
	// Lifecycle methods
	////////////////////////////////////////////////////////////

	@Override
	public void onDestroy() {
		eventBus.unregister();
	}

	@Override
	public void onInit() {
		eventBus.register();
	}

	@Override
	public void onStart() {
		super.onStart();
		eventBus.unregisterUI();
	}

	@Override
	public void onStop() {
		super.onStop();
		eventBus.registerUI();
	}

	////////////////////////////////////////////////////////////
	// Logic
	////////////////////////////////////////////////////////////

	public void addToCart(long selection, int quantity) {
		interactor.execute(selection);

		// The cart request of the shown item, with the picked model (as the home page adds one).
		new AddCartItemRequest().update(cartMessage.itemID, quantity, cartMessage.shopID, selection, cartMessage);
	}

	/**
	 * Code -100 shows the network error text; any other code shows the unknown error text.
	 */
	void showError(final int errorCode) {
		String msg;
		if (errorCode == -100) {
			msg = ResourceHelper.getString(R.string.sp_network_error);
		} else {
			msg = ResourceHelper.getString(R.string.sp_unknown_error);
		}
		view.showErrorMessage(msg);
	}

	void showItemDetail(final ItemDetail itemDetail) {
		view.showItemDetail(itemDetail);
	}

	public void setCartMessage(AddCartMessage cartMessage) {
	    this.cartMessage = cartMessage;
    }

}
