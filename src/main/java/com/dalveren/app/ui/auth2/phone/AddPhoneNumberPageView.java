/*
 * Builds the add-phone page in code for an Activity. The constructor registers the view on its own
 * notifier. create then inflates add_phone_number, which calls onViewChanged to hook up the next
 * button and then setupViews.
 */
package com.dalveren.app.ui.auth2.phone;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddPhoneNumberPageView
  extends AddPhoneNumberView
  implements HasViews, OnViewChangedListener
{
  private boolean inflated = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  
  public AddPhoneNumberPageView(Activity activity)
  {
    super(activity);
    registerViewListener();
  }
  
  public static AddPhoneNumberView create(Activity activity)
  {
    AddPhoneNumberPageView view = new AddPhoneNumberPageView(activity);
    // Called by hand because a view built with new gets no inflation callback of its own; the
    // inflated flag makes a repeat call harmless.
    view.onFinishInflate();
    return view;
  }
  
  private void registerViewListener()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onFinishInflate()
  {
    // Inflate the layout only once, then notify the registered listeners
    if (!inflated)
    {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.add_phone_number, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    View nextButton = hasViews.internalFindViewById(R.id.btnNext);
    // A layout without btnNext simply gets no click handler; setupViews still runs.
    if (nextButton != null) {
      nextButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          submit();
        }
      });
    }
    // Runs after the click handler is set, once all child views of the inflated layout exist.
    setupViews();
  }
}
