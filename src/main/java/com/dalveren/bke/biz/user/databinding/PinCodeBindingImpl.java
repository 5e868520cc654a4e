/*
 * Binds the PIN-code layout. The short constructor has mapBindings collect eight views: index 0 is
 * the root RelativeLayout and indices 1 to 7 come from sViewsWithIds. The long constructor casts
 * them into the parent's view parameters. No observable slots are registered, so the only state is
 * a dirty mask: invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears
 * it.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.BR;

public class PinCodeBindingImpl extends VerifyCodeBinding {
  
  /**
   * Starts as -1 (every bit set) and becomes 0x2 when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1; 
  @NonNull public final RelativeLayout mRootLayout;
    
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps layout ids to indices in the array mapBindings returns. Each index must stay below the
   * count of 8 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dalveren.co.R.id.logo_bank_bke, 1);
    sViewsWithIds.put(com.dalveren.co.R.id.rl_text, 2);
    sViewsWithIds.put(com.dalveren.co.R.id.tv_verifycode_des, 3);
    sViewsWithIds.put(com.dalveren.co.R.id.tv_forgot_pin, 4);
    sViewsWithIds.put(com.dalveren.co.R.id.verify_code_view, 5);
    sViewsWithIds.put(com.dalveren.co.R.id.warning_tips, 6);
    sViewsWithIds.put(com.dalveren.co.R.id.keyboardView, 7);
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is registered and there is no slot for a change to
    // dirty.
    return false;
  }
    
  public PinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
    
  public PinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView) bindings[7]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText) bindings[5]
      , (android.widget.TextView) bindings[6]
      );
    this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag, and setRootTag then links the root view back to this binding.
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Other ids return false so the caller knows the variable was not taken. A value that is not
      // a PinCodeViewModel throws ClassCastException.
      if (BR.viewModel == variableId) {
        setViewModel((com.dalveren.bke.biz.user.viewmodel.PinCodeViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.PinCodeViewModel ViewModel) {
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Zeroed under the same lock hasPendingBindings reads with, so after this it reports false.
      mDirtyFlags = 0;
    }
  }
}
