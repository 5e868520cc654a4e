/*
 * Declares the binding for a form with two edit fields, fullNameEdit and nikNumEdit, and a start
 * button, and holds the view model that a subclass binds to them. The constructor receives every
 * view found in the layout but keeps only the button and the two edit fields as public fields. The
 * binding component, root view and observable-slot count go to the base class.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public abstract class FacialUserInfoBinding extends ViewDataBinding {
    /**
     * Assign through setViewModel in the subclass, which also flags the change and requests a
     * rebind; writing this field directly does neither.
     */
    @Bindable
    public FacialUserInfoViewModel mViewModel;
    @NonNull
    public final Button btnStartFacialVerification;
    @NonNull
    public final DBTextInputEditText fullNameEdit;
    @NonNull
    public final TextInputEditText nikNumEdit;

    public FacialUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BkeTextInputLayout bkeFullName
        , BkeTextInputLayout bkeNikNum
        , Button btnStartFacialVerification
        , DBTextInputEditText fullNameEdit
        , TextInputEditText nikNumEdit
        , LinearLayout llVrifycodeDes
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartFacialVerification = btnStartFacialVerification;
        this.fullNameEdit = fullNameEdit;
        this.nikNumEdit = nikNumEdit;
    }
}
