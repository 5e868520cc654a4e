package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates chat_shortcut_list_layout into the quick-reply list and binds its views; a tap on a
 * reply goes to onShortcutSelected, a long press to onShortcutLongClick (the limit line, a footer,
 * has no reply). build() calls onFinishInflate, so the returned view has setupViews done.
 */
public final class ChatShortcutListView extends ChatShortcutView2 implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static ChatShortcutView2 build(Context context) {
    ChatShortcutListView instance = new ChatShortcutListView(context);
    instance.onFinishInflate();
    return instance;
  }

  public ChatShortcutListView(Context context) {
    super(context);
    init_();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      setOrientation(VERTICAL);
      inflate(getContext(), R.layout.chat_shortcut_list_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toggleCell = (SettingCell) hasViews.internalFindViewById(R.id.toggle_cell);
    shortcutSection = hasViews.internalFindViewById(R.id.shortcut_section);
    limitText = hasViews.internalFindViewById(R.id.limit_text);
    listView = hasViews.internalFindViewById(R.id.list_view);
    if (listView != null) {
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          onShortcutSelected((MessageShortcutItem) parent.getAdapter().getItem(position));
        }
      });
      listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          onShortcutLongClick((MessageShortcutItem) parent.getAdapter().getItem(position));
          return true;
        }
      });
    }
    // setupViews needs every view above.
    setupViews();
  }
}
