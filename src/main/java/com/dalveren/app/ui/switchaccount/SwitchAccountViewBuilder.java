/*
 * Builds a SwitchAccountView that inflates its own layout, binds its widgets and then calls
 * initView. The constructor registers this object as a view-changed listener on a private
 * notifier. onFinishInflate inflates the layout once and fires that notifier, which runs
 * onViewChanged to look up the recycler view and the edit-mode toggle. Use build rather than the
 * bare constructor, because build calls onFinishInflate immediately so the view comes back already
 * bound.
 */
package com.dalveren.app.ui.switchaccount;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchAccountViewBuilder extends SwitchAccountView
    implements HasViews, OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static SwitchAccountView build(Context context, boolean showBackBtn) {
    SwitchAccountViewBuilder instance = new SwitchAccountViewBuilder(context, showBackBtn);
    instance.onFinishInflate();
    return instance;
  }

  public SwitchAccountViewBuilder(Context context, boolean showBackBtn) {
    super(context, showBackBtn);
    setupViewNotifier();
  }

  private void setupViewNotifier() {
    // Registration goes to whichever notifier is currently installed, so this notifier is swapped
    // in only for the registration and the previous global one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes inflation and binding happen once even if onFinishInflate runs again, for
    // instance when the framework calls it after build already did.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), com.dalveren.co.R.layout.switch_account_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @SuppressWarnings({"uncheck", "unchecked"})
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View tvEditModeToggle_;
    rvAccounts = (RecyclerView) hasViews.internalFindViewById(R.id.rv_account_list);
    tvEditModeToggle_ = (TextView) hasViews.internalFindViewById(R.id.tv_edit_mode_toggle);
    tvEditModeToggle = (TextView) tvEditModeToggle_;
    // If the layout has no toggle, the click handler is skipped but initView still runs.
    if (tvEditModeToggle != null) {
      tvEditModeToggle.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View view) {
              SwitchAccountViewBuilder.this.updateEditModeToggle();
            }
          });
    }

    initView();
  }
}
