/*
 * Builds the bio editing view from its layout and binds its input and hint widgets. The
 * constructor registers this view as a listener on its own notifier. onFinishInflate inflates the
 * layout once and then fires that notifier, which calls onViewChanged; onViewChanged looks up the
 * two widgets and runs onViewInit. newInstance calls onFinishInflate itself, because a view built
 * in code never gets that callback from XML inflation.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.ui.common.RobotoClearableEditText;

public final class EditProfileBioView_ extends EditProfileBioViewV2
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ =
      new org.androidannotations.api.view.OnViewChangedNotifier();
  /**
   * This guard makes the layout get added only once, even if onFinishInflate runs again after the
   * call made in newInstance.
   */
  private boolean inflated_ = false;

  public EditProfileBioView_(Context context, EditProfileBioPresenterV2 presenter) {
    super(context, presenter);
    initViewHelper();
  }

  public static EditProfileBioViewV2 newInstance(
      Context context, EditProfileBioPresenterV2 presenter) {
    EditProfileBioView_ instance = new EditProfileBioView_(context, presenter);
    instance.onFinishInflate();
    return instance;
  }

  private void initViewHelper() {
    // Registration goes to whichever notifier is current, so this view's notifier is swapped in
    // just for that call and the previous one is restored.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated_) {
      inflated_ = true;
      FrameLayout.inflate(getContext(), com.dalveren.co.R.layout.sp_edit_bio_layout, this);
      viewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Both widgets are assigned before onViewInit runs, so that method sees them already bound.
    etInput = (RobotoClearableEditText) hasViews.internalFindViewById(com.facebook.R.id.text);
    tvHint = (TextView) hasViews.internalFindViewById(com.dalveren.co.R.id.hint);
    onViewInit();
  }
}
