/*
 * Text input bar with send, clear and mention buttons that passes typing and button taps to an
 * injected tagListener. The constructor injects dependencies through the context, which must be a
 * Provider2 whose get2 returns a TagInputViewComponent. It then reads styled attributes for phone
 * availability, the mention button, the hint and the maximum length. setupEditText must run after
 * the child views are bound: it registers the listener, applies the hint and length filter, and
 * sets which buttons show. phoneAvailable chooses between showing send and showing clear, and
 * showSendButton and showClearButton swap the two with animations only while it is true.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dalveren.app.StyleableIds;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.ViewUtil;
import com.dalveren.co.R;

public class TagInputView extends FrameLayout {

  UserInfo userInfo;

  TagEditText editText;

  EventBarHelper tagListener;

  EventBusHelper inputHelper;

  PresenterScope editTextBinder;

  ImageButton sendButton;

  ImageButton clearButton;

  ImageButton mentionButton;

  Animation clearHideAnimation;

  Animation clearShowAnimation;

  Animation sendHideAnimation;

  Animation sendShowAnimation;

  private String hintText;
  private int maxLength;
  private boolean phoneAvailable = false, mentionEnabled = false;

  public TagInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // -1 means no length limit; readAttributes overrides it only when the attribute is present in
    // the XML.
    maxLength = -1;
    // Neither step touches the child views; those are first used by setupEditText.
    injectDependencies(context);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, StyleableIds.avatarAttrs);

    int n = typedArray.getIndexCount();

    for (int i = 0; i < n; i++) {
      int attr = typedArray.getIndex(i);

      // Cases are indexes into StyleableIds.avatarAttrs as returned by getIndex; attributes absent
      // from the XML never appear in the loop, so their fields keep their defaults.
      switch (attr) {
        case 1:
          phoneAvailable = typedArray.getBoolean(attr, false);
          break;

        case 2:
          mentionEnabled = typedArray.getBoolean(attr, false);
          break;

        case 3:
          hintText = typedArray.getString(attr);
          break;
        case 0:
          maxLength = typedArray.getInt(attr, -1);
          break;

        default:
          break;
      }
    }

    // The TypedArray is recycled once reading is done and is not used after this point.
    typedArray.recycle();
  }

  private void injectDependencies(Context context) {
    TagInputViewComponent component =
        (TagInputViewComponent) ((Provider2) context).get2();
    component.injectInto(this);
  }

  private void updateButtons() {
    // Clear starts disabled every time the buttons are reset, and stays that way until
    // setClearEnabled(true) is called.
    clearButton.setEnabled(false);
    mentionButton.setVisibility(mentionEnabled ? View.VISIBLE : View.GONE);

    if (phoneAvailable) {
      sendButton.setVisibility(View.VISIBLE);
      clearButton.setVisibility(View.GONE);
    } else {
      sendButton.setVisibility(View.GONE);
      clearButton.setVisibility(View.VISIBLE);
    }
  }

  public void clearText() {
    editText.setText("");
  }

  public void setClearEnabled(boolean enabled) {
    clearButton.setEnabled(enabled);
  }

  public boolean isClearEnabled() {
    return clearButton.isEnabled();
  }

  boolean checkLoginOnTouch(MotionEvent event) {
    // Logged out, the touch is consumed and the prompt opens only on ACTION_DOWN, so one gesture
    // shows one dialog; logged in, false lets the touch through.
    if (userInfo.isLoggedIn()) return false;
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      DialogHelper.showLoginPrompt(getContext(), R.string.sp_login_msg_comments, 0);
    }
    return true;
  }

  void onAtClicked() {
    tagListener.onAtClicked();
  }

  public EditText getEditText() {
    return editText;
  }

  public Editable getEditable() {
    return editText.getEditableText();
  }

  void onHashClicked() {
    tagListener.onHashClicked();
  }

  void onSendClicked() {
    // The raw text goes out together with the tags that TagEditText reports as MarginHolder
    // entries.
    MarginHolder[] tags = editText.getUserTags();
    tagListener.onSend(editText.getText().toString(), tags);
  }

  void setupEditText() {
    ViewUtil.setupButton(clearButton);

    // Each call adds tagListener as a text watcher again, so this should run only once per view.
    editTextBinder.register(tagListener);
    tagListener.attachView(this);
    editText.addTextChangedListener(tagListener);
    editText.setHint(hintText);

    updateButtons();

    // Example: a maxLength of 140 installs a LengthFilter capping input at 140 characters;
    // setFilters replaces any filters the edit text already had.
    if (maxLength != -1) {
      InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxLength);
      editText.setFilters(new InputFilter[] {filter});
    }
  }

  public void showSendButton() {
    // While the phone is not available, the clear button stays shown and both swap methods do
    // nothing.
    if (phoneAvailable) {
      clearButton.startAnimation(clearHideAnimation);
      clearButton.setVisibility(View.GONE);
      sendButton.startAnimation(sendShowAnimation);
      sendButton.setVisibility(View.VISIBLE);
    }
  }

  public void showClearButton() {
    if (phoneAvailable) {
      clearButton.startAnimation(clearShowAnimation);
      clearButton.setVisibility(View.VISIBLE);
      sendButton.startAnimation(sendHideAnimation);
      sendButton.setVisibility(View.GONE);
    }
  }

  public void setPhoneAvailable(boolean available) {
    // &= can only turn phoneAvailable off: an attribute value of true, then set(false), then
    // set(true) still leaves it false.
    phoneAvailable &= available;
    updateButtons();
  }

  public void setText(String text) {
    editText.setText(text);
  }

  public interface TagInputViewComponent {
    void injectInto(TagInputView tagInputView);
  }
}
