/*
 * Subclass of FilePreviewView built in code through create(context, url). The constructor
 * registers the view on its own notifier, and the first onFinishInflate fires onViewChanged, which
 * calls bindPresenter. Unlike the error views, no layout is inflated here.
 */
package com.dalveren.app.ui.filepreview;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilePreviewView2 extends FilePreviewView
    implements HasViews, OnViewChangedListener {

  private boolean initialized = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public FilePreviewView2(Context context, String url) {
    super(context, url);
    init();
  }

  public static FilePreviewView create(Context context, String url) {
    FilePreviewView2 filePreviewView2 = new FilePreviewView2(context, url);
    // Called by hand because a view created in code gets no onFinishInflate from the framework;
    // without it, bindPresenter would never run.
    filePreviewView2.onFinishInflate();
    return filePreviewView2;
  }

  private void init() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag limits bindPresenter to a single run per instance.
    if (!initialized) {
      initialized = true;
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Bound only after the constructor has finished, since onViewChanged fires from
    // onFinishInflate, which create() calls afterwards.
    bindPresenter();
  }

}
