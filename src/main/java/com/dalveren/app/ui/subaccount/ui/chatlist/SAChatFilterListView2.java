/*
 * Inflates the chat filter layout into an SAChatFilterListView, binds its child views to the
 * parent's fields and attaches click handlers, using the AndroidAnnotations notifier pattern. The
 * constructor registers this object as a listener on its own OnViewChangedNotifier. build then
 * calls onFinishInflate, which inflates the layout once and fires that notifier. onViewChanged
 * then looks up the views, wires the listeners and ends by calling initFilters.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatFilterListView2 extends SAChatFilterListView
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Keeps the layout from being inflated a second time when onFinishInflate is called more than
   * once.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  public SAChatFilterListView2(Context context) {
    super(context);
    initViewCache();
  }

  public static SAChatFilterListView build(Context context) {
    SAChatFilterListView2 instance = new SAChatFilterListView2(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Makes viewCache the current notifier for a moment, so the static registerOnViewChangedListener
   * call attaches this view to viewCache, then restores the notifier that was current before.
   * Without that restore, later registrations made elsewhere would land in this view's notifier.
   */
  private void initViewCache() {
    OnViewChangedNotifier previousCacheState = OnViewChangedNotifier.replaceNotifier(viewCache);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousCacheState);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // On a repeat call the inflate and notify steps are skipped, but the superclass method still
    // runs.
    if (!inflated) {
      inflated = true;
      LinearLayout.inflate(getContext(), R.layout.sa_chat_filter_list_view, this);
      viewCache.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    this.filterIcon = (ImageView) hasViews.internalFindViewById(R.id.sa_cl_filter_icon);
    this.filterOptionsContainer = hasViews.internalFindViewById(R.id.sa_cl_filter_options_container);
    this.filterOptionsShadow = hasViews.internalFindViewById(R.id.sa_cl_shadow);
    this.filterText = (TextView) hasViews.internalFindViewById(R.id.sa_cl_filter_text);
    this.contentView = (FrameLayout) hasViews.internalFindViewById(R.id.sa_cl_content);
    this.unreadFilterText = (TextView) hasViews.internalFindViewById(R.id.sa_cl_unread_filter_text);
    this.allFilterText = (TextView) hasViews.internalFindViewById(R.id.sa_cl_all_filter_text);
    // These two views serve only as click targets, so they stay local and are not stored in
    // fields. Every listener is attached only when its view is non-null, so a layout without one
    // of these ids loses that action without any error.
    View _view_filter_options_container = hasViews.internalFindViewById(R.id.filter_options_container);
    View _view_sa_cl_filter_button = hasViews.internalFindViewById(R.id.sa_cl_filter_button);
    if (_view_filter_options_container != null) {
      _view_filter_options_container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatFilterListView2.this.hideFilterOptions();
        }
      });
    }
    if (allFilterText != null) {
      allFilterText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatFilterListView2.this.showAllChats();
        }
      });
    }
    if (unreadFilterText != null) {
      unreadFilterText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatFilterListView2.this.showUnreadChats();
        }
      });
    }
    if (_view_sa_cl_filter_button != null) {
      _view_sa_cl_filter_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatFilterListView2.this.toggleFilterOptions();
        }
      });
    }
    // Called last, once all seven fields are assigned and the listeners attached, so initFilters
    // sees the bound fields.
    this.initFilters();
  }
}
