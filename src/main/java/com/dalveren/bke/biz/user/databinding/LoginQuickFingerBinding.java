/*
 * Binds the password-and-fingerprint quick-login layout to a LoginQuickViewModel. loginEnabled
 * sets the login button's enabled state, password fills passwordEditText, and textWatcher is
 * attached to that field. passwordInverseListener copies typed text back into password. Each
 * observed field owns a dirty bit (loginEnabled 0x1, textWatcher 0x2, password 0x4); setViewModel
 * sets 0x8 and invalidateAll sets 0x10. Field changes only set bits and request a rebind.
 * executeBindings snapshots and clears them under the lock and updates just the views whose masks
 * match.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;

@SuppressWarnings("unused")
public class LoginQuickFingerBinding extends LoginQuickFingerBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Writes the text of passwordEditText back into viewModel.password
    public androidx.databinding.InverseBindingListener passwordInverseListener = new androidx.databinding.InverseBindingListener() {
        // Runs after passwordEditText's text changes; with no view model or a null password field,
        // the text is dropped. Setting password notifies slot 2, so a rebind follows, and setText
        // finds the same text and leaves the view alone.
        @Override
        public void onChange() {
            String passwordEditTextGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);

            com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel viewModelJavaLangObjectNull = viewModel;

            androidx.databinding.ObservableField<String> viewModelPasswordInt = null;
            if (viewModelJavaLangObjectNull != null) {

                viewModelPasswordInt = viewModelJavaLangObjectNull.password;
            }
            boolean viewModelPasswordIntJavaLangObjectNull = false;

            if (viewModelPasswordInt != null) {
                viewModelPasswordIntJavaLangObjectNull = true;
            }
            if (viewModelPasswordIntJavaLangObjectNull) {

                viewModelPasswordInt.set(passwordEditTextGet);
            }
        }
    };

    // 脏位标记
    public long dirtyFlags = -1L;

    // The watcher last added to passwordEditText, removed before a new one is added
    private android.text.TextWatcher previousTextWatcher;

    static {
        sViewsWithIds.put(R.id.tv_login_title, 3);
        sViewsWithIds.put(R.id.tv_login_sub_title, 4);
        sViewsWithIds.put(R.id.rl_verify_login_qp, 5);
        sViewsWithIds.put(R.id.bke_pwd_qp, 6);
        sViewsWithIds.put(R.id.tv_forgot_qp, 7);
        sViewsWithIds.put(R.id.iv_finger, 8);
    }

    public LoginQuickFingerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, passwordEditText and loginButton at 0 to 2 from binding tags, and
        // six id-only views at 3 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public LoginQuickFingerBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // Three observable slots, 0 loginEnabled, 1 textWatcher and 2 password, matching the
        // indexes onFieldChange handles.
        super(bindingComponent, root, 3
                // elements
                , (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[6]
                , (android.widget.Button) bindings[2]
                , (com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // initialize components
        loginButton.setTag(null);
        // Clears the tags mapBindings used, then tags the root with this binding and schedules the
        // first full pass.
        passwordEditText.setTag(null);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, the initial -1 included, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1 with 0x8 | 0x10. Both bits match masks 25, 26 and 28, so every
            // field is re-read, and 0x10 also attaches the inverse listener.
            dirtyFlags = 24L;
        }
        requestRebind();
    }

    /**
     * 被观察的字段变化时调用，按索引标记对应的脏位。
     */
    @Override
    public boolean onFieldChange(int index, Object target, int arg2) {
        // 一级索引：表示data标签下的数据绑定元素
        switch (index) {
            // A true result makes the base class request a rebind. Indexes outside 0 to 2 are
            // ignored.
            case 0:
                return onEnabledChanged(arg2);
            case 1:
                return onWatcherChanged(arg2);
            case 2:
                return onPasswordChanged(arg2);
        }
        return false;
    }

    /**
     * 进行数据绑定逻辑变量之间值的设置。
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive while the views are
            // updated are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean androidDatabindingComBkeBizUserBRLoginEnabled = false;
        String viewModelPasswordGet = null;

        android.text.TextWatcher viewModelTextWatcherGet = null;
        // This local is reused for all three observable fields. With a null viewModel it stays
        // null, so each updateRegistration drops that slot's listener.
        androidx.databinding.ObservableField loginEnabled = null;
        com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel viewModel = this.viewModel;

        // 31 covers all five bits. Each inner mask is one field bit plus 0x8 and 0x10; for
        // example, 26 = 0x10 | 0x8 | 0x2 for textWatcher.
        if ((dirtyFlags & 31L) != 0) {
            if ((dirtyFlags & 25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginEnabled
                    loginEnabled = viewModel.loginEnabled;
                }
                updateRegistration(0, loginEnabled);
                // safeUnbox maps a null Boolean to false, so the button stays disabled until
                // loginEnabled holds true.
                if (loginEnabled != null) {
                    // read viewModel.loginEnabled.get()
                    androidDatabindingComBkeBizUserBRLoginEnabled = ViewDataBinding.safeUnbox((Boolean) loginEnabled.get());
                }
            }
            if ((dirtyFlags & 26L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textWatcher
                    loginEnabled = viewModel.textWatcher;
                }
                updateRegistration(1, loginEnabled);
                if (loginEnabled != null) {
                    // read viewModel.textWatcher.get()
                    viewModelTextWatcherGet = (android.text.TextWatcher) loginEnabled.get();
                }
            }
            if ((dirtyFlags & 28L) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    loginEnabled = viewModel.password;
                }
                updateRegistration(2, loginEnabled);
                if (loginEnabled != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = (String) loginEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 25L) != 0) {
            // Example: password.set() sets only 0x4. Then 0x4 & 28 is nonzero while 0x4 & 25 and
            // 0x4 & 26 are zero, so only the text field is rewritten.
            loginButton.setEnabled(androidDatabindingComBkeBizUserBRLoginEnabled);
        }
        if ((dirtyFlags & 28L) != 0) {
            // setText leaves the view untouched when the text already matches, which ends the loop
            // with passwordInverseListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(passwordEditText, viewModelPasswordGet);
        }
        if ((dirtyFlags & 26L) != 0) {
            // Swaps watchers. The one added on the previous pass is removed first, so at most one
            // view-model watcher stays attached; a null new watcher leaves none.
            if (previousTextWatcher != null) {
                passwordEditText.removeTextChangedListener(previousTextWatcher);
            }
            if (viewModelTextWatcherGet != null) {
                passwordEditText.addTextChangedListener(viewModelTextWatcherGet);
            }
            previousTextWatcher = viewModelTextWatcherGet;
        }
        // Only invalidateAll sets 0x10, so the inverse listener is installed through the adapter's
        // text watcher on those passes only. setViewModel alone does not reattach it.
        if ((dirtyFlags & 16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(passwordEditText, null, null, null, passwordInverseListener);
        }
    }

    /**
     * Sets 0x8, which matches masks 25, 26 and 28, so all three fields are re-read and
     * re-registered for the new view model. A null one empties the text, detaches the watcher and
     * disables the button.
     */
    public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false, telling the caller this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onPasswordChanged(int fieldId) {
        // Only BR._all, the id that ObservableField.set reports, marks a bit. The two handlers
        // below do the same for 0x2 and 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onWatcherChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEnabledChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
