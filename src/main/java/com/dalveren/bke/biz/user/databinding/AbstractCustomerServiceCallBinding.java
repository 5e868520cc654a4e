/*
 * Abstract data-binding base for the call screen layout. Its constructor takes the mapped views
 * but keeps none as fields, forwarding only the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCustomerServiceCallBinding extends ViewDataBinding {


  public AbstractCustomerServiceCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCallNow, RelativeLayout customerServiceRl, ImageView ivCustomerServiceCall,
      TextView tvCustomerServiceDesc, TextView tvCustomerServiceDescTime) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
