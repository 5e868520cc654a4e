/*
 * Inflates the chat list action bar layout into an SAChatListActionbar, binds the title, status,
 * arrow, home button and warning views to the parent's fields, and attaches three click handlers,
 * following the AndroidAnnotations notifier pattern. Construction registers the view on its own
 * notifier. build then runs onFinishInflate, which inflates the layout once and triggers
 * onViewChanged. onViewChanged finishes by calling initView after all lookups and listeners are
 * done.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatListActionbarView extends SAChatListActionbar
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier viewCache2 = new OnViewChangedNotifier();

  public SAChatListActionbarView(Context context) {
    super(context);
    initViewCache();
  }

  public static SAChatListActionbar build(Context context) {
    SAChatListActionbarView instance = new SAChatListActionbarView(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Swaps viewCache2 in as the current notifier only while this view registers, then puts the
   * previous notifier back so registrations made elsewhere are not affected.
   */
  private void initViewCache() {
    OnViewChangedNotifier previousCacheState = OnViewChangedNotifier.replaceNotifier(viewCache2);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousCacheState);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes inflation a one-time step even if onFinishInflate is invoked again.
    // super.onFinishInflate runs every time.
    if (!inflated) {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.sa_cl_action_bar_layout, this);
      viewCache2.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    this.titleView = (TextView) hasViews.internalFindViewById(R.id.title_text);
    this.statusText = (TextView) hasViews.internalFindViewById(R.id.status_text);
    this.statusArrow = hasViews.internalFindViewById(R.id.status_arrow);
    this.homeButton = (ImageView) hasViews.internalFindViewById(R.id.home_btn);
    this.hangupWarning = hasViews.internalFindViewById(R.id.sa_hangup_warning);
    // The header container and search views are kept local because they serve only as click
    // targets. The header container, not the status text, receives the status click, and each
    // handler is attached only when its view was found.
    View _view = hasViews.internalFindViewById(R.id.header_container);
    View _view_sa_cl_text_search = hasViews.internalFindViewById(R.id.sa_cl_text_search);
    if (homeButton != null) {
      homeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatListActionbarView.this.goBack();
        }
      });
    }
    if (_view != null) {
      _view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatListActionbarView.this.onStatusClicked();
        }
      });
    }
    if (_view_sa_cl_text_search != null) {
      _view_sa_cl_text_search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SAChatListActionbarView.this.openSearch();
        }
      });
    }
    this.initView();
  }
}
