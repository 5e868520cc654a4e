/*
 * Subclass that inflates the options layout into itself and, once its views exist, binds gridView
 * and runs setupGrid. The constructor registers the view as a listener on its own notifier.
 * onFinishInflate inflates only once and then notifies, so create calls it for views built in
 * code.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatOptionsView_ extends ChatOptionsView
    implements HasViews, OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatOptionsView_(Context context) {
    super(context);
    injectViews();
  }

  public static ChatOptionsView create(Context context) {
    ChatOptionsView_ view = new ChatOptionsView_(context);
    view.onFinishInflate();
    return view;
  }

  private void injectViews() {
    // The swap makes registration land on viewNotifier, and the previous notifier is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public void onFinishInflate() {
    // The flag stops a second call from inflating the layout again and rerunning setupGrid.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.sa_to_agent_chat_send_option_view, this);
      viewNotifier.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  public void onViewChanged(HasViews hasViews) {
    gridView = (GGridView) hasViews.internalFindViewById(R.id.gridView);
    setupGrid();
  }
}
