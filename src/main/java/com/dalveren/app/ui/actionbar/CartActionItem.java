/*
 * Action-bar cart item built with the string ACTION_BAR_CART and the orange cart drawable; each
 * click passes the stored activity to Navigator.openCart to open the cart.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;

public class CartActionItem extends ActionBarController.ActionBarItem {
    private final Activity activity;

    public CartActionItem(Activity activity) {
        super("ACTION_BAR_CART", R.drawable.ic_nav_cart_orange);
        this.activity = activity;
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem
    public void onClick() {
        Navigator.openCart(this.activity);
    }
}
