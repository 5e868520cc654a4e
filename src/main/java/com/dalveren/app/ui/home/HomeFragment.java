package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.theme.ActionBarTheme;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.react.lifecycle.TabViewEventRunnable;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbox2.view.NotificationSubTab;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.home.bottom.BottomNavItem;
import com.dalveren.app.ui.home.bottom.BottomNavView;
import com.dalveren.app.ui.home.handler.FabMenuHandler;
import com.dalveren.app.ui.home.handler.ReactHostHandler;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.handler.TooltipHandler;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData;
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabData;
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabData;
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabData;
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabViewData;
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabViewData;
import com.dalveren.app.ui.home.tracking.HomeTabTracker;
import com.dalveren.app.ui.view.FeedCreateMenu;
import com.dalveren.app.util.AnimationUtils2;
import com.dalveren.app.util.EventBusHelper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.inappupdate.store.model.UpdateType;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixtefen.android.uikit.tab.TabView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home screen's body: the tab pages (a TabView fed by HomeTabAdapter from TabManager) above
 * the bottom navigation bar, one bar item per tab. HomeViewImpl inflates sp_home_view and binds
 * the views; onViewsReady injects this view from the activity's component, fills the bar, hands
 * the view to HomePresenter and selects the tab the activity was opened on. Tabs are known by
 * their ids ("home", "feed", "mall", "notification", "me", "video", ...) and their bar position.
 */
public class HomeFragment extends RelativeLayout
        implements TabView.OnTabChangeListener, BottomNavView.OnNavItemClickListener {

    ChatBadgeStore chatBadgeStore;
    ActionTracker actionTracker;
    Activity activity;
    TrackingV3Tracker trackingV3Tracker;
    HomeTabTracker homeTabTracker;
    FeatureToggleManager featureToggleManager;
    FollowCounter followCounter;
    Navigator navigator;
    HomePresenter presenter;
    PresenterScope presenterScope;
    ShadowLayout shadowLayout;
    HomeTabAdapter homeTabAdapter;
    public TabManager tabManager;
    ToolTipStore toolTipStore;
    Tracker tracker;
    EventBusHelper eventBusHelper;
    UnreadStore unreadStore;
    UserInfo userInfo;
    MeCounter meCounter;
    SettingConfigStore settingConfigStore;

    TabView tabView;
    BottomNavView bottomNavView;
    View frame;
    View shadowView;
    /** The bar the dim overlay covers. */
    public View bottomTabBar;
    /** The activity's React host while it is resumed (set and cleared by ReactHostHandler). */
    public ReactHostHandler reactHost;

    private final String stateVisible;
    private final FabMenuHandler fabMenuHandler;
    private final TooltipHandler tooltipHandler;
    private final TabIconHandler tabIconHandler;
    private FeedCreateMenu fabMenu;
    private boolean canUpdateFabOnMePost;
    private boolean shouldPlay3rdTabAnimation = true;
    private int currentIndex = -1;
    /** Tabs whose page is set up (initTab); their show/hide events may go out. */
    private final Set<String> readyTabs = new HashSet<>();
    /** Each tab's last show/hide event; a newer one cancels it. */
    private final Map<String, TabViewEventRunnable> tabViewEvents = new HashMap<>();

    public HomeFragment(Context context, String stateVisible, FabMenuHandler fabMenuHandler,
                        TooltipHandler tooltipHandler, TabIconHandler tabIconHandler) {
        super(context);
        this.stateVisible = stateVisible;
        this.fabMenuHandler = fabMenuHandler;
        this.tooltipHandler = tooltipHandler;
        this.tabIconHandler = tabIconHandler;
    }

    /** Runs once the layout is bound: injection, the bar, the presenter (told the bar's tabs, for their tooltip), then the first tab. */
    @SuppressWarnings("unchecked")
    protected void onViewsReady() {
        ((Provider2<HomeActivityComponent>) getContext()).get2().inject(this);
        bottomTabBar = bottomNavView;
        HomeTab[] tabs = tabManager.getNavigationDataArray();
        bottomNavView.setData(tabs);
        bottomNavView.setOnNavItemClickListener(this);
        tabView.setAdapter(homeTabAdapter);
        tabView.setTabChangeListener(this);
        presenterScope.register(presenter);
        presenter.attach(this);
        presenter.onTabConfigChanged(tabManager.getTabIds());
        int first = tabManager.indexOfTabId(stateVisible);
        selectTab(first >= 0 ? first : 0);
        homeTabTracker.trackImpression(tabs);
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabManager.getTabCount()) {
            return;
        }
        if (tabView.getSelectedIndex() != index) {
            tabView.setSelectedIndex(index);
        }
        onTabChanged(currentIndex, index);
    }

    @Override
    public void onTabChanged(int oldTab, int newTab) {
        if (newTab == currentIndex) {
            return;
        }
        bottomNavView.setInactive(oldTab);
        bottomNavView.setActive(newTab);
        currentIndex = newTab;
        tabManager.notifyTabSelected(newTab);
        shadowView.setVisibility(isTabWithActionBar() ? VISIBLE : GONE);
        updateFab();
    }

    /** A swipe that settles on another page selects that tab. */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onTabChanged(currentIndex, tabView.getSelectedIndex());
        }
    }

    @Override
    public void onItemClick(int position, BottomNavItem tab) {
        BottomNavItem current = bottomNavView.getItem(currentIndex);
        HomeTab navData = tab.getData();
        homeTabTracker.trackNavigationClick(position, navData, tabManager.getNavigationDataArray(),
                !navData.getSubItems().isEmpty(),
                current == null ? "" : String.valueOf(current.getTitleView().getText()),
                String.valueOf(tab.getTitleView().getText()));
        if (position == currentIndex) {
            // the shown tab tapped again: its page reloads (TAB_RESELECTED, the follow tab's listener)
            eventBusHelper.post("TAB_RESELECTED", new EventBusEvent(position));
            return;
        }
        selectTab(position);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The selected tab's id, "" before any tab is selected. */
    public String getCurrentTabId() {
        TabViewData tab = getCurrentTab();
        return tab == null ? "" : tab.getTabId();
    }

    public TabViewData getCurrentTab() {
        return tabManager.getTabViewDataAt(currentIndex);
    }

    public TabManager getTabManager() {
        return tabManager;
    }

    public int indexOfTab(String tabId) {
        return tabManager.indexOfTabId(tabId);
    }

    public int getTabPosition(String tabId) {
        return indexOfTab(tabId);
    }

    public BottomNavView getBottomNavView() {
        return bottomNavView;
    }

    public boolean getShouldPlay3rdTabAnimation() {
        return shouldPlay3rdTabAnimation;
    }

    public void setShouldPlay3rdTabAnimation(boolean shouldPlay) {
        this.shouldPlay3rdTabAnimation = shouldPlay;
    }

    public void setSelectTab(String tabId) {
        selectTab(indexOfTab(tabId));
    }

    public void setMeSubTabIndex(int index) {
        homeTabAdapter.setSelectedSubIndex(index);
    }

    public void setNotificationSubTab(NotificationSubTab subTab) {
        homeTabAdapter.selectNotificationSubTab(subTab);
        setSelectTab("notification");
    }

    /** The React tag of the selected tab's root view, 0 for a native tab. */
    public int getReactTag() {
        return homeTabAdapter.getReactTagAt(currentIndex);
    }

    public List<Integer> getReactTags() {
        return homeTabAdapter.getReactTagsAt(currentIndex);
    }

    public int getTabReactTag(String tabId) {
        return homeTabAdapter.getReactTagAt(indexOfTab(tabId));
    }

    /** Notification and feed tabs show the activity's action bar. */
    public boolean isTabWithActionBar() {
        TabViewData tab = getCurrentTab();
        return tab instanceof NotificationTabData || tab instanceof FeedTabData;
    }

    /** React, web and native home tabs draw their own header. */
    public boolean isTabWithoutActionBar() {
        TabViewData tab = getCurrentTab();
        return tab instanceof RnTabViewData || tab instanceof WebTabViewData || tab instanceof NativeHomeTabData;
    }

    /** Back on any tab but the first returns to the first; on the first the activity decides. */
    public boolean handleBackPressed() {
        if (currentIndex > 0) {
            selectTab(0);
            return true;
        }
        return false;
    }

    public void onActivityStart() {
        presenter.runTabAnimation();
        presenter.refreshFabState();
    }

    public void onVisible() {
        tabManager.notifyTabSelected(currentIndex);
    }

    public void refresh() {
        presenter.refreshTabView();
        presenter.updateFollowDot();
    }

    public void refreshTabs() {
        tabView.refresh();
    }

    public void reloadTabs() {
        tabView.refresh();
        bottomNavView.removeAllViews();
        bottomNavView.setData(tabManager.getNavigationDataArray());
        int index = currentIndex;
        currentIndex = -1;
        selectTab(Math.max(index, 0));
    }

    /** The tab's page is set up: its show/hide events, waiting or later, may reach its React page. */
    public void initTab(String tabId) {
        readyTabs.add(tabId);
        TabViewEventRunnable pending = tabViewEvents.get(tabId);
        if (pending != null) {
            pending.markReady();
        }
    }

    /**
     * Tells the tab's React page it was shown or hidden. Only while the React host is attached
     * (between resume and pause); the event waits for initTab.
     */
    public void setTabVisible(String tabId, boolean visible) {
        if (reactHost == null) {
            return;
        }
        TabViewEventRunnable event = reactHost.newTabViewEvent(tabId, visible);
        if (event == null) {
            return;
        }
        TabViewEventRunnable previous = tabViewEvents.put(tabId, event);
        if (previous != null) {
            previous.cancel();
        }
        if (readyTabs.contains(tabId)) {
            event.markReady();
        }
        post(event);
    }

    public void setTabBadgeCount(String tabId, int count) {
        bottomNavView.setBadgeNumber(indexOfTab(tabId), count);
    }

    public void setTabRedDotVisible(String tabId, boolean visible) {
        int index = indexOfTab(tabId);
        bottomNavView.setBadgeDot(index, visible);
        TabViewData tab = tabManager.getTabViewDataAt(index);
        if (tab != null) {
            homeTabTracker.markRedDot(tab.getBottomNavData(), visible);
        }
    }

    public void setFollowDotVisible(boolean visible) {
        setTabRedDotVisible("feed", visible);
    }

    public void setFollowBadgeCount(int count) {
        setTabBadgeCount("feed", count);
    }

    public void setShowMeTabBadge(boolean show) {
        bottomNavView.setNewBadge(indexOfTab("me"), show);
    }

    /** The me tab reads the counter when it is set up, so the selected me tab is set up again. */
    public void setMeCounter(MeCounter meCounter) {
        this.meCounter = meCounter;
        refreshTab("me");
    }

    /** Tabs read the theme when they are set up, so the selected tab is set up again. */
    public void setActionBarTheme(ActionBarTheme theme) {
        tabManager.notifyTabSelected(currentIndex);
    }

    public void updateMeTabForAccount() {
        refreshTab("me");
    }

    public void updateMeTabForGuest() {
        refreshTab("me");
    }

    public void updateNotiTabForAccount() {
        refreshTab("notification");
    }

    public void updateNotiTabForGuest() {
        refreshTab("notification");
    }

    private void refreshTab(String tabId) {
        tabView.refresh();
        if (tabId.equals(getCurrentTabId())) {
            tabManager.notifyTabSelected(currentIndex);
        }
    }

    public void setCanUpdateFabOnMePost(boolean canUpdate) {
        this.canUpdateFabOnMePost = canUpdate;
    }

    /** The post button shows on the feed tab, and on the me tab while its posts can be added to. */
    public void updateFab() {
        String tabId = getCurrentTabId();
        boolean show = tabId.equals("feed") || (tabId.equals("me") && canUpdateFabOnMePost);
        if (show && fabMenu == null) {
            fabMenu = new FeedCreateMenu(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.bottomMargin = bottomNavView.getHeight();
            addView(fabMenu, params);
            fabMenuHandler.bindFabMenu(fabMenu);
        }
        if (fabMenu != null) {
            fabMenu.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Plays the centre tab's animation on its bar item; the callback hears its start and end.
     * Skipped while a promo icon is pinned there.
     */
    public void animateTabs(final AnimationUtils2.AnimationCallback callback) {
        final BottomNavItem item = bottomNavView.getItem(indexOfTab(tabManager.getCenterTabId()));
        if (!shouldPlay3rdTabAnimation || item == null) {
            return;
        }
        item.iconView.setVisibility(GONE);
        item.animationIcon.setVisibility(VISIBLE);
        item.animationIcon.setController(Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(tabManager.getTabAnimationRawRes()))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        AnimationUtils2.playWithCallback(animatable, callback);
                    }
                })
                .build());
    }

    /** The centre tab's animation has played once: its static icon comes back. */
    public void onTabAnimationEnd() {
        BottomNavItem item = bottomNavView.getItem(indexOfTab(tabManager.getCenterTabId()));
        shouldPlay3rdTabAnimation = false;
        if (item != null) {
            item.animationIcon.setVisibility(GONE);
            item.iconView.setVisibility(VISIBLE);
        }
    }

    /** The update check's answer: the activity runs the forced or flexible update flow. */
    public void showInAppUpdate(UpdateType updateType) {
        ((HomeActivity) activity).handleUpdateType(updateType);
    }
}
