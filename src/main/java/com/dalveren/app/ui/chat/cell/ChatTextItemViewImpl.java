/*
 * Concrete ChatTextItemView that inflates the text item layout into itself and binds the message
 * and translation views. build constructs the view and calls onFinishInflate, so the result is
 * ready for accept. The constructor resolves the two text colors while registering with its own
 * notifier. onViewChanged then binds the views, wires the expand button to expandTranslation, and
 * calls setupLayout last.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatTextItemViewImpl extends ChatTextItemView
  implements HasViews, OnViewChangedListener
{


  private boolean viewInflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  public static ChatTextItemView build(Context context, boolean isLocal) {
    ChatTextItemViewImpl instance = new ChatTextItemViewImpl(context, isLocal);
    instance.onFinishInflate();
    return instance;
  }

  public ChatTextItemViewImpl(Context context, boolean isLocal) {
    super(context, isLocal);
    init_();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The colors are resolved in the constructor, before inflation, so setupLayout can use them
    // when onViewChanged runs.
    localTextColor = ContextCompat.getColor(getContext(), R.color.white);
    remoteTextColor = ContextCompat.getColor(getContext(), R.color.black87);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);

  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Flag-guarded so that the manual call from build and any later framework call inflate and
    // bind only once.
    if (!viewInflated) {
      viewInflated = true;
      LinearLayout.inflate(getContext(), R.layout.chat_text_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    messageText = (TextView) hasViews.internalFindViewById(R.id.chat_text);
    translationSource = (TextView) hasViews.internalFindViewById(R.id.translation_source);
    translationSeparator = (View) hasViews.internalFindViewById(R.id.translation_separator);
    translationExpandButton = (View) hasViews.internalFindViewById(R.id.translation_expand_button);
    originalText = (TextView) hasViews.internalFindViewById(R.id.translation_original_text);
    {
      View view = translationExpandButton;
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            ChatTextItemViewImpl.this.expandTranslation();
          }


        }
        );
      }
    }
    // Must come after the lookups, because setupLayout colors messageText.
    setupLayout();
  }
}
