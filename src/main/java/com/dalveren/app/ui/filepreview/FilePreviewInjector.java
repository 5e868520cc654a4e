package com.dalveren.app.ui.filepreview;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that write dependencies straight into FilePreviewView fields; each call
 * overwrites any earlier value.
 */
public final class FilePreviewInjector implements dagger.b<FilePreviewView> {

  public static void injectActionBar(FilePreviewView target, ActionBarController actionBar) {
    target.actionBar = actionBar;
  }

  public static void injectActivity(FilePreviewView target, Activity activity) {
    target.activity = activity;
  }

  public static void injectPresenter(FilePreviewView target, FilePreviewPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectHelper(FilePreviewView target, LoadingOverlay helper) {
    // The LoadingOverlay is stored as progressIndicator.
    target.progressIndicator = helper;
  }

  public static void injectAppUtils(FilePreviewView target, PresenterScope appUtils) {
    // The PresenterScope is stored in the scope field.
    target.scope = appUtils;
  }
}
