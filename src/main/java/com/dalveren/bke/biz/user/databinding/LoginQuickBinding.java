/*
 * Binds the quick-login layout, which has views but no bound expressions. mapBindings fills seven
 * slots (the root at 0 and six id-only views at 1 to 6), and the base class keeps references to
 * them. With no observable slots, executeBindings has nothing to apply and only clears the dirty
 * bits. setViewModel keeps nothing.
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

public class LoginQuickBinding extends LoginQuickBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_login_title, 1);
        sViewsWithIds.put(R.id.tv_login_sub_title, 2);
        sViewsWithIds.put(R.id.ll_verify_login, 3);
        sViewsWithIds.put(R.id.verify_code_view, 4);
        sViewsWithIds.put(R.id.warning_tips, 5);
        sViewsWithIds.put(R.id.user_keyboard, 6);
    }

    // 脏位标记
    public long dirtyFlags = -1L;

    public LoginQuickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the tagged root at 0 plus the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public LoginQuickBinding(DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // Zero observable slots, so no updateRegistration slot exists for onFieldChange to report.
        super(bindingComponent, root, 0
                // elements
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.dalveren.bke.biz.user.widget.UserKeyboardView) bindings[6]
                , (com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // initialize components
        rootLayout.setTag(null);
        // invalidateAll replaces the initial -1 with 0x2, so hasPendingBindings reports work until
        // the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * 该布局没有被观察的字段，不需要处理变化。
     */
    @Override
    public boolean onFieldChange(int index, Object target, int arg2) {
        return false;
    }

    /**
     * 进行数据绑定逻辑变量之间值的设置。
     */
    @Override
    public void executeBindings() {

        // Clearing the bits is all a rebind does here; afterwards hasPendingBindings returns
        // false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // 该布局不使用 viewModel
    public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.login
                                     .LoginQuickViewModel Viewmodel) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.viewModel is accepted and reported as set even though setViewModel discards it. Any
        // other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
