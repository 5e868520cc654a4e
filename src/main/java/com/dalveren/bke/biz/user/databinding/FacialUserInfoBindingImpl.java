/*
 * Keeps fullNameEdit and nikNumEdit in two-way sync with ObservableField values on
 * FacialUserInfoViewModel, and attaches the view model's TextWatchers to both fields.
 * setViewModel, the observable callbacks and invalidateAll only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and updates
 * just the views whose bits are set. Text typed into either field flows back through the two
 * InverseBindingListener fields into the view model, which marks that field dirty again, so each
 * edit makes a round trip through the same flags.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;

public class FacialUserInfoBindingImpl extends FacialUserInfoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to slots in the bindings array; slots 0 to 2, the root and the two
        // bound edit fields, are not in this table and are filled by mapBindings from their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_vrifycode_des, 3);
        sViewsWithIds.put(R.id.bke_full_name, 4);
        sViewsWithIds.put(R.id.bke_nik_num, 5);
        sViewsWithIds.put(R.id.btn_start_facial_verification, 6);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public FacialUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 and 2 the bound edit fields, 3 to 6 the id-only views
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FacialUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots updateRegistration can use, one for each
        // ObservableField read in executeBindings; slots 4 and 5 are the two layouts the base
        // constructor does not keep.
        super(bindingComponent, root, 4
            , (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[4]
            , (com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags that marked these views for lookup, now that their references are held.
        this.fullNameEdit.setTag(null);
        this.nikNumEdit.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates this binding with the root view so it can be found again from that view.
        setRootTag(root);
        // Must come last: mDirtyFlags starts as all ones from its initializer, and this replaces
        // it with the initial bit 0x20, so the first pass also installs the inverse text
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full pass, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones value the field starts with.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel ViewModel) {
        // Only the flag update is synchronized; the rebind reads mViewModel again when it runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls inside all four section masks, so a new view model, or null, makes
            // executeBindings re-read and re-register every observable.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNikNum(fieldId);
            case 1 :
                return onChangeViewModelFullNameWatcher(fieldId);
            case 2 :
                return onChangeViewModelNikNumWatcher(fieldId);
            case 3 :
                return onChangeViewModelFullName(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelNikNum(int fieldId) {
        // ObservableField reports its changes as BR._all, so any other property id is ignored and
        // no rebind is asked for.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x2 selects the fullNameEdit watcher swap in executeBindings.
     */
    public final boolean onChangeViewModelFullNameWatcher(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x4 selects the nikNumEdit watcher swap in executeBindings.
     */
    public final boolean onChangeViewModelNikNumWatcher(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x8 makes the next pass re-read nameField and set the fullNameEdit text.
     */
    public final boolean onChangeViewModelFullName(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during the pass set fresh bits
        // and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNikNumGet = null;
        android.text.TextWatcher viewModelFullNameWatcherGet = null;
        android.text.TextWatcher viewModelNikNumWatcherGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNikNum = null;
        androidx.databinding.ObservableField<android.text.TextWatcher> viewModelFullNameWatcher = null;
        androidx.databinding.ObservableField<android.text.TextWatcher> viewModelNikNumWatcher = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFullName = null;
        // Read once, so the whole pass works with one view model even if setViewModel runs
        // meanwhile.
        com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelFullNameGet = null;

        // 0x3f covers all six flag bits; each section below tests one observable's bit together
        // with 0x10 (view model) and 0x20 (initial).
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs on the initial pass, a new view model or a nikField change. For example, a
            // nameField change leaves dirtyFlags at 0x8, so 0x31 & 0x8 is 0 and this section is
            // skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        viewModelNikNum = viewModel.nikField;
                    }
                    // Moves slot 0's listener to the current ObservableField; when the view model
                    // or its field is null the slot is unregistered and the text stays null.
                    updateRegistration(0, viewModelNikNum);


                    if (viewModelNikNum != null) {
                        viewModelNikNumGet = viewModelNikNum.get();
                    }
            }
            // Re-reads the name watcher on the initial pass, a new view model or a nameWatcher
            // change.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        viewModelFullNameWatcher = viewModel.nameWatcher;
                    }
                    updateRegistration(1, viewModelFullNameWatcher);


                    if (viewModelFullNameWatcher != null) {
                        viewModelFullNameWatcherGet = viewModelFullNameWatcher.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        viewModelNikNumWatcher = viewModel.nikWatcher;
                    }
                    updateRegistration(2, viewModelNikNumWatcher);


                    if (viewModelNikNumWatcher != null) {
                        viewModelNikNumWatcherGet = viewModelNikNumWatcher.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        viewModelFullName = viewModel.nameField;
                    }
                    updateRegistration(3, viewModelFullName);


                    if (viewModelFullName != null) {
                        viewModelFullNameGet = viewModelFullName.get();
                    }
            }
        }
        // Tested outside the 0x3f block, using values gathered above; a null text is passed
        // straight to the adapter.
        if ((dirtyFlags & 0x38L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // writing back a value that came from this field's own edit neither resets it nor
            // loops.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameEdit, viewModelFullNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Removes the watcher attached on an earlier pass before adding the new one, so a
            // replaced or cleared watcher stops receiving events; a null new watcher leaves the
            // field with none.
            if (addedFullNameWatcher != null) {
                this.fullNameEdit.removeTextChangedListener(addedFullNameWatcher);
            }
            addedFullNameWatcher = viewModelFullNameWatcherGet;
            if (viewModelFullNameWatcherGet != null) {
                this.fullNameEdit.addTextChangedListener(viewModelFullNameWatcherGet);
            }
        }
        // Initial pass only: the inverse listeners read mViewModel when an edit happens, so they
        // need no reinstalling when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fullNameEdit, null, null, null, fullNameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nikNumEdit, null, null, null, nikNumAttrChanged);
        }
        // Same rule as the fullNameEdit text, applied to nikField.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nikNumEdit, viewModelNikNumGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Same swap as for the fullNameEdit watcher, tracked in addedNikNumWatcher.
            if (addedNikNumWatcher != null) {
                this.nikNumEdit.removeTextChangedListener(addedNikNumWatcher);
            }
            addedNikNumWatcher = viewModelNikNumWatcherGet;
            if (viewModelNikNumWatcherGet != null) {
                this.nikNumEdit.addTextChangedListener(viewModelNikNumWatcherGet);
            }
        }
    }
    /**
     * Built by the instance initializer before the constructor body runs, so it exists when the
     * first pass installs it. Each text change copies the field's text into nameField; with no
     * view model or a null nameField the edit is dropped. The set notifies slot 3, which marks 0x8
     * and rebinds the same text.
     */
    public androidx.databinding.InverseBindingListener fullNameAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nameField
            //         is viewModel.nameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fullNameEdit);
            // viewModel
            com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameField
            androidx.databinding.ObservableField<java.lang.String> viewModelFullName = null;
            // viewModel.nameField != null
            boolean viewModelFullNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFullName = viewModel.nameField;

                viewModelFullNameJavaLangObjectNull = (viewModelFullName) != (null);
                if (viewModelFullNameJavaLangObjectNull) {




                    viewModelFullName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of fullNameAttrChanged for nikNumEdit and nikField; the set notifies slot 0, which
     * marks 0x1.
     */
    public androidx.databinding.InverseBindingListener nikNumAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nikField
            //         is viewModel.nikField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nikNumEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel viewModel = mViewModel;
            // viewModel.nikField
            androidx.databinding.ObservableField<java.lang.String> viewModelNikNum = null;
            // viewModel.nikField != null
            boolean viewModelNikNumJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNikNum = viewModel.nikField;

                viewModelNikNumJavaLangObjectNull = (viewModelNikNum) != (null);
                if (viewModelNikNumJavaLangObjectNull) {




                    viewModelNikNum.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    // The text watchers currently attached to the two fields, so each can be removed when it changes.
    private android.text.TextWatcher addedFullNameWatcher;
    private android.text.TextWatcher addedNikNumWatcher;
    /* flag mapping
        flag 0 (0x1L): viewModel.nikField
        flag 1 (0x2L): viewModel.nameWatcher
        flag 2 (0x4L): viewModel.nikWatcher
        flag 3 (0x8L): viewModel.nameField
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
