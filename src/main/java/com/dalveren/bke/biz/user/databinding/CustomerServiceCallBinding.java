/*
 * Concrete data binding for the call screen layout. mapBindings collects 6 views: the root at slot
 * 0 and the five ids in viewsWithIds at slots 1 to 5. The long constructor casts them into the
 * abstract base. No view is bound to data, and executeBindings only clears the flags that
 * invalidateAll sets.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.viewmodel.CustomerServiceCallViewModel;

public class CustomerServiceCallBinding extends AbstractCustomerServiceCallBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Each id's slot must match the cast at that index in the long constructor; for example,
   * btn_call_now at 5 becomes the Button argument.
   */
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.customer_service_rl, 1);
    viewsWithIds.put(R.id.iv_customer_service_call, 2);
    viewsWithIds.put(R.id.tv_customer_service_desc, 3);
    viewsWithIds.put(R.id.tv_customer_service_desc_time, 4);
    viewsWithIds.put(R.id.btn_call_now, 5);
  }

  public final RelativeLayout rootLayout;

  public CustomerServiceCallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  public CustomerServiceCallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }


  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // requestRebind schedules executeBindings, which clears the 0x2 marker so hasPendingBindings
    // goes back to false.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id returns false, so the caller knows nothing
    // was set.
    if (BR.viewModel == variableId) {
      setViewModel((CustomerServiceCallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CustomerServiceCallViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }

  /**
   * Starts as all ones; the constructor's invalidateAll replaces it with 0x2.
   */
  public long dirtyFlags = 0xffffffffffffffffL;
}
