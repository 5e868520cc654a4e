package com.dalveren.app.ui.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.widget.EditText;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.EventBusHelper;

/**
 * The listener of a {@link TagInputView}: watches its text (send enabled and shown only while there
 * is text), starts a mention or hashtag from the buttons and posts a comment on send.
 */
public class EventBarHelper extends BasePresenter2<TagInputView> implements TextWatcher {

  /** UI-bus event of a sent comment: data is {@code Pair<String, MarginHolder[]>} (text, user tags). */
  public static final String COMMENT_SEND = "TAG_INPUT_COMMENT_SEND";

  private final EventBusHelper eventBus;
  private boolean hasText;

  public EventBarHelper(EventBusHelper eventBus) {
    this.eventBus = eventBus;
  }

  public void attachView(TagInputView view) {
    attach(view);
  }

  @Override
  public void onInit() {
    hasText = !TextUtils.isEmpty(view.getEditable());
    view.setClearEnabled(hasText);
  }

  @Override
  public void onDestroy() {
    view = null;
  }

  void onAtClicked() {
    insertAtCursor("@");
  }

  void onHashClicked() {
    insertAtCursor("#");
  }

  /** Posts the trimmed text with its tags and clears the field; an empty text sends nothing. */
  void onSend(String text, MarginHolder[] tags) {
    if (TextUtils.isEmpty(text == null ? null : text.trim())) {
      return;
    }
    eventBus.post(COMMENT_SEND, new EventBusEvent(new Pair<>(text.trim(), tags)));
    if (view != null) {
      view.clearText();
    }
  }

  private void insertAtCursor(String mark) {
    if (view == null) {
      return;
    }
    EditText editText = view.getEditText();
    int start = Math.max(editText.getSelectionStart(), 0);
    int end = Math.max(editText.getSelectionEnd(), 0);
    editText.getText().replace(Math.min(start, end), Math.max(start, end), mark);
    editText.requestFocus();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /** Swaps the button slot only when the field turns empty or non-empty, so each swap animates once. */
  @Override
  public void afterTextChanged(Editable s) {
    boolean nowHasText = s.toString().trim().length() > 0;
    if (view == null || nowHasText == hasText) {
      return;
    }
    hasText = nowHasText;
    view.setClearEnabled(nowHasText);
    if (nowHasText) {
      view.showClearButton();
    } else {
      view.showSendButton();
    }
  }
}
