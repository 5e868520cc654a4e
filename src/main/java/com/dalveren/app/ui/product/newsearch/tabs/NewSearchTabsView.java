package com.dalveren.app.ui.product.newsearch.tabs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.product.newsearch.NewSearchComponent;
import com.dalveren.app.ui.product.search.SearchHotWordLayout;
import com.dalveren.app.ui.product.search.SearchHotWordView;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.protocol.SearchConfig;

import java.util.List;

/**
 * The popular searches of the search screen: one row a keyword with its related keywords as tags
 * ({@link SearchHotWordView}). A tapped tag is tracked ({@link SearchPopularTracker}), put into the
 * search bar and searched (SEARCH_TEXT_DONE on the UI bus, as the keyboard's search key does), and
 * the keyboard closes.
 */
public class NewSearchTabsView extends LinearLayout implements SearchHotWordView.ItemClickListener {

    /** Set by {@link NewSearchTabsViewMembersInjector}. */
    EventBusHelper uiEventBus;
    Activity activity;
    ActionBarController actionBar;
    SearchPopularTracker tracker;

    private final SearchConfig searchConfig;

    public NewSearchTabsView(Context context, SearchConfig searchConfig) {
        super(context);
        setOrientation(VERTICAL);
        this.searchConfig = searchConfig;
        // The screen owns the search graph; the tabs take their members from it.
        ((NewSearchComponent) ((Provider2<?>) context).get()).injectNewSearchTabsDelegate(this);
    }

    /** Shows the popular searches, one row each, in the order given. */
    public void setPopularSearches(List<SearchProductItem> items) {
        removeAllViews();
        for (SearchProductItem item : items) {
            SearchHotWordView row = SearchHotWordLayout.create(getContext());
            row.setOnItemClickListener(this);
            row.accept(item);
            addView(row);
        }
    }

    @Override
    public void onItemClick(View view, String keyword, int index, SearchProductItem row) {
        tracker.trackPopularSearch(searchConfig, keyword, index, row);
        actionBar.setQuery(keyword);
        uiEventBus.post(ActionBarView2.SEARCH_TEXT_DONE, new EventBusEvent(keyword));
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager keyboard =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
