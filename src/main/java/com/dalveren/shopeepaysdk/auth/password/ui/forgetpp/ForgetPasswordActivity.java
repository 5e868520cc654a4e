/*
 * Hosts the forgot-password navigation flow. It reads the ForgetPasswordBean from the launching
 * intent, picks the graph's start destination from the bean's verification type and hands the bean
 * to that destination as its argument. The back press and the title bar's back button move back
 * through the graph. Once nothing is left to pop, the flow reports a user cancel to
 * PasswordManager's callback and the activity closes.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalveren.shopeepaysdk.auth.EventCodes;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.databinding.ToolbarBinding;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;

public class ForgetPasswordActivity extends BaseAuthActivity {

    private NavController navController;
    private AppBarConfiguration actionBarConfiguration;

    private ToolbarBinding binding;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the bean there is nothing to route on, so the activity closes at once and builds
        // no views.
        if (intent == null || !intent.hasExtra("key_forget_password_bean")) {
            finish();
            return;
        }

        ForgetPasswordBean bean = (ForgetPasswordBean) intent.getSerializableExtra(
                "key_forget_password_bean");
        binding = ToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setVisibility(View.GONE);
        setSupportActionBar(binding.toolbar);

        navController = Navigation.findNavController(this, ViewIds.navHostFragment);

        NavGraph graph = navController.getNavInflater().inflate(EventCodes.EVENT_CODE_START);

        // The start destination depends on the verification type
        switch (bean.verificationType) {
            // Type 2 starts at the OTP step and type 3 at the KYC step; any other type keeps the
            // start destination set in the inflated graph.
            case 2:
                graph.setStartDestination(ViewIds.otpStartDestination);
                break;
            case 3:
                graph.setStartDestination(ViewIds.kycStartDestination);
        }

        Bundle arguments = new Bundle();
        // The fragments read the bean back from their arguments under this same key.
        arguments.putSerializable("key_forget_password_bean", bean);
        navController.setGraph(graph, arguments);

        actionBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupActionBarWithNavController(this, navController, actionBarConfiguration);
        titleBar.setBackClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        cancelPasswordFlow();
    }

    private void cancelPasswordFlow() {
        NavController controller = navController;
        // popBackStack returns false when there is no earlier destination, and only then does back
        // end the whole flow.
        boolean moved = controller.popBackStack();

        if (!moved) {
            PasswordManager manager = PasswordManager.getInstance();
            // The callback gets error code 6 and is then cleared, so a later cancel cannot report
            // it a second time.
            if (manager.forgetPasswordCallback != null) {
                manager.forgetPasswordCallback.onError(6, "user cancel");
                manager.forgetPasswordCallback = null;
            }

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        cancelPasswordFlow();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same controller and top-level configuration set up in
        // initView.
        return NavigationUI.navigateUp(Navigation.findNavController(this, ViewIds.navHostFragment), actionBarConfiguration)
               || super.onSupportNavigateUp();
    }

}
