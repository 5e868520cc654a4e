package com.dalveren.app.ui.home.handler;

import android.content.Intent;

import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.product.newsearch.SearchTabActivity_;
import com.dalveren.app.util.EventBusHelper;

public class SearchTabHandler extends BaseHandler {

	private final HomeActivity homeFragment;
	private final EventBusHelper eventBus;

	/**
	 * Static, so every instance and caller shares this flag; it is set when a redirect starts and
	 * cleared when home resumes.
	 */
	public static boolean searchRedirected = false;
	
	public SearchTabHandler(HomeActivity fragment, EventBusHelper eventBus) {
		
		this.homeFragment = fragment;
		this.eventBus = eventBus;
	}
	
    // Leaving home: the search subscriber comes off the UI bus (postToUi unregisters).
    @Override
	public void onPause() {
		eventBus.postToUi("SEARCH", searchSubscriber);
	}

	private com.ixtefen.android.appkit.eventbus.EventBusListener searchSubscriber = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

		@Override
		public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
			Object data = event.data;
			// Data must be a non-null Boolean; null fails on unboxing and any other type fails the
			// cast.
			boolean setSearchKey = (Boolean) data;
			// False opens the search screen without animation under request code 10029; true does
			// nothing.
			if(!setSearchKey){
				searchRedirected = true;
				org.androidannotations.api.builder.IntentBuilder intentBuilder = SearchTabActivity_.intent(homeFragment);
				intentBuilder.flags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				((SearchTabActivity_.IntentBuilder) intentBuilder).startForResult(10029);
			}
		}
	};
	
	// Back on home: the redirect is over and the subscriber goes on the UI bus (subscribeUi registers).
	@Override
	public void onResume() {
		searchRedirected = false;
		eventBus.subscribeUi("SEARCH", searchSubscriber);
	}
	
	public void handleSearchParams(
														String keyword, 
														int searchType, 
														int searchLocation, 
														String category, 
														int offset, 
														int limit, 
														String source, 
														String shopId) {

			if (homeFragment.getHomeController() == null) return;
	}

}
