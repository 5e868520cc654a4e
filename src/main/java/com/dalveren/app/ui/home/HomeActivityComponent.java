/*
 * Declares the Dagger component for the home activity: one inject method for each view, fragment
 * or activity that takes its fields from this graph, plus parent interfaces that let those types
 * reach the same component. HomeActivity builds it in injectComponent, keeps it, and returns it
 * from get().
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxTrackerImpl;
import com.dalveren.app.ui.activity.ActivityBase;
import com.dalveren.app.ui.activity.ActivityTabView;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.common.HostView;
import com.dalveren.app.ui.error.BaseErrorActivity;
import com.dalveren.app.ui.home.activity.ActivityItemView;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.ui.webview.CallbackRegistry;

/**
 * Extends several injector and callback interfaces, so code that knows only one of them, such as
 * the chat list or the error screen, can use this component as that type.
 */
public interface HomeActivityComponent extends ActivityHost, CallbackRegistry, HostView.Injector, ChatListView2.Injector, RatingPanelView.RatingPanelComponent, BottomSheetClient.Injector, BaseErrorActivity.Injector, ReactModuleCallbacks, ReactTabView.Injector {
	void inject(WalletBarView view);

	void inject(ActionBoxTrackerImpl view);

	void inject(SellerActionBoxHeaderView view);

	void inject(ActionRequiredItemView view);

	void inject(HomeFragment activity);

	void inject(FollowTab view);

	void inject(ActivityBase fragment);

	/**
	 * Called by HomeActivity.injectComponent right after the component is built.
	 */
	void inject(HomeActivity activity);

	void inject(NotificationTab view);

	void inject(ActivityItemView view);

	void inject(com.dalveren.app.ui.home.activity.ActivityListView view);

	void inject(NativeHomeView view);
	
	void inject(ActivityTabView view);
	
	void inject(BuyerActionBoxHeaderView view);
	
	void inject(ActionBoxView view);
	
	void inject(ChatTab view);
	
	void inject(ActionBoxActivity view);
}
