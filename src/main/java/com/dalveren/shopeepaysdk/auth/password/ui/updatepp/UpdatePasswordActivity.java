/*
 * Hosts the PIN change flow in a navigation graph whose start destination is set in code to the
 * first-enter fragment, with the setup bean from the launching intent as start arguments. The
 * binding's toolbar is hidden but still registered as the support action bar for up navigation.
 * Both the title bar's back button and the system back key go to showExitDialog. Back first pops
 * the fragment stack; only on the first screen does it ask for confirmation, and confirming
 * reports code 6 "user cancel" to PasswordManager's updatePasswordCallback, clears it, and
 * finishes.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.updatepp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.EventCodes;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.databinding.ToolbarBinding;
import com.dalveren.shopeepaysdk.auth.password.PasswordManager;
import com.dalveren.shopeepaysdk.auth.password.model.bean.SetupPswBean;
import com.dalveren.ui.component.dialog.ActionDialog;

public class UpdatePasswordActivity extends BaseAuthActivity {

    private ToolbarBinding binding;
    private AppBarConfiguration appBarConfiguration;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The bean is expected under the same key the fragments read from their arguments.
        if (intent == null || !intent.hasExtra("key_set_password_bean")) {
            finish();
        }
        SetupPswBean setupPswBean = (SetupPswBean) intent.getSerializableExtra("key_set_password_bean");

        binding = ToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setVisibility(View.GONE);
        setSupportActionBar(binding.toolbar);

        NavController navController = Navigation.findNavController(this, ViewIds.nav_host_fragment);
        NavGraph graph = navController.getNavInflater().inflate(EventCodes.EVENT_CODE_FINISH);
        // Overrides the graph's own start destination, so the flow opens on the first-enter
        // screen.
        graph.setStartDestination(ViewIds.change_pin_first_enter_fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_set_password_bean", setupPswBean);
        // The bundle passed to setGraph becomes the start fragment's arguments, which is how the
        // first screen gets the bean.
        navController.setGraph(graph, bundle);

        // Only the graph's start destination counts as top level, so the re-enter screen gets an
        // up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        titleBar.setBackClickListener(this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private void onBackClick(View backView) {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, ViewIds.nav_host_fragment);
        // Tries navigating up inside the graph first and falls back to the default handling when
        // that fails.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    private void showExitDialog() {
        NavController navController = Navigation.findNavController(this, ViewIds.nav_host_fragment);
        // The dialog is shown only when popBackStack() returns false. Otherwise back does nothing here.
        if (!navController.popBackStack()) {
            ActionDialog.ActionDialogBuilder actionDialogBuilder = new ActionDialog.ActionDialogBuilder(this);
            actionDialogBuilder.setLayoutType(1);
            actionDialogBuilder.setCenterMessage();
            actionDialogBuilder.setTitle(getString(AuthStringKeys.exit_dialog_title));
            actionDialogBuilder.setMessage(getString(AuthStringKeys.exit_dialog_message));
            // Cancel only closes the dialog and leaves the user on the first screen.
            actionDialogBuilder.setNegativeButtonRes(AuthStringKeys.exit_dialog_cancel, (dialog, which) -> dialog.dismiss());
            actionDialogBuilder.setPositiveButton(getString(AuthStringKeys.exit_dialog_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (PasswordManager.getInstance().updatePasswordCallback != null) {
                        // The cancel is reported once: clearing the callback stops later paths,
                        // such as finishWithResult in the re-enter fragment, from reporting again.
                        PasswordManager.getInstance().updatePasswordCallback.onError(6, "user cancel");
                        PasswordManager.getInstance().updatePasswordCallback = null;
                    }
                    finish();
                }
            });
            actionDialogBuilder.show();
        }
    }

}
