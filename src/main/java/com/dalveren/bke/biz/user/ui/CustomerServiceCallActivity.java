/*
 * Shows a single call button whose click is handed, along with this activity, to the view model's
 * onCallClicked, and sets the customer service title.
 */
package com.dalveren.bke.biz.user.ui;

import android.os.Bundle;
import android.view.View;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.AbstractCustomerServiceCallBinding;
import com.dalveren.bke.biz.user.viewmodel.CustomerServiceCallViewModel;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

public class CustomerServiceCallActivity
        extends BaseMvvmActivity<AbstractCustomerServiceCallBinding, CustomerServiceCallViewModel>
        implements SeabankClickListener {

    public static final String TAG = CustomerServiceCallActivity.class.getSimpleName();

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_customer_service_call;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.btn_call_now).setOnClickListener(this);
        setTitle(R.string.seabank_sdk_title_activity_customer_service);
    }

    @Override
    public void onSeabankClick(View v) {
        // Only the call button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_call_now) {
            viewModel.onCallClicked(this);
        }
    }
}
