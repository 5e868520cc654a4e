/*
 * Binds the verification-code layout one-way to six observable fields of VerifyCodeViewModel and
 * two click commands, plus a link from tvVerifyCodeDesc back into cannotReceiveText. Field changes
 * set bits 0x1 to 0x20 by slot, a new model sets 0x40 and invalidateAll sets 0x80. executeBindings
 * snapshots and clears that mask, re-reads and re-registers only the matching fields, then writes
 * btnNext's text, color, enabled state and command, llVerifyCodeDes's background,
 * tvVerifyCodeDesc's text and command, and tvForgotPin's text.
 */
package com.dalveren.bke.biz.user.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dalveren.bke.biz.base.mvvm.binding.command.BindingCommand;
import com.dalveren.bke.biz.base.mvvm.binding.viewadapter.view.ViewAdapter;
import com.dalveren.bke.biz.user.BR;

public class VerifyCodeBindingImpl extends AbstractVerifyCodeBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-mapped views take slots 5 to 10. Slots 1 to 4 are found by binding tags and slot 0 is the
   * root, which matches the count of 11 given to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dalveren.co.R.id.toolbar, 5);
    sViewsWithIds.put(com.dalveren.co.R.id.logo_bank_bke, 6);
    sViewsWithIds.put(com.dalveren.co.R.id.ll_vrifycode_des, 7);
    sViewsWithIds.put(com.dalveren.co.R.id.tv_verifycode_title, 8);
    sViewsWithIds.put(com.dalveren.co.R.id.verify_code_view, 9);
    sViewsWithIds.put(com.dalveren.co.R.id.keyboardView, 10);
  }

  @NonNull
  public final RelativeLayout mRootLayout;

  // runtime flags
  public long mDirtyFlags = -1L;

  public VerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public VerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 6 reserves slots 0 to 5 for the observable fields. The indices must
    // match sViewsWithIds and the tagged views, or the casts throw ClassCastException.
    super(bindingComponent, root, 6,
        (android.widget.Button) bindings[4],
        (com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView) bindings[10],
        (android.widget.LinearLayout) bindings[3],
        (android.widget.RelativeLayout) bindings[7], (android.widget.ImageView) bindings[6],
        (android.view.View) bindings[5], (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[8],
        (com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText) bindings[9]);
    // Clears the binding tags on the four views found by tag: btnNext, llVerifyCodeDes,
    // tvVerifyCodeDesc and tvForgotPin.
    this.btnNext.setTag(null);
    this.llVerifyCodeDes.setTag(null);
    this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.tvVerifyCodeDesc.setTag(null);
    this.tvForgotPin.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x80 alone is enough: every mask in executeBindings contains it, so a full invalidation
   * repeats every read, every view write and the watcher setup.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x80L;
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
    // Other ids return false to show they were not taken. A value of another type throws
    // ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.dalveren.bke.biz.user.viewmodel.VerifyCodeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x40 is in every mask except the 0x80-only watcher test, so all six fields and both
   * commands are read again from the new model. A null model unregisters every slot and writes
   * null text, color 0, a disabled button and null commands.
   */
  public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.VerifyCodeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers follow the updateRegistration calls: 0 resendBackground, 1 resendTextColor, 2
    // resendEnabled, 3 cannotReceiveText, 4 resendText, 5 hintText. Any other slot reports no
    // change.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelLogo(fieldId);
      case 1:
        return onChangeViewModelTextColor(fieldId);
      case 2:
        return onChangeViewModelEnabled(fieldId);
      case 3:
        return onChangeViewModelDesc(fieldId);
      case 4:
        return onChangeViewModelNextText(fieldId);
      case 5:
        return onChangeViewModelForgotPinText(fieldId);
    }
    return false;
  }

  public final boolean onChangeViewModelLogo(int fieldId) {
    // As in the five handlers below, only a BR._all notice, which ObservableField.set sends, marks
    // this slot's bit. Returning true makes ViewDataBinding schedule a rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelTextColor(int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelEnabled(int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelDesc(int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelNextText(int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelForgotPinText(int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The mask is taken and zeroed under the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer viewModelTextColorGet = null;
    ObservableField<Boolean> viewModelEnabled = null;
    ObservableField<Drawable> viewModelLogo = null;
    ObservableField<Integer> viewModelTextColor = null;
    android.text.SpannableString viewModelForgotPinTextGet = null;
    java.lang.Boolean viewModelEnabledGet = null;
    android.graphics.drawable.Drawable viewModelLogoGet = null;
    ObservableField<String> viewModelDesc = null;
    java.lang.String viewModelDescGet = null;
    BindingCommand viewModelNextClick = null;
    ObservableField<String> viewModelNextText = null;
    ObservableField<SpannableString> viewModelForgotPinText = null;
    com.dalveren.bke.biz.user.viewmodel.VerifyCodeViewModel viewModel = this.viewModel;
    java.lang.String viewModelNextTextGet = null;
    BindingCommand viewModelDescClick = null;

    if ((dirtyFlags & 0xffL) != 0) {

      // 0xc1 covers the slot 0 bit, the model bit and full invalidation. Example:
      // resendBackground.set(d) dirties 0x1, so only this read and the background write below run,
      // because 0x1 masked with any other test gives 0.
      if ((dirtyFlags & 0xc1L) != 0) {

        // read viewModel.resendBackground
        viewModelLogo = (viewModel != null) ? viewModel.resendBackground : null;
        // Passing null here drops any listener left on the previous model's field.
        updateRegistration(0, viewModelLogo);


        if (viewModelLogo != null) {
          // read viewModel.resendBackground.get()
          viewModelLogoGet = viewModelLogo.get();
        }
      }
      if ((dirtyFlags & 0xc2L) != 0) {

        // read viewModel.resendTextColor
        viewModelTextColor = (viewModel != null) ? viewModel.resendTextColor : null;
        updateRegistration(1, viewModelTextColor);


        // Whether the field or its value is null or not, the safeUnbox step below turns a null
        // into 0, so setTextColor gets an int.
        if (viewModelTextColor != null) {
          // read viewModel.resendTextColor.get()
          viewModelTextColorGet = viewModelTextColor.get();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resendTextColor.get())
        viewModelTextColorGet = androidx.databinding.ViewDataBinding
            .safeUnbox(viewModelTextColorGet);
      }
      // The commands are plain fields, not observables, so they take no slot and are re-read only
      // when the model is replaced or everything is invalidated.
      if ((dirtyFlags & 0xc0L) != 0) {

        // read viewModel.submitCommand
        viewModelNextClick = (viewModel != null) ? viewModel.submitCommand : null;
        // read viewModel.switchToEmailCommand
        viewModelDescClick = (viewModel != null) ? viewModel.switchToEmailCommand : null;
      }
      if ((dirtyFlags & 0xc4L) != 0) {

        // read viewModel.resendEnabled
        viewModelEnabled = (viewModel != null) ? viewModel.resendEnabled : null;
        updateRegistration(2, viewModelEnabled);


        // safeUnbox below turns a missing value into false, so btnNext is disabled when
        // resendEnabled holds null.
        if (viewModelEnabled != null) {
          // read viewModel.resendEnabled.get()
          viewModelEnabledGet = viewModelEnabled.get();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.resendEnabled.get())
        viewModelEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGet);
      }
      // descWatcher writes into this same field. The resulting slot 3 rebind calls setText, which
      // skips tvVerifyCodeDesc when its text is unchanged.
      if ((dirtyFlags & 0xc8L) != 0) {

        // read viewModel.cannotReceiveText
        viewModelDesc = (viewModel != null) ? viewModel.cannotReceiveText : null;
        updateRegistration(3, viewModelDesc);


        if (viewModelDesc != null) {
          // read viewModel.cannotReceiveText.get()
          viewModelDescGet = viewModelDesc.get();
        }
      }
      if ((dirtyFlags & 0xd0L) != 0) {

        // read viewModel.resendText
        viewModelNextText = (viewModel != null) ? viewModel.resendText : null;
        updateRegistration(4, viewModelNextText);


        if (viewModelNextText != null) {
          // read viewModel.resendText.get()
          viewModelNextTextGet = viewModelNextText.get();
        }
      }
      if ((dirtyFlags & 0xe0L) != 0) {

        // read viewModel.hintText
        viewModelForgotPinText = (viewModel != null) ? viewModel.hintText : null;
        updateRegistration(5, viewModelForgotPinText);


        if (viewModelForgotPinText != null) {
          // read viewModel.hintText.get()
          viewModelForgotPinTextGet = viewModelForgotPinText.get();
        }
      }
    }
    if ((dirtyFlags & 0xd0L) != 0) {

      TextViewBindingAdapter.setText(this.btnNext, viewModelNextTextGet);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

      this.btnNext.setTextColor(viewModelTextColorGet);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

      this.btnNext.setEnabled(viewModelEnabledGet);
    }
    if ((dirtyFlags & 0xc0L) != 0) {

      // Both commands share the 0xc0 mask, so they are always rebound together.
      ViewAdapter.onClickCommand(this.btnNext, viewModelNextClick, false);
      ViewAdapter.onClickCommand(this.tvVerifyCodeDesc, viewModelDescClick, false);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      ViewBindingAdapter.setBackground(this.llVerifyCodeDes, viewModelLogoGet);
    }
    if ((dirtyFlags & 0xc8L) != 0) {

      TextViewBindingAdapter.setText(this.tvVerifyCodeDesc, viewModelDescGet);
    }
    // Only a full invalidation reaches here, so descWatcher is attached once, at the first bind.
    if ((dirtyFlags & 0x80L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.tvVerifyCodeDesc, null, null, null, descWatcher);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

      TextViewBindingAdapter.setText(this.tvForgotPin,
          viewModelForgotPinTextGet);
    }
  }

  /**
   * Inverse binding: copies tvVerifyCodeDesc's text into viewModel.cannotReceiveText on each change. It does
   * nothing while viewModel or desc is null. The set marks slot 3 dirty and causes a rebind.
   */
  public InverseBindingListener descWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is viewModel.cannotReceiveText.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvVerifyCodeDesc);

      // The model is read when the change happens, so text set after a model swap goes into the
      // new model's field.
      com.dalveren.bke.biz.user.viewmodel.VerifyCodeViewModel viewModel = VerifyCodeBindingImpl.this.viewModel;
      // viewModel.cannotReceiveText
      androidx.databinding.ObservableField viewModelDesc = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.cannotReceiveText != null
      boolean viewModelDescJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelDesc = viewModel.cannotReceiveText;

        viewModelDescJavaLangObjectNull = (viewModelDesc) != (null);
        if (viewModelDescJavaLangObjectNull) {


          viewModelDesc.set(((java.lang.String) callbackArg_0));
        }
      }
    }
  };
}
