/*
 * A tab cell that shows action-box entries in an expandable RecyclerView. The constructor fills
 * its fields from the hosting context's component and picks a presenter by box type. The layout
 * subclass then binds the views and calls initView, which attaches the presenter and wires up the
 * list, impression observer, adapter and load-more listener. The presenter pushes lists through
 * setData, which merges them into one delayed ReloadTask run. Clicks and expand toggles are
 * tracked and passed to the presenter and ActionHelper, and onShow/onHide start and stop the
 * presenter and impression tracking.
 */
package com.dalveren.app.ui.actionbox2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.helper.ActionHelper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.MessageManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.actionbox.ActionBoxTracker;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.base.BaseExpandableAdapter;
import com.dalveren.app.ui.base.DebugValueItemDecoration;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.app.util.NavigationHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.libdeviceinfo.common.v1.DeviceInfo;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.Navigator;

import java.util.List;

import dagger.Lazy;

public class ActionBoxView extends TabCell implements ActionListView, BaseExpandableAdapter.ItemClickListener<ActionContentInfo, ActionContentInfo>, BaseExpandableAdapter.ExpandListener<ActionContentInfo> {

	/**
	 * One task instance is reused for every setData call; its fields carry the latest list and
	 * whether a run is already posted.
	 */
	private ReloadTask reloadTask = new ReloadTask();

	protected RecyclerView actionRequiredList;

	protected LoginPromptView askLoginView;

	protected View progressWheel;

	protected View emptyView;

	protected ActionContentAdapter adapter;

	protected com.dalveren.app.ui.actionbox2.presenter.ActionBoxPresenter2 presenter;

	ActivityLifecycleBinder lifecycleListener;

	Lazy<BuyerActionBoxPresenter> actionRequiredPresenterProvider;

	Lazy<SellerActionBoxPresenter> otherPresenterProvider;

	Lazy<ActionBoxPresenter> notiPresenterProvider;

	Lazy<ActionBoxPresenter2> adapterProvider;

	NavigationHelper dataHelper;

	Navigator navigator;

	SettingConfigStore settingConfigStore;

	Activity activity;

	ActionBarController actionBar;

	LoadingOverlay contentLoader;

	PresenterScope presenterBinder;

	ActivityCounter activityCounter;

	MeCounter meCounter;

	ActionRequiredCounter actionRequiredCounter;

	ActionBoxProbeStore notiStore;

	ActivityIdStore cacheStore;

	ActionTracker tracker;

	UserInfo userInfo;

	LoginSessionManager sessionManager;

	ActionBoxProbeStore actionStore;

	protected TrackingV3Tracker trackingSession;

	ForbiddenZoneStore sessionStore;

	/**
	 * Chooses the presenter in bindPresenter and the folder header in bindFolderHeader, and is the
	 * box type sent with every tracking event.
	 */
	protected final int boxType;

	private RecyclerViewImpressionObserver2 impressionObserver;

	private LoadMoreScrollListener impressionHelper;

	protected ImageView circleIcon;

	protected TextView label;

	public ActionBoxView(Context context, int boxType) {
		super(context);
		((HomeActivityComponent) ((Provider2) context).get2()).inject(this);
		this.boxType = boxType;
		// Runs before any view is bound, so bindPresenter touches only the presenter and never the
		// views.
		bindPresenter(boxType);
	}

	private void bindFolderHeader() {
		// With no folder for this box type, the label and icon keep whatever the layout set.
		NotiFolderItemBase folderInfo = NotiFolders.INSTANCE.findFolderByType(boxType);
		if (folderInfo != null) {
			label.setText(folderInfo.getLabel());
			circleIcon.setImageResource(folderInfo.getEmptyIconRes());
		}
	}

	/**
	 * Shows the item's debug text in a scroll view one third of the screen height tall. The
	 * positive button passes the text to ChatFormatter.copyText and shows a confirmation toast;
	 * the negative button only closes the dialog.
	 */
	private void showDebugDialog(final ActionContentInfo info) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		ScrollView scrollView = new ScrollView(getContext());
		final TextView textView = new TextView(getContext());
		String str = info.getDebugValue();
		textView.setText(str);
		scrollView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayoutCompat.LayoutParams scrollViewParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, new DeviceInfo(getContext()).getScreenHeight() / 3);
		linearLayout.addView(scrollView, scrollViewParams);
		final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
		builder.title(ActionContentInfo.class.getSimpleName());
		builder.customView(linearLayout, false);
		builder.negativeColor(ResourceHelper.getColor(R.color.primary));
		builder.negativeText(getResources().getString(R.string.sp_label_cancel_capital));
		builder.positiveColor(ResourceHelper.getColor(R.color.primary));
		builder.positiveText(getResources().getString(R.string.sp_label_copy_capital));
		builder.cancelable(true);
		builder.callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onNegative(MaterialDialog materialDialog) {
			}

			@Override
			public void onPositive(MaterialDialog materialDialog) {
				ChatFormatter.copyText("AR debug info", str);
				ToastManager.getInstance().showResourceToast(R.string.sp_copy_text_done);
			}
		});
		MaterialDialog materialDialog = builder.build();
		materialDialog.show();
	}

	private boolean isDebugEnabled() {
		return false;
	}

	/**
	 * Box type 4 gets the buyer presenter, 24 the seller presenter, and every other value the noti
	 * presenter. The default label sitting between the cases changes nothing because each case
	 * breaks; for example, boxType 7 falls to default. The chosen presenter is then given the box
	 * type through updateUnreadCount.
	 */
	private void bindPresenter(int boxType) {
		switch (boxType) {
			case 4: {
				// Dagger's Lazy creates the instance on its first get() and returns the same one
				// afterwards, so only the selected presenter is ever built by this view.
				this.presenter = actionRequiredPresenterProvider.get();
				break;
			}
			default: {
				this.presenter = notiPresenterProvider.get();
				break;
			}
			case 24: {
				this.presenter = otherPresenterProvider.get();
				break;
			}
		}
		this.presenter.updateUnreadCount(boxType);
	}

	public void onPause() {
		this.presenter.onStop();
		// impressionObserver is created in initView, so it is still null if the cell is paused
		// before its views are bound.
		if (impressionObserver != null) {
			impressionObserver.onStop();
		}
	}

	@Override
	public void onGroupClick(View view, ActionContentInfo action, int groupIndex, int actionBoxChildType) {
		// Folder content is loaded and the box refreshed before tracking, and navigation through
		// ActionHelper comes last.
		presenter.loadFolderContent(action.getUnreadId());
		presenter.refreshActionBox();
		tracker.trackActionView(action.getId());
		tracker.trackActionClick(action.getId(), action.getActionType(), action.getActionCategory(), action.isUnread(), groupIndex);
		trackClick(trackingSession, boxType, action, actionBoxChildType);
		ActionHelper.handleAction(action, dataHelper, navigator, settingConfigStore);
	}

	@Override
	public void onGroupLongClick(View view, final ActionContentInfo item) {
		if (isDebugEnabled()) {
			showDebugDialog(item);
		} else {
			// Outside debug mode a one-item list dialog is shown; choosing its item calls
			// loadActionChildren with the item's id and group id.
			DialogHelper.showListDialog(getContext(), new CharSequence[] {
							ResourceHelper.getString(R.string.sp_view_delete)},
					new DialogHelper.ItemSelectCallback() {
						@Override
						public void onItemSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
							presenter.loadActionChildren(item.getId(), item.getGroupId());
						}
					});
		}
	}

	public void onResume() {
		this.presenter.onStart();
		if (impressionObserver != null) {
			impressionObserver.onStart();
		}
	}

	@Override
	public void onExpandChanged(ActionContentInfo info, boolean isChecked, int actionBoxChildType) {
		// The view event is tracked before the presenter records the new expanded state and loads
		// the folder content.
		trackView(trackingSession, boxType, info, isChecked, actionBoxChildType);
		presenter.setActionExpanded(info, isChecked);
		presenter.loadFolderContent(info.getUnreadId());
	}

	public void initView() {
		// The presenter is bound to its scope and given this view before any list setup, since
		// later steps pass it on as the load-more listener.
		presenterBinder.bind(presenter);
		presenter.attach(this);
		askLoginView.setContent(R.string.sp_already_a_user_me, R.drawable.ic_no_activity);
		// Logged-in users see the list, and others see the login prompt in its place.
		if (sessionManager.hasAccountType()) {
			askLoginView.setVisibility(GONE);
			actionRequiredList.setVisibility(VISIBLE);
		} else {
			askLoginView.setVisibility(VISIBLE);
			actionRequiredList.setVisibility(GONE);
		}
		actionRequiredList.setLayoutManager(new LinearLayoutManager(getContext()));
		// no change animation when an item is updated in place
		((SimpleItemAnimator) actionRequiredList.getItemAnimator()).setSupportsChangeAnimations(false);
		if (isDebugEnabled()) {
			actionRequiredList.addItemDecoration(new DebugValueItemDecoration());
		}
		// Must be created before initAdapter, since the ImpressionActionAdapter constructor
		// registers its item provider on this observer.
		impressionObserver = ActionBoxTracker.createImpressionObserver(actionRequiredList, trackingSession, boxType, -1);
		initAdapter();
		// Needs the adapter from initAdapter, so these two steps cannot be swapped.
		impressionHelper = new LoadMoreScrollListener(actionRequiredList, adapter);
		impressionHelper.setLoadMoreListener(this.presenter);
		bindFolderHeader();
		updateCartCount(meCounter);
		actionRequiredList.setAdapter(adapter);
		// Runs last, after the adapter is set on the list.
		presenter.markAllRead();
	}

	@Override
	public void setData(List<ActionContentInfo> itemDetails) {
		// Only the latest list is kept: a call made while a run is pending just replaces
		// pendingItems. For example, calls at 0, 50 and 120 ms give a single update about 200 ms
		// after the first, using the list from the third call.
		reloadTask.pendingItems = itemDetails;
		if (!reloadTask.scheduled) {
			reloadTask.scheduled = true;
			// postDelayed queues the task on the UI thread, where run() applies the list and
			// clears the flag.
			postDelayed(reloadTask, 200);
		}
	}

	public void showProgress() {
		progressWheel.setVisibility(VISIBLE);
	}

	public void showContent() {
		contentLoader.show();
	}

	protected void trackView(TrackingV3Tracker tracker, int boxType, ActionContentInfo info, boolean isExpand, int childType) {
		ActionBoxTracker.trackView(tracker, boxType, -1, info, isExpand, childType);
	}

	protected void trackClick(TrackingV3Tracker tracker, int boxType, ActionContentInfo info, int childType) {
		ActionBoxTracker.trackClick(tracker, boxType, -1, info, childType);
	}

	public void updateCartCount(MeCounter meCounter) {
		// If the action bar is absent the cart badge is left alone; meCounter itself is not
		// null-checked.
		if (actionBar != null) {
			actionBar.setBadgeCount("ACTION_BAR_CART", meCounter.getCartCount());
		}
	}

	@Override
	public void onHide() {
		onPause();
	}

	@Override
	public void onShow() {
		// A page view is tracked on every show, before the presenter and impression observer
		// restart.
		ActionBoxTracker.trackPageView(trackingSession, boxType);
		onResume();
	}

	public void updateEmptyState() {
		// Both views are driven by the same check, so exactly one of the empty view and the list
		// is visible afterwards.
		emptyView.setVisibility(adapter.isContentEmpty() ? VISIBLE : GONE);
		actionRequiredList.setVisibility(adapter.isContentEmpty() ? GONE : VISIBLE);
	}

	public void pauseImpressions() {
		impressionHelper.hideProgress();
	}

	public void hideProgress() {
		progressWheel.setVisibility(GONE);
	}

	public void resumeImpressions() {
		impressionHelper.hideFooter();
	}

	public void hideContent() {
		contentLoader.hide();
	}

	protected void initAdapter() {
		// Subclasses may override this to use another adapter, but it must set the adapter field,
		// which initView reads right after.
		adapter = new ImpressionActionAdapter(impressionObserver);
		adapter.setExpandListener(this);
		adapter.setItemClickListener(this);
	}

	public void showMessage(String message) {
		MessageManager.show(this, message);
	}

	@Override
	public void onChildClick(View view, ActionContentInfo item, int groupIndex, int actionBoxChildType, int groupPosition) {
		tracker.trackActionView(item.getId());
		tracker.trackActionClick(item.getId(), item.getActionType(), item.getActionCategory(), item.isUnread(), groupIndex);
		trackClick(trackingSession, boxType, item, groupPosition);
		// A child click tracks and handles the action like a group click, but does not load folder content or
		// refresh the box.
		ActionHelper.handleAction(item, dataHelper, navigator, settingConfigStore);
	}

	@Override
	public void onChildLongClick(View view, ActionContentInfo item) {
		if (isDebugEnabled()) {
			showDebugDialog(item);
		}
	}

	// Batches list updates so that several calls within 200 ms trigger one refresh
	private class ReloadTask implements Runnable {
		/**
		 * Overwritten by each setData call and read once per run.
		 */
		public List<ActionContentInfo> pendingItems;

		public boolean scheduled = false;

		@Override
		public void run() {
			// The flag is cleared after the update, so the next setData posts a new run.
			adapter.setGroups(pendingItems);
			updateEmptyState();
			scheduled = false;
		}
	}
}
