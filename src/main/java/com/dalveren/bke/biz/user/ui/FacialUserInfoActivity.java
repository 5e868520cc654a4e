/*
 * Form screen for starting facial verification. It parses the intent extras into the view model,
 * and each time the view model's inputEvent fires it re-checks isFormValid to enable or disable
 * the start button. A click on that button submits the form through the view model with this
 * activity.
 */
package com.dalveren.bke.biz.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;
import com.dalveren.bke.biz.user.databinding.FacialUserInfoBinding;
import com.dalveren.bke.biz.user.viewmodel.FacialUserInfoViewModel;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;

public class FacialUserInfoActivity extends BaseMvvmActivity<FacialUserInfoBinding, FacialUserInfoViewModel>
        implements SeabankClickListener {

    public static final String TAG = FacialUserInfoActivity.class.getSimpleName();

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_facial_user_info;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setTheme() {
        // Overrides the base class theme hook to apply this screen's own theme.
        setTheme(R.style.SeabankSdk_Theme_Shopee_Material);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The screen handles these views' clicks in onSeabankClick.
        findViewById(R.id.btn_start_facial_verification).setOnClickListener(this);
        setTitle(R.string.seabank_sdk_title_activity_facial_verification);
        // The view model needs the extras before the input observer is attached.
        viewModel.parseBundle(getIntent().getExtras());
        viewModel.events.inputEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                updateButton();
            }

            public void updateButton() {
                // The button's enabled state is recomputed from the whole form on every input
                // change, not from the changed value alone.
                binding.btnStartFacialVerification.setEnabled(viewModel.isFormValid());
            }
        });
    }

    @Override
    public void onSeabankClick(View v) {
        if (v.getId() == R.id.btn_start_facial_verification) {
            // Submitting is left to the view model, which is given this activity.
            viewModel.submitForm(this);
        }
    }
}
