/*
 * Concrete data binding for the password layout that keeps the edit text and PasswordViewModel in
 * sync both ways. Changes to viewModel.textWatcher and viewModel.passwordField arrive through
 * onFieldChange and set dirty bits, and setViewModel and invalidateAll set their own bits; each of
 * these leads to a rebind. executeBindings then snapshots and clears the bits and reapplies only
 * what they touch: the password text, the added TextWatcher, and the inverse listener that copies
 * typed text back into passwordField.
 */
package com.dalveren.bke.biz.user.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.viewmodel.PasswordViewModel;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public class PasswordBinding extends AbstractPasswordBinding {

  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slots 2 to 6 come from these ids, while the root at 0 and the edit text at 1 have no entry and
   * are found by tag, which is why the constructor clears both tags; mapBindings is sized 7 to
   * cover slots 0 to 6.
   */
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.logo_bank_bke, 2);
    viewsWithIds.put(R.id.tv_enter_password_desc, 3);
    viewsWithIds.put(R.id.bke_pwd, 4);
    viewsWithIds.put(R.id.tv_forgot, 5);
    viewsWithIds.put(R.id.btn_set_password, 6);
  }

  public final RelativeLayout rootLayout;

  // Writes the edited text back into the view model's password field
  public androidx.databinding.InverseBindingListener passwordWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordEditText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            PasswordViewModel viewModel = PasswordBinding.this.viewModel;
            // Does nothing while no view model is set, so text typed before setViewModel stays
            // only in the view.
            if (viewModel != null) {
                ObservableField<String> viewModelPassword = viewModel.passwordField;
                if (viewModelPassword != null) {
                    viewModelPassword.set(passwordEditText);
                }
            }
        }
    };
  // bit 0: text watcher field, bit 1: password field, bit 2: view model, bit 3: listener setup
  public long dirtyFlags = 0xffffffffffffffffL;
  // The watcher most recently added to passwordEdit, removed before the next one is added
  private TextWatcher oldTextWatcher;

  public PasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  public PasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local fields. Field 0 is viewModel.textWatcher and field 1 is
    // viewModel.passwordField, matching the updateRegistration ids and the onFieldChange cases.
    super(bindingComponent, root, 2
        , (BkeTextInputLayout) bindings[4]
        , (Button) bindings[6]
        , (DBTextInputEditText) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    this.passwordEdit.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    // Schedules the first full binding pass; without it the edit text would get neither the
    // model's text nor the inverse listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the setup bit and lies in both the 0xd and 0xe masks, so one pass after
        // invalidation reads both fields, sets the text, swaps the watcher and installs
        // passwordWatcher.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit means executeBindings still has work; the lock pairs with every writer of
    // dirtyFlags.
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
      setViewModel((PasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(PasswordViewModel ViewModel) {
    // Assigned before the bit is set so the next pass reads the new model; 0x4 lies in both masks,
    // so both fields are re-read and re-registered against it.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration, 0 for textWatcher and 1 for
    // passwordField; returning true tells the base class that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onWatcherFieldChange(fieldId);
      case 1 :
        return onTextFieldChange(fieldId);
    }
    return false;
  }
  public final boolean onWatcherFieldChange(int fieldId) {
    boolean wasNotified = false;
    // ObservableField.set notifies with BR._all, so only that id marks bit 0; any other field id
    // is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      wasNotified = true;
    }
    return wasNotified;
  }
  public final boolean onTextFieldChange(int fieldId) {
    boolean wasNotified = false;
    // Same rule for passwordField, marking bit 1.
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      wasNotified = true;
    }
    return wasNotified;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means bits set by a change during this pass stay for the
    // next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
        PasswordViewModel viewModel = this.viewModel;
        TextWatcher viewModelTextWatcherGet;
        String viewModelPasswordGet;

        // Example: a passwordField change alone leaves 0x2, which passes 0xf and 0xe but not 0xd,
        // so only the text is read and set while the watcher block is skipped.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<TextWatcher> viewModelTextWatcher;
                if (viewModel != null) {
                    viewModelTextWatcher = viewModel.textWatcher;
                } else {
                    viewModelTextWatcher = null;
                }
                // Re-registering on each pass moves the change listener to whatever field the
                // current model holds, and clears it when the model is null.
                updateRegistration(0, viewModelTextWatcher);
                if (viewModelTextWatcher != null) {
                    viewModelTextWatcherGet = viewModelTextWatcher.get();
                } else {
                    viewModelTextWatcherGet = null;
                }
            } else {
                viewModelTextWatcherGet = null;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelPassword;
                if (viewModel != null) {
                    viewModelPassword = viewModel.passwordField;
                } else {
                    viewModelPassword = null;
                }
                // Same re-registration for passwordField under local id 1.
                updateRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.get();
                } else {
                    viewModelPasswordGet = null;
                }
            } else {
                viewModelPasswordGet = null;
            }
        } else {
            viewModelPasswordGet = null;
            viewModelTextWatcherGet = null;
        }
    if ((dirtyFlags & 0xeL) != 0) {
            // The adapter skips the update when the view's text already matches, so text copied
            // back by passwordWatcher does not reset the view and loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
            // Runs on every watcher, view model or setup change. It swaps the previous watcher for
            // whatever textWatcher holds at that moment, adding nothing when that is null.
            if (oldTextWatcher != null) {
                this.passwordEdit.removeTextChangedListener(oldTextWatcher);
            }
            if (viewModelTextWatcherGet != null) {
                this.passwordEdit.addTextChangedListener(viewModelTextWatcherGet);
            }
            oldTextWatcher = viewModelTextWatcherGet;
    }
    if ((dirtyFlags & 0x8L) != 0) {
            // The adapter installs a watcher that calls passwordWatcher.onChange after each edit,
            // replacing one it installed before; this runs only on the setup bit, not on every
            // text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordWatcher);
    }
  }
}
