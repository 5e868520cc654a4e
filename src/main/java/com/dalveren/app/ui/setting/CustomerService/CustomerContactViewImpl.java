/*
 * Gives CustomerContactView its layout, view lookup and click wiring through the
 * AndroidAnnotations view-change notifier. The constructor reads the note's size and colour and
 * registers this view as a listener on a private notifier. create() then forces onFinishInflate,
 * which inflates the layout once and fires the notifier, and that leads to onViewChanged. There
 * the two text views are found, their clicks are forwarded to onContactClick, and bindContactText
 * fills them.
 */
package com.dalveren.app.ui.setting.CustomerService;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerContactViewImpl
  extends CustomerContactView
  implements HasViews, OnViewChangedListener
{
  private boolean hasInflated = false;
  private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();
  
  public CustomerContactViewImpl(Context paramContext)
  {
    super(paramContext);
    initResources();
  }
  
  /**
   * A view built in code is not inflated by the framework at this point, so create() calls
   * onFinishInflate itself before returning.
   */
  public static CustomerContactView create(Context paramContext)
  {
    CustomerContactViewImpl localCustomerContactViewImpl = new CustomerContactViewImpl(paramContext);
    localCustomerContactViewImpl.onFinishInflate();
    return localCustomerContactViewImpl;
  }
  
  private void initResources()
  {
    // registerOnViewChangedListener adds to whichever notifier is current. This notifier is
    // therefore made current only around the call, and the previous one is restored so that other
    // classes' notifiers are left as they were.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangeNotifier);
    Resources localResources = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    textSize = localResources.getDimensionPixelOffset(R.dimen.font_size_12);
    textColor = ContextCompat.getColor(getContext(), R.color.black54);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onFinishInflate()
  {
    // hasInflated stops a second call, such as one from the framework after create(), from
    // inflating the layout again and binding the text twice.
    if (!hasInflated)
    {
      hasInflated = true;
      LinearLayout.inflate(getContext(), R.layout.customer_contact_layout, this);
      viewChangeNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    phoneView = ((TextView)paramHasViews.internalFindViewById(R.id.customer_phone));
    emailView = ((TextView)paramHasViews.internalFindViewById(R.id.customer_email));
    // A layout that lacks either view leaves that view without a listener instead of failing here.
    if (emailView != null) {
      emailView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CustomerContactViewImpl.this.onContactClick(paramAnonymousView);
        }
      });
    }
    if (phoneView != null) {
      phoneView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CustomerContactViewImpl.this.onContactClick(paramAnonymousView);
        }
      });
    }
    bindContactText();
  }
}
