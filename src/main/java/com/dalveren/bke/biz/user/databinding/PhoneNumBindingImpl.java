/*
 * Keeps a phone-number edit field in two-way sync with the phone2 ObservableField on
 * PhoneNumViewModel, and sets the field's hint from a string resource. The view model setter, the
 * phone2 callback and invalidateAll each set one bit in mDirtyFlags (0x2, 0x1 and 0x4) and request
 * a rebind. executeBindings takes the bits and updates the field. Typing flows back through
 * phoneNumberAttrChanged into phone2, whose change marks 0x1 and rebinds the same text.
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

public class PhoneNumBindingImpl extends AbstractPhoneNumBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 8 are found by id; slot 0 (the root) and slot 1 (the bound phone field) come
        // from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_enter_phone_number_title, 2);
        sViewsWithIds.put(R.id.tv_enter_phone_number_desc, 3);
        sViewsWithIds.put(R.id.user_phone_rl, 4);
        sViewsWithIds.put(R.id.ic_phone, 5);
        sViewsWithIds.put(R.id.v_transparent, 6);
        sViewsWithIds.put(R.id.tv_contract, 7);
        sViewsWithIds.put(R.id.btn_set_phone_number, 8);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public PhoneNumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public PhoneNumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for phone2; the views go in the base constructor's parameter order,
        // so slot numbers do not follow argument position.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (com.dalveren.bke.biz.user.widget.PhoneNumEditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[6]
            );
        this.phoneEdit.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Swaps the all-ones initializer value for 0x4, which the next pass uses to set the hint
        // and install the inverse listener once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel ViewModel) {
        // viewModel is the superclass field that both executeBindings and phoneNumberAttrChanged
        // read.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside mask 0x7, so replacing the view model re-reads phone2 and
            // re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, and it holds phone2.
        switch (localFieldId) {
            case 0 :
                return onChangePhoneNumber(fieldId);
        }
        return false;
    }
    public final boolean onChangePhoneNumber(int fieldId) {
        // Only BR._all, the id an ObservableField reports on set, marks 0x1; the true result makes
        // the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear under the lock, so bits set during the pass trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel viewModel = this.viewModel;

        // 0x7 is every bit, so any dirty source re-reads phone2. Example: a new view model sets
        // 0x2; 0x7 & 0x2 is nonzero, so slot 0 moves to the new phone2 and its value becomes the
        // text.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    viewModelPhoneNumber = viewModel.phone2;
                }
                // A null view model or a null phone2 unregisters slot 0, and the field text is set
                // to null.
                updateRegistration(0, viewModelPhoneNumber);


                if (viewModelPhoneNumber != null) {
                    viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                }
        }
        // Initial pass only: the hint gets one leading space, and the inverse listener is
        // installed once because it reads viewModel when an edit happens.
        if ((dirtyFlags & 0x4L) != 0) {

            java.lang.String stringValue0 = phoneEdit.getResources().getString(R.string.seabank_sdk_field_enter_mobile_number);
            phoneEdit.setHint(" " + stringValue0);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneNumberAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setText skips a value equal to what the field already shows, so the round trip from
            // typing neither loops nor resets the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneNumberGet);
        }
    }
    /**
     * Built by the instance initializer before the constructor body runs, so it exists for the
     * first pass. Each edit copies the field's text into phone2; with no view model or no phone2
     * the edit is dropped.
     */
    public androidx.databinding.InverseBindingListener phoneNumberAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone2
            //         is viewModel.phone2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel viewModel = PhoneNumBindingImpl.this.viewModel;
            // viewModel.phone2
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
            // viewModel.phone2 != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneNumber = viewModel.phone2;

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    viewModelPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone2
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
