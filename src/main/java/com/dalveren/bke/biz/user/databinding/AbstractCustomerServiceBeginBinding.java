/*
 * Abstract data-binding base for the begin screen layout. Its constructor receives every mapped
 * view from the concrete binding and hands the binding component, root and local field count up to
 * ViewDataBinding.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCustomerServiceBeginBinding extends ViewDataBinding {

  public final RelativeLayout customerServiceDescLayout;

  public final TextView customerServiceDescText;

  /**
   * Of all the views passed in, only the description layout and the description text are kept as
   * fields for callers; the rest are used just for the call to super.
   */
  public AbstractCustomerServiceBeginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBegin, RelativeLayout customerServiceRl, ImageView ivFacialEnv,
      ImageView ivFacialFace, ImageView ivFacialFaceNotMove,
      RelativeLayout customerServiceDescLayout, RelativeLayout rlFacialEnv,
      RelativeLayout rlFacialFace, RelativeLayout rlFacialFaceNotMove,
      TextView customerServiceDescText, TextView tvCustomerServiceTitle, TextView tvFacialEnv,
      TextView tvFacialFace, TextView tvFacialFaceNotMove, View vFacialLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerServiceDescLayout = customerServiceDescLayout;
    this.customerServiceDescText = customerServiceDescText;
  }
}
