/*
 * Binds the set-password layout two-way to SetPwdViewModel's password and confirmPassword strings.
 * A new model, invalidateAll or an ObservableField change sets bits in mDirtyFlags and requests a
 * rebind. executeBindings snapshots and clears the mask, re-reads only the fields whose bits
 * match, registers them in slots 0 and 1 and writes them into the two edit texts. In the other
 * direction, pwdWatcher and pwdConfirmWatcher copy typed text back into those fields, which
 * dirties the matching slot.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.bke.biz.user.BR;

public class SetPwdBindingImpl extends AbstractSetPwdBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-mapped views fill slots 3 to 11. Slot 0 is the root, and slots 1 and 2, the two edit texts,
   * are found by their binding tags, which gives the count of 12 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dalveren.co.R.id.tv_set_pwd_title, 3);
    sViewsWithIds.put(com.dalveren.co.R.id.tv_set_pwd_desc, 4);
    sViewsWithIds.put(com.dalveren.co.R.id.bke_pwd, 5);
    sViewsWithIds.put(com.dalveren.co.R.id.bke_pwd_confirm, 6);
    sViewsWithIds.put(com.dalveren.co.R.id.rl_tips_desc, 7);
    sViewsWithIds.put(com.dalveren.co.R.id.iv_len_tips, 8);
    sViewsWithIds.put(com.dalveren.co.R.id.rl_tips_desc2, 9);
    sViewsWithIds.put(com.dalveren.co.R.id.iv_content_tips, 10);
    sViewsWithIds.put(com.dalveren.co.R.id.btn_set_pwd, 11);
  }

  @NonNull
  public final RelativeLayout mRootLayout;

  // runtime flags
  public long mDirtyFlags = -1L;

  public SetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public SetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 reserves observable slots 0 and 1. Each cast depends on this index
    // layout; a view of another type at an index throws ClassCastException here.
    super(bindingComponent, root, 2, (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[5],
        (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[6],
        (android.widget.Button) bindings[11],
        (com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText) bindings[1],
        (com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText) bindings[2],
        (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[8],
        (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[9],
        (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
    // Drops the binding tags that mapBindings used to locate the two edit texts.
    this.etPassword.setTag(null);
    this.etPasswordConfirm.setTag(null);
    this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bits of mDirtyFlags: 0x1 password changed, 0x2 confirmPassword changed, 0x4 model replaced,
   * 0x8 full invalidation. Setting 0x8 alone is enough, because every mask tested in
   * executeBindings contains it, so every read, every text write and the watcher setup run.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x4 lies in both the 0xd and 0xe masks, so the next pass re-reads both fields from the new
   * model. With null, both slots are unregistered and both edit texts are emptied.
   */
  public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelPassword(fieldId);
      case 1:
        return onChangeViewModelConfirmPassword(fieldId);
    }
    return false;
  }

  public final boolean onChangeViewModelPassword(int fieldId) {
    // ObservableField.set notifies with BR._all, so a password change lands here. Returning true
    // makes ViewDataBinding schedule a rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelConfirmPassword(int fieldId) {
    // Bit 0x2 matches only the 0xe mask, so the next pass runs just the confirm read and its
    // setText.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The mask is read and zeroed under the lock, so a change that arrives mid-pass sets new bits
    // and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<String> viewModelPassword = null;
    ObservableField<String> viewModelConfirmPassword = null;
    java.lang.String viewModelConfirmPasswordGet = null;
    com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel viewModel = this.viewModel;
    java.lang.String viewModelPasswordGet = null;

    if ((dirtyFlags & 0xfL) != 0) {



      // 0xd covers the password, model and full-invalidation bits. Example: typing in etPassword
      // dirties 0x1, so this block runs and the 0xe block is skipped.
      if ((dirtyFlags & 0xdL) != 0) {

        // read viewModel.password
        viewModelPassword = viewModel != null ? viewModel.password : null;
        // Moves the slot 0 listener onto the current field object. With a null field it only
        // unregisters the previous one.
        updateRegistration(0, viewModelPassword);


        if (viewModelPassword != null) {
          // read viewModel.password.get()
          viewModelPasswordGet = viewModelPassword.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {

        // read viewModel.confirmPassword
        viewModelConfirmPassword = viewModel != null ? viewModel.confirmPassword : null;
        updateRegistration(1, viewModelConfirmPassword);


        if (viewModelConfirmPassword != null) {
          // read viewModel.confirmPassword.get()
          viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // TextViewBindingAdapter.setText returns early when the text is unchanged, so echoing back
      // what pwdWatcher just stored does not write the view again.
      TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
    }
    // Only a full invalidation reaches here, so the watchers are attached once, at the first bind.
    if ((dirtyFlags & 0x8L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, pwdWatcher);
      TextViewBindingAdapter.setTextWatcher(this.etPasswordConfirm, null, null, null,
          pwdConfirmWatcher);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      TextViewBindingAdapter.setText(this.etPasswordConfirm,
          viewModelConfirmPasswordGet);
    }
  }

  /**
   * Inverse binding for etPassword. On each text change it stores the current text in
   * viewModel.password, and does nothing while the model or the field is null. The set then
   * dirties slot 0.
   */
  public InverseBindingListener pwdWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is viewModel.password.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);

      com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel viewModel = SetPwdBindingImpl.this.viewModel;
      // viewModel.password
      androidx.databinding.ObservableField viewModelPassword = null;
      // viewModel.password != null
      boolean viewModelPasswordJavaLangObjectNull = false;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPassword = viewModel.password;

        viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
        if (viewModelPasswordJavaLangObjectNull) {


          viewModelPassword.set(((java.lang.String) callbackArg_0));
        }
      }
    }
  };
  /**
   * Same flow for etPasswordConfirm into viewModel.confirmPassword, which dirties slot 1.
   */
  public InverseBindingListener pwdConfirmWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is viewModel.confirmPassword.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPasswordConfirm);

      com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel viewModel = SetPwdBindingImpl.this.viewModel;
      // viewModel.confirmPassword
      androidx.databinding.ObservableField viewModelConfirmPassword = null;
      // viewModel.confirmPassword != null
      boolean viewModelConfirmPasswordJavaLangObjectNull = false;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelConfirmPassword = viewModel.confirmPassword;

        viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
        if (viewModelConfirmPasswordJavaLangObjectNull) {


          viewModelConfirmPassword.set(((java.lang.String) callbackArg_0));
        }
      }
    }
  };
}
