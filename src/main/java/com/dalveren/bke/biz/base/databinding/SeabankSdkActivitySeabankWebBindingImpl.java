/*
 * Binds the root RelativeLayout, the progress bar and the web view from the inflated layout into
 * three slots, and tracks pending work in a dirty-flag word guarded by the instance lock. The view
 * model is stored when set, but no view expression reads it, so executing bindings only clears the
 * flags.
 */
package com.dalveren.bke.biz.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.base.BR;
import com.dalveren.bke.biz.base.webview.SeabankWebViewModel;
import com.dalveren.co.R;

public class SeabankSdkActivitySeabankWebBindingImpl extends SeabankSdkActivitySeabankWebBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots; slot 0 is left for the root, which is why mapBindings below
     * is sized for 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.wv_webview, 2);
    }

    // views
    public final RelativeLayout mboundView0;
    /**
     * Nonzero means a rebind is pending; it starts with all bits set until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    /**
     * Binds the given root view.
     *
     * @param bindingComponent The binding component
     * @param root             The root
     */
    public SeabankSdkActivitySeabankWebBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SeabankSdkActivitySeabankWebBindingImpl(DataBindingComponent bindingComponent, View root,
                                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1], (WebView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel variable id; any other id is reported as not
        // handled.
        if (BR.viewModel == variableId) {
            setViewModel((SeabankWebViewModel) variable);
        } else {
            variableSet = false;
            return variableSet;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SeabankWebViewModel viewModel) {
        // Stores the model without marking bindings dirty or requesting a rebind.
        this.mViewModel = viewModel;
    }
}
