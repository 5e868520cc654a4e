/*
 * Component interface for the customer screens, combining the activity host with several
 * injectors. MyCustomerListActivity builds it through CustomerComponentImpl, keeps it as its
 * provided value and calls injectCustomerList on itself.
 */
package com.dalveren.app.ui.customer;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.list.MyCustomerListActivity;
import com.dalveren.app.ui.customer.order.CustomerOrderView;
import com.dalveren.app.ui.customer.order.CustomerOrdersBaseActivity;
import com.dalveren.app.ui.dialog.DialogView;
import com.dalveren.app.ui.order.views.OrderTotalView;

public interface MyCustomerView extends
	ActivityHost,
	OrderTotalView.ComponentInjector,
	DialogView.Injector,
	CustomerListView.Injector {

	void injectCustomerOrders(CustomerOrdersBaseActivity activity);

	void injectCustomerList(MyCustomerListActivity activity);

	void injectCustomerOrderView(CustomerOrderView view);

}
