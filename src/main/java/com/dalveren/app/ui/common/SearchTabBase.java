package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.webview.CacheWebView;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.ui.webview.WebPageView_;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.protocol.SearchConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a screen of web tabs (WebpageTabView binds its layout): the tabs a page hands its
 * parent (a JSON array, each tab an object with "title" and "url" or just a url), one web page a
 * tab, opened on tab {@code index}; the right button shows when {@code option} is set. The web
 * component (CallbackRegistry) fills the tracker and the tab bar's shadow.
 */
public abstract class SearchTabBase extends RelativeLayout {

  /** Bound by the subclass before initViews runs. */
  protected TabView tabView;
  protected ImageButton rightButton;

  ShadowLayout tabListener;
  ActionTracker tracker;

  /** The tabs, the tabs' settings and the page data as the page handed them. */
  protected final JsonElement tabsData;
  protected final JsonElement tabsConfig;
  protected final JsonElement pageData;
  protected final SearchConfig searchConfig;
  protected final int initialIndex;
  protected final boolean showRightButton;

  private final List<String> titles = new ArrayList<>();
  private final List<String> urls = new ArrayList<>();

  public SearchTabBase(Context context, JsonElement firstData, JsonElement secondData,
      JsonElement thirdData, SearchConfig searchConfig, int index, boolean option) {
    super(context);
    this.tabsData = firstData;
    this.tabsConfig = secondData;
    this.pageData = thirdData;
    this.searchConfig = searchConfig;
    this.initialIndex = index;
    this.showRightButton = option;
    if (context instanceof Provider2) {
      Object component = ((Provider2<?>) context).get();
      if (component instanceof CallbackRegistry) {
        ((CallbackRegistry) component).bindCommonFragment(this);
      }
    }
  }

  /** Reads the tabs, fills the tab view with one web page each and opens the first tab asked for. */
  protected void initViews() {
    readTabs();
    rightButton.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
    tabView.setAdapter(new PageAdapter());
    tabView.setTabChangeListener(new TabView.OnTabChangeListener() {
      @Override
      public void onTabChanged(int oldTab, int newTab) {
        trackTab(newTab);
      }
    });
    if (initialIndex > 0 && initialIndex < urls.size()) {
      tabView.setSelectedIndex(initialIndex);
    }
  }

  private void readTabs() {
    titles.clear();
    urls.clear();
    if (tabsData == null || !tabsData.isJsonArray()) {
      return;
    }
    JsonArray array = tabsData.getAsJsonArray();
    for (JsonElement tab : array) {
      if (tab.isJsonObject()) {
        JsonObject object = tab.getAsJsonObject();
        titles.add(string(object, "title"));
        urls.add(string(object, "url"));
      } else if (tab.isJsonPrimitive()) {
        titles.add("");
        urls.add(tab.getAsString());
      }
    }
  }

  private static String string(JsonObject object, String name) {
    JsonElement value = object.get(name);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private void trackTab(int index) {
    if (tracker == null) {
      return;
    }
    JsonObject data = new JsonObject();
    data.addProperty("tab_index", index);
    if (searchConfig != null && searchConfig.extInfo != null) {
      data.addProperty("domain_type", searchConfig.extInfo.domainType);
    }
    tracker.trackAction("web_tab_selected", data);
  }

  /** One web page per tab; a page tells its web view when it is shown or hidden. */
  private final class PageAdapter extends TabAdapter {
    @Override
    public int getCount() {
      return urls.size();
    }

    @Override
    public TabCell getContentView(Context context, final int position) {
      final CacheWebView page = WebPageView_.create(context, urls.get(position), null, searchConfig);
      TabCell cell = new TabCell(context) {
        @Override
        public void onShow() {
          page.onTabShown(position);
        }

        @Override
        public void onHide() {
          page.onTabHidden(position);
        }

        @Override
        public void onDestroy() {
          page.onDestroy();
        }
      };
      cell.addView(page);
      return cell;
    }

    @Override
    public TabHeaderCell getHeaderView(Context context, int position) {
      return new TabTitleView(context, titles.get(position));
    }
  }
}
