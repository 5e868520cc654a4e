/*
 * Gives the checkout-paid handling of CheckoutPaidProcessor a separate class, with no changes.
 */
package com.dalveren.app.network.processors.notification.order;

import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;

public class OrderCheckoutPaidProcessor extends CheckoutPaidProcessor {

}
