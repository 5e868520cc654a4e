/*
 * Concrete LanguageOptionView that builds its own layout. build constructs the view: the
 * superclass constructor injects dependencies, and init_ sets the text colors and registers for
 * view changes. build then calls onFinishInflate to inflate language_init_layout. The change
 * notification that follows runs onViewChanged, which binds the child views, wires OK and starts
 * loading the background and options.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageOptionViewImpl extends LanguageOptionView implements HasViews, OnViewChangedListener {

  private boolean initialized_ = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public LanguageOptionViewImpl(Context context) {
    super(context);
    init_();
  }

  public static LanguageOptionView build(Context context) {
    LanguageOptionViewImpl instance = new LanguageOptionViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // registerOnViewChangedListener attaches to whichever notifier is current, so viewNotifier is
    // swapped in first and the previous notifier restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    Resources resources_ = this.getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    resources_.getDimensionPixelSize(R.dimen.dp48);
    // The colors must be set here, before build triggers onFinishInflate, because populateOptions
    // selects the default language and applies these colors at that point.
    selectedTextColor = ContextCompat.getColor(getContext(), R.color.black54);
    unselectedTextColor = ContextCompat.getColor(getContext(), R.color.black12);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The guard makes inflation and notification happen once even if onFinishInflate is called
    // again after build.
    if (!initialized_) {
      initialized_ = true;
      inflate(getContext(), R.layout.language_init_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    optionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.language_option_container);
    okButton = (Button) hasViews.internalFindViewById(R.id.ok);
    backgroundView = (ImageView) hasViews.internalFindViewById(R.id.background);

    if (okButton != null) {
      okButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onOkClicked();
            }
          });
    }
    loadBackground();
  }
}
