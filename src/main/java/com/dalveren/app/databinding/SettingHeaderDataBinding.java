/*
 * Binding for a settings header that exposes a title TextView and a nested row binding typed as
 * ItemBaseDataBinding, both fixed at construction. It also holds three protected values for a
 * subclass to set and bind.
 */
package com.dalveren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.myaccount.v2.AccountSettingsView;
import com.dalveren.app.util.Navigator;

abstract public class SettingHeaderDataBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ItemBaseDataBinding header;
    protected Navigator dataHelper;
    protected SettingConfigStore settingStore;
    protected AccountSettingsView accountController;

    protected SettingHeaderDataBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, ItemBaseDataBinding header) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.header = header;
    }
}
