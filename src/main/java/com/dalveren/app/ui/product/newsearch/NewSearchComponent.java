/*
 * Lists the injection entry points for the new-search screen, one each for the activity, the
 * search view and the tabs view, on top of the host and follow-search contracts.
 */
package com.dalveren.app.ui.product.newsearch;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.follow.search.FollowSearchView;
import com.dalveren.app.ui.product.newsearch.tabs.NewSearchTabsView;

public interface NewSearchComponent extends ActivityHost, FollowSearchView.Injector {
  void injectNewSearchActivityDelegate(NewSearchActivity activity);

  void injectNewSearchFragmentDelegate(NewSearchView view);

  void injectNewSearchTabsDelegate(NewSearchTabsView tabs);
}
