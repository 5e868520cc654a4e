package com.dalveren.app.ui.product.newsearch;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.protocol.SearchConfig;

/**
 * The search screen's view (search tab layout, bound by {@link NewSearchView_}): the search tabs
 * and the image search hint. It follows the words typed in the search bar (SEARCH_TEXT_CHANGED on
 * the UI bus, while it is on screen) and opens the image search from the hint.
 */
public class NewSearchView extends FrameLayout {

    /** The native image search route (ImageSearchRoute2). */
    static final String IMAGE_SEARCH_ROUTE = "IMAGE_SEARCH";

    /** Bound by {@link NewSearchView_}. */
    MaterialTabView tabView;
    ImageSearchHint imageSearchHint;

    /** Set by {@link NewSearchViewMembersInjector}. */
    ActionBarController actionBarController;
    ActionTracker actionTracker;
    FeatureToggleManager featureToggleManager;
    Navigator navigator;
    SettingConfigStore settingConfigStore;

    protected final SearchConfig searchConfig;
    protected final int initialTab;
    protected String keyword;

    private final SearchTextRegistration searchTextRegistration = new SearchTextRegistration(this);

    public NewSearchView(Context context, String keyword, SearchConfig searchConfig, int initialTab) {
        super(context);
        this.keyword = keyword;
        this.searchConfig = searchConfig;
        this.initialTab = initialTab;
        // The screen owns the search graph; the view takes its members from it.
        ((NewSearchComponent) ((Provider2<?>) context).get()).injectNewSearchFragmentDelegate(this);
    }

    /** Runs once the layout's views are bound: the search opens on the tab it was asked for. */
    protected void afterViews() {
        if (initialTab > 0) {
            tabView.setSelectedIndex(initialTab);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        searchTextRegistration.registerUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        searchTextRegistration.unregisterUI();
        super.onDetachedFromWindow();
    }

    /** The words in the search bar changed. */
    void onSearchTextChanged(String text) {
        keyword = text;
    }

    /** The hint was tapped. */
    void openImageSearch() {
        navigator.navigate(IMAGE_SEARCH_ROUTE);
    }
}
