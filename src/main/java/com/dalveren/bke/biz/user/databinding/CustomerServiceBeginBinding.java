/*
 * Concrete data binding for the begin screen layout. The short constructor has
 * ViewDataBinding.mapBindings collect 16 views, placed by the viewsWithIds table with the root at
 * slot 0. The long constructor then casts each slot to the type the abstract base expects. No
 * variable drives any view: setVariable accepts only the viewModel id, and executeBindings just
 * clears the dirty flags that invalidateAll sets and hasPendingBindings reads.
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
import com.dalveren.bke.biz.user.viewmodel.CustomerServiceBeginViewModel;

public class CustomerServiceBeginBinding extends AbstractCustomerServiceBeginBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 has no entry because the root is
   * found by its tag. Each index here must match the cast at that index in the long constructor,
   * or the wrong view or a ClassCastException reaches the base.
   */
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.v_facial_line, 1);
    viewsWithIds.put(R.id.rl_customer_service_desc, 2);
    viewsWithIds.put(R.id.tv_customer_service_desc, 3);
    viewsWithIds.put(R.id.customer_service_rl, 4);
    viewsWithIds.put(R.id.tv_customer_service_title, 5);
    viewsWithIds.put(R.id.rl_facial_face, 6);
    viewsWithIds.put(R.id.iv_facial_face, 7);
    viewsWithIds.put(R.id.tv_facial_face, 8);
    viewsWithIds.put(R.id.rl_facial_not_move, 9);
    viewsWithIds.put(R.id.iv_facial_face_not_move, 10);
    viewsWithIds.put(R.id.tv_facial_face_not_move, 11);
    viewsWithIds.put(R.id.rl_facial_env, 12);
    viewsWithIds.put(R.id.iv_facial_env, 13);
    viewsWithIds.put(R.id.tv_facial_env, 14);
    viewsWithIds.put(R.id.btn_begin, 15);
  }

  public final RelativeLayout rootLayout;

  public CustomerServiceBeginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 16 is the slot count: the root plus the 15 ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
  }
  public CustomerServiceBeginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[15]
        , (RelativeLayout) bindings[4]
        , (ImageView) bindings[13]
        , (ImageView) bindings[7]
        , (ImageView) bindings[10]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[14]
        , (TextView) bindings[8]
        , (TextView) bindings[11]
        , (View) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag the root carried for binding lookup, now that mapping is done.
    this.rootLayout.setTag(null);

    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once for the new
    // layout.
    invalidateAll();
  }


  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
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
    if (BR.viewModel == variableId) {
      setViewModel((CustomerServiceBeginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CustomerServiceBeginViewModel ViewModel) {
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
   * Starts as all ones, but the constructor's invalidateAll resets it to 0x2 before any binding
   * pass.
   */
  public long dirtyFlags = 0xffffffffffffffffL;
}
