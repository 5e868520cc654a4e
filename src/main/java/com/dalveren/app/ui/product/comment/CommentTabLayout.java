/*
 * Hosts a shop feed's comment pages in a tab view and keeps the tab titles in step with comment
 * counts. The constructor stores the shop, feed and starting tab, then asks the context's
 * CommentView to inject the presenter and its scope. The generated subclass finds the tab view and
 * calls setupTabs. That method attaches the presenter, builds the adapter, selects the starting
 * tab and starts loading comments. onCountsUpdated later stores totals in the adapter and
 * refreshes, so the headers pick them up.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.dalveren.app.domain.interactor.CommentDataInteractor;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class CommentTabLayout extends FrameLayout {

    /**
     * Filled through CommentTabLayoutMembersInjector. setupTabs needs this and presenterScope set
     * before it runs.
     */
    CommentListPresenter presenter;

    PresenterScope presenterScope;

    /**
     * Bound by the generated subclass from the inflated layout just before setupTabs is called. It
     * is still null inside the constructor.
     */
    MaterialTabView tabView;

    private final int shopId;
    private final long feedId;
    private final int selectedTabIndex;

    CommentTabAdapter adapter;

    public CommentTabLayout(Context context,
            int shopId,
            long feedId,
            int selectedTabIndex) {
        // Fields are stored before injection, which runs last. The cast below throws
        // ClassCastException unless the context implements Provider2 and its get2 returns a
        // CommentView.
        super(context);
        this.shopId = shopId;
        this.feedId = feedId;
        this.selectedTabIndex = selectedTabIndex;
        ((CommentView) ((Provider2) context).get2())
                .injectPresenterViewOverride(this);
    }

    /**
     * Called after the view has been bound and injected, so that the tabs are loaded after the
     * injection is complete.
     */
    void setupTabs() {
        // The presenter is handed to the scope first and only then given this view. Both injected
        // fields must already be set, or these calls throw NullPointerException.
        presenterScope.attach(presenter);
        presenter.attach(this);

        // Setup the tab view
        adapter = new CommentTabAdapter(shopId, feedId);

        tabView.setAdapter(adapter);
        // With one page the shadow offset is cleared; with two or more the indicator is built for
        // that many equal slots. getCount returns 1, so the first branch is the one taken.
        if (adapter.getCount() <= 1) {
            tabView.setShadowOffset(0);
        } else {
            tabView.setTabIndicator(new EqualWidthIndicator(adapter.getCount()));
        }

        // selectedTabIndex is passed through unchecked.
        tabView.setSelectedIndex(selectedTabIndex);
        tabView.refresh();

        // Loading starts only after the adapter exists, so counts arriving from the load have an
        // adapter to write into.
        presenter.loadComments(shopId, feedId);
    }

    /**
     * adapter is null until setupTabs has run, so this must not be called earlier.
     */
    public void onCountsUpdated(CommentDataInteractor.CommentListInteractorResult commentResult) {
        adapter.setCounts(commentResult.allCount, commentResult.ratingCount);
        tabView.refresh();
    }

    /**
     * Declares the injection hook that the constructor calls on the context's CommentView.
     */
    interface TabLayoutInjector {

        void injectPresenterViewOverride(CommentTabLayout tabLayout);
    }

    /**
     * Supplies the pages and headers for the tab view. Position 0 is titled with allCount and any
     * other position with ratingCount.
     */
    private static class CommentTabAdapter extends TabAdapter {

        private final int shopId;
        private final long feedId;

        private int allCount = 0;
        private int ratingCount = 0;
        /**
         * Caches one page per position. With length 2, any position above 1 would throw
         * ArrayIndexOutOfBoundsException.
         */
        private final TabCell[] pages = new TabCell[2];

        CommentTabAdapter(int shopId, long feedId) {
            this.shopId = shopId;
            this.feedId = feedId;
        }

        @Override
        public TabCell getContentView(Context context, int position) {
            // Position 0 passes 10 as the last argument, and every other position passes 0.
            // The page is made once: the tab view asks again on each refresh (a new count), and a new page would
            // load the comments again, whose counts refresh the tabs.
            if (pages[position] == null) {
                pages[position] = CommentListViewImpl.create(context, shopId, feedId, position != 0 ? 0 : 10);
            }
            return pages[position];
        }

        @Override
        public TabHeaderCell getHeaderView(Context context, int position) {
            // A fresh header is built on every call, so it shows the latest totals stored by
            // setCounts.
            TabTitleView headerView = new TabTitleView(context);
            if (position != 0) {
                headerView.setTitle(
                        ResourceHelper.getFormattedString(R.string.sp_label_buyer_rating_only, ratingCount));
            } else {
                headerView.setTitle(ResourceHelper.getFormattedString(R.string.sp_label_view_all, allCount));
            }
            // With a single tab the header is hidden, leaving only the page visible.
            if (getCount() <= 1) {
                headerView.setVisibility(GONE);
            }
            return headerView;
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }

        @Override
        public int getCount() {
            // Only the first tab is shown
            return 1;
        }

        /**
         * Only stores the totals. The caller must refresh the tab view before the headers change.
         */
        void setCounts(int allCount, int ratingCount) {
            this.allCount = allCount;
            this.ratingCount = ratingCount;
        }
    }
}
