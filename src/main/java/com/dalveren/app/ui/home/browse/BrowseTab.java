/*
 * Hosts a cached web view as a tab. Showing the tab resumes the view's presenter and hiding it
 * pauses the presenter. A pending session string held in AppSessionManager is handed to the view
 * on show and triggers a load of the mallUrl page.
 */
package com.dalveren.app.ui.home.browse;

import android.text.TextUtils;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.home.handler.SearchTabHandler;
import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppUrls;

public class BrowseTab extends TabCell {

  CacheWebView webPageView;

  // JUST A DUMMY CONSTRUCTOR
  protected BrowseTab() {
    super(null);
  }

  public CacheWebView getWebPageView() {
    return webPageView;
  }

  @Override
  public void onHide() {
    webPageView.getPresenter().pause();
    if (!SearchTabHandler.searchRedirected) {
      webPageView.onTabHidden(0);
    }
  }

  @Override
  public void onShow() {

    if (!TextUtils.isEmpty(AppSessionManager.snsStr)) {
      webPageView.setSnsStr(AppSessionManager.snsStr);
      // The string is cleared once it is handed over, so later shows do not reload the page again.
      AppSessionManager.snsStr = null;
      webPageView.loadPage(new WebPageModel(AppUrls.mallUrl));
    }
    webPageView.getPresenter().resume();
    if (!SearchTabHandler.searchRedirected) {
      webPageView.onTabShown(0);
    }
  }
}
