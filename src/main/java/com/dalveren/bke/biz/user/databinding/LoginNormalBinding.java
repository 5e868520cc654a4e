/*
 * Binds the normal login layout to a LoginNormalViewModel. Four observable fields of the view
 * model (password, phone3, loginEnabled, textWatcher) drive the button's enabled state, the text
 * of etPhone and etPassword, and the watcher on etPhone. Two inverse listeners copy edited text
 * back into the view model. Each observed field owns one dirty bit (0x1 to 0x8); setViewModel sets
 * 0x10 and invalidateAll sets 0x20. A field change only sets its bit and requests a rebind.
 * executeBindings later snapshots and clears the bits under the binding's own lock, then applies
 * just the parts whose masks they hit.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;

public class LoginNormalBinding extends AbstractLoginNormalBinding  {

    // Writes the text of etPhone back into viewModel.password
    public androidx.databinding.InverseBindingListener phoneInverseListener =
            new androidx.databinding.InverseBindingListener() {
                // Runs after etPhone's text changes. If the view model or its password field is
                // null, the text is dropped. Otherwise the field is set; because password is
                // registered at slot 0, that notification comes back as bit 0x1 and triggers a
                // rebind.
                @Override
                public void onChange() {
                    // current text of etPhone
                    String viewModelPhone3Get = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
                    // viewModel != null
                    com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel viewModelJavaLangObjectNull = viewModel;
                    // viewModel.password != null
                    androidx.databinding.ObservableField<String> viewModelPhone3 = null;
                    // viewModel
                    if (viewModelJavaLangObjectNull != null) {
                        // viewModel.password
                        viewModelPhone3 = viewModelJavaLangObjectNull.password;
                    }
                    boolean viewModelPhone3JavaLangObjectNull = false;
                    if (viewModelPhone3 != null) {
                        viewModelPhone3JavaLangObjectNull = true;
                    }

                    if (viewModelPhone3JavaLangObjectNull) {
                        // viewModel.password.set(text)
                        viewModelPhone3.set(viewModelPhone3Get);
                    }
                }
            };
    // Writes the text of etPassword back into viewModel.phone3
    public androidx.databinding.InverseBindingListener passwordInverseListener =
            new androidx.databinding.InverseBindingListener() {
                // Same shape as the listener above, for etPassword. phone3 is registered at slot
                // 1, so the write comes back as bit 0x2.
                @Override
                public void onChange() {
                    String viewmodelPasswordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);

                    com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel viewModelJavaLangObjectNull = viewModel;

                    androidx.databinding.ObservableField<String> viewmodelPhone3 = null;
                    if (viewModelJavaLangObjectNull != null) {
                        viewmodelPhone3 = viewModelJavaLangObjectNull.phone3;
                    }
                    boolean viewmodelPhone3JavaLangObjectNull = false;
                    if (viewmodelPhone3 != null) {
                        viewmodelPhone3JavaLangObjectNull = true;
                    }

                    if (viewmodelPhone3JavaLangObjectNull) {
                        viewmodelPhone3.set(viewmodelPasswordGet);
                    }
                }
            };

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions. Each id maps to its slot in the bindings
     * array, so slots 4 to 9 are found by id, while slots 0 to 3 are the tagged, bound views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_login_title, 4);
        sViewsWithIds.put(R.id.tv_login_sub_title, 5);
        sViewsWithIds.put(R.id.ll_verify_login, 6);
        sViewsWithIds.put(R.id.bke_phone_num, 7);
        sViewsWithIds.put(R.id.bke_pwd, 8);
        sViewsWithIds.put(R.id.tv_forgot, 9);
    }

    // 脏位标记
    public long dirtyFlags = -1L;

    // The text watcher currently attached to etPhone, so it can be removed when it changes.
    private android.text.TextWatcher addedTextWatcher;

    /**
     * Walks the inflated view tree once into a 10-slot array (the 4 tagged views plus the 6 ids
     * above) and hands it to the main constructor.
     */
    public LoginNormalBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public LoginNormalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots that updateRegistration uses (0 to
        // 3). Each cast must match the view type in its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 4
                // elements
                , (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[7]
                , (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[8]
                , (android.widget.Button) bindings[3]
                , (com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the binding tags that mapBindings relied on, so these views are not taken for
        // bound views again.
        btnLogin.setTag(null);
        etPhone.setTag(null);
        etPassword.setTag(null);
        rlRoot.setTag(null);

        // Tags the root with this binding. invalidateAll then replaces the initial -1 flags with
        // 0x20, so the first executeBindings reads every field and attaches the inverse listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use. Any set bit, including the initial
        // -1, means executeBindings still has work.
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
            // Assigns rather than ORs. 0x20 alone hits every mask in executeBindings (49, 50, 52,
            // 56 and 32), so bits pending before this call add nothing.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * 被观察的字段变化时调用，按索引标记对应的脏位。
     */
    @Override
    public boolean onFieldChange(int index, Object target, int arg) {
        // 一级索引：表示data标签下的数据绑定元素
        switch (index) {
            // The index is the slot given to updateRegistration: 0 for viewModel.password, 1 for
            // phone3, 2 for loginEnabled, 3 for textWatcher. A true result tells the base class to
            // schedule a rebind.
            case 0: {
                return onPhoneChanged(arg);
            }
            case 1: {
                return onPasswordChanged(arg);
            }
            case 2: {
                return onEnabledChanged(arg);
            }
            case 3: {
                return onWatcherChanged(arg);
            }
        }
        // Unknown slots are ignored and no rebind is requested.
        return false;
    }

    /**
     * 进行数据绑定逻辑变量之间值的设置。
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving while the views are updated sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String viewModelPassword3Get = null;
        com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel viewModel = this.viewModel;
        android.text.TextWatcher textWatcherGet = null;
        // This one local is reused for all four observable fields. When viewModel is null it is
        // never assigned, so each updateRegistration gets null and drops that slot's old listener.
        androidx.databinding.ObservableField loginEnabled = null;
        boolean loginEnabledGet = false;

        String phone3Get = null;

        // 63 covers all six bits. Each inner mask is one field bit plus 0x10 and 0x20; for
        // example, 49 = 0x20 | 0x10 | 0x1. A new view model or invalidateAll therefore re-reads
        // every field.
        if ((dirtyFlags & 63L) != 0) {

            if ((dirtyFlags & 49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    loginEnabled = viewModel.password;
                }

                // Moves the slot-0 listener to the current password field, or removes it for null,
                // so later set() calls reach onFieldChange with index 0.
                updateRegistration(0, loginEnabled);


                // A null field leaves the text null, which empties etPhone below.
                if (loginEnabled != null) {
                    // read viewModel.password.get()
                    viewModelPassword3Get = (String) loginEnabled.get();
                }
            }

            if ((dirtyFlags & 50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phone3
                    loginEnabled = viewModel.phone3;
                }

                // Slot 1 follows phone3, whose value is written into etPassword further down.
                updateRegistration(1, loginEnabled);

                if (loginEnabled != null) {
                    // read viewModel.phone3.get()
                    phone3Get = (String) loginEnabled.get();
                }
            }

            if ((dirtyFlags & 52L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loginEnabled
                    loginEnabled = viewModel.loginEnabled;
                }

                updateRegistration(2, loginEnabled);


                // safeUnbox turns a null Boolean into false, so a missing value disables the
                // button.
                if (loginEnabled != null) {
                    // read viewModel.loginEnabled.get()
                    loginEnabledGet = ViewDataBinding.safeUnbox((Boolean) loginEnabled.get());
                }
            }

            if ((dirtyFlags & 56L) != 0) {

                if (viewModel != null) {
                    // read viewModel.textWatcher
                    loginEnabled = viewModel.textWatcher;
                }

                // Slot 3 follows textWatcher; its value replaces the watcher on etPhone below.
                updateRegistration(3, loginEnabled);

                if (loginEnabled != null) {
                    // read viewModel.textWatcher.get()
                    textWatcherGet = (android.text.TextWatcher) loginEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 52L) != 0) {
            // Example: only loginEnabled changed, so dirtyFlags = 0x4. Then 0x4 & 52 is nonzero,
            // but 0x4 & 49, 50 and 56 are all zero, so only the button is updated.
            btnLogin.setEnabled(loginEnabledGet);
        }

        if ((dirtyFlags & 49L) != 0) {
            // setText skips the write when the text already matches, which stops the inverse
            // listener's write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etPhone, viewModelPassword3Get);
        }

        if ((dirtyFlags & 56L) != 0) {
            // Removes the watcher added on the previous pass before remembering and adding the new
            // one, so at most one view-model watcher sits on etPhone. A null new watcher just
            // removes the old one.
            if (addedTextWatcher != null) {
                etPhone.removeTextChangedListener(addedTextWatcher);
            }
            addedTextWatcher = textWatcherGet;
            if (textWatcherGet != null) {
                etPhone.addTextChangedListener(textWatcherGet);
            }
        }

        if ((dirtyFlags & 32L) != 0) {
            // Runs only for bit 0x20. The adapter installs a watcher whose afterTextChanged calls
            // the inverse listener, so later edits flow back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPhone, null, null, null, phoneInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, passwordInverseListener);
        }

        if ((dirtyFlags & 50L) != 0) {
            // Order matters on the first pass. etPhone is filled before its inverse listener is
            // attached and etPassword after, so only etPassword's initial fill, when it changes
            // the text, passes through its listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etPassword, phone3Get);
        }

    }

    /**
     * Sets 0x10, which re-reads all four fields but, unlike invalidateAll, does not reattach the
     * inverse listeners. A null view model empties both text fields, unregisters slots 0 to 3,
     * removes the watcher and disables the button.
     */
    public void setViewModel(
            @Nullable com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.viewModel, so the caller knows the variable is
        // not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onEnabledChanged(int fieldId) {
        // Only BR._all, the id that ObservableField.set reports, marks a bit; any other id returns
        // false and schedules nothing. The three handlers below follow the same shape for bits
        // 0x1, 0x8 and 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPhoneChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onWatcherChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPasswordChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
