/*
 * Follow tab that shows a feed in a cached web view, or a login prompt in its place.
 * FollowPresenter receives this view through takeView. setup runs once the views are bound: it
 * registers the presenter, sets the refresh listener and installs a keyboard-height layout
 * listener on the activity's decor view. Show and hide resume or pause the web view, pass the
 * event to the presenter, and add or remove that listener. The first show, refresh or retry starts
 * the presenter's first load instead of touching the page.
 */
package com.dalveren.app.ui.home.follow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.base.AutoTrackedTabCell;
import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.ui.home.follow.listener.KeyboardHeightWatcher;
import com.dalveren.app.ui.home.follow.listener.WebViewLayoutAdjuster;
import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.app.util.AppUrls;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.DeepLinkChecker;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;
import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;
import com.dalveren.app.apm.ApmTracer;

public class FollowTab extends AutoTrackedTabCell implements SwipeRefreshLayout.OnRefreshListener {

	CacheWebView webPageView;
	LoginPromptView askLoginView;

	Activity activity;
	Navigator session;
	FollowPresenter followCell;
	PresenterScope pagerHelper;

	/**
	 * Stays -1 unless a subclass changes it. It is passed to the web view's tab shown and hidden
	 * callbacks.
	 */
	protected int tabIndex = -1;
	private PageTracking fpsListener =
			new PageTracking() {
				@Override
				public PageTrackingInfo getTracker() {
					return new PageTrackingInfo(
							FollowTab.this.getContext().getClass().getSimpleName(), false);
				}
			};

	/**
	 * Built once in setup. The same reference is added and removed on each show and hide, and
	 * removal needs that same reference.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Shared by onShow, refresh and retry through markFirstShow, so the presenter's onFirstShow
	 * runs once per tab instance.
	 */
	private boolean loaded = false;

	// Runs the first load once; returns true only on that first call
	private boolean markFirstShow() {
		if (loaded) {
			return false;
		} else {
			loaded = true;
			followCell.onFirstShow();
			return true;
		}
	}

	private void removeLayoutListener() {
		activity
				.getWindow()
				.getDecorView()
				.getViewTreeObserver()
				.removeOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Removes the listener first, so repeated shows never register it twice on the decor view's
	 * observer.
	 */
	private void addLayoutListener() {
		removeLayoutListener();
		activity
				.getWindow()
				.getDecorView()
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(layoutListener);
	}

	public FollowTab(Context context) {
		super(context);
		((HomeActivityComponent) ((ComponentProvider) context).getComponent()).inject(this);
	}

	/**
	 * On the first call this only starts the first load. Later calls refresh the web page.
	 */
	public void refresh() {
		if (markFirstShow()) {
			return;
		}
		webPageView.onRefresh();
	}

	/**
	 * On the first call this only starts the first load. Later calls reload the web page.
	 */
	public void retry() {
		if (markFirstShow()) {
			return;
		}
		webPageView.reload();
	}

	/**
	 * Pauses the web view's presenter, reports the hide with tabIndex, and tells the presenter. It
	 * then detaches the keyboard listener, so that listener stops acting while this tab is hidden.
	 */
	@Override
	public void onHide() {
		super.onHide();
		TabView tabView = (TabView) activity.findViewById(R.id.sp_home_tab_view);
		webPageView.getPresenter().pause();
		webPageView.onTabHidden(tabIndex);
		followCell.onHide();
		removeLayoutListener();
	}

	/**
	 * Calls markFirstShow first, so on the tab's first appearance the presenter's first load runs.
	 * It then marks the web view detachable, resumes it, notifies the presenter and re-adds the
	 * keyboard listener.
	 */
	@Override
	public void onShow() {
		super.onShow();
		markFirstShow();
		webPageView.setDetachable(true);
		webPageView.getPresenter().resume();
		webPageView.onTabShown(tabIndex);
		followCell.onShow();
		addLayoutListener();

		ApmTracer.addPageTracking(fpsListener);
	}

	/**
	 * Swipe-to-refresh from the web view goes to the presenter, not to refresh here.
	 */
	@Override
	public void onRefresh() {
		followCell.onRefresh();
	}

	/**
	 * Must run after webPageView and askLoginView are bound and after injection, because it uses
	 * the views, the activity, followCell and pagerHelper.
	 */
	void setup() {
		pagerHelper.register(followCell);

		followCell.takeView(this);

		webPageView.setTag(R.id.home_web_tag, "feed");

		askLoginView.setContent(R.string.sp_already_a_user_follow, R.drawable.ic_no_user);

		webPageView.setOnRefreshListener(this);

		layoutListener = new KeyboardHeightWatcher(this, new WebViewLayoutAdjuster(activity, webPageView));
		addLayoutListener();

		if (activity instanceof HomeActivity) {
			((HomeActivity) activity).getHomeController().initTab("feed");
		}
	}

	/**
	 * Hides the login prompt, shows the web view and loads the feed URL from DeepLinkChecker.
	 */
	void showLoggedInFeed() {
		askLoginView.setVisibility(View.GONE);
		webPageView.setVisibility(View.VISIBLE);
		webPageView.loadPage(new WebPageModel(DeepLinkChecker.instance.getFeedUrl()));
	}

	/**
	 * Appends timeline/ directly to mallUrl, so mallUrl must end with a separator for the path to
	 * be well formed.
	 */
	void showTimeline() {
		askLoginView.setVisibility(GONE);
		webPageView.setVisibility(View.VISIBLE);
		webPageView.loadPage(new WebPageModel(AppUrls.mallUrl + "timeline/"));
	}

	/**
	 * Casts to HomeActivity without a check, so it needs that host activity. setup, by contrast,
	 * checks the type first.
	 */
	public void trackFeedVisibility(boolean shown) {
		((HomeActivity) activity).getHomeController().setTabVisible("feed", shown);
	}
}
