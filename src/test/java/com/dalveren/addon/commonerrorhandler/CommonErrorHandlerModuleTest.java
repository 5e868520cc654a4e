package com.dalveren.addon.commonerrorhandler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalveren.addon.AddonHost;
import com.dalveren.addon.commonerrorhandler.bridge.react.RNCommonErrorHandlerModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A React page hands its errors to the common error handler add-on through its module. */
@RunWith(RobolectricTestRunner.class)
public class CommonErrorHandlerModuleTest {

    private final AddonHost host = new AddonHost();
    private final CommonErrorHandlerInitializer addon = new CommonErrorHandlerInitializer();
    private final RNCommonErrorHandlerModule module = host.module(addon.createReactPackage(), "CommonErrorHandler");

    @Test
    public void aNetworkErrorDialogAnswersThePageWithTheButtonChosen() {
        module.showDialog("{\"dialogType\":0}", host.promise());
        AddonHost.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals("Network error", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddonHost.idle();
        assertEquals("{\"error\":0,\"data\":{\"button\":1}}", host.resolved);
    }

    @Test
    public void retryRunsTheActionRegisteredForThePageUntilItIsCleaned() {
        List<String> done = new ArrayList<>();
        addon.component.handler.registerAction("a1", new CommonErrorHandler.Action() {
            @Override public void goBack(Activity activity) { done.add("back"); }
            @Override public void retry() { done.add("retry"); }
        });

        module.retryOnCurrentPage("{\"actionId\":\"a1\"}", host.promise());
        module.goBackToPreviousPage("{\"actionId\":\"a1\"}", host.promise());
        AddonHost.idle();
        module.cleanActions("{\"actionId\":\"a1\"}", host.promise());
        module.retryOnCurrentPage("{\"actionId\":\"a1\"}", host.promise());
        AddonHost.idle();

        assertEquals(List.of("retry", "back"), done);
    }
}
