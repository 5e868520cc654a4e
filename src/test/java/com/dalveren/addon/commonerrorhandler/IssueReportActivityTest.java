package com.dalveren.addon.commonerrorhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dalveren.addon.AddonHost;
import com.dalveren.addon.commonerrorhandler.bridge.react.RNCommonErrorHandlerModule;
import com.dalveren.addon.commonerrorhandler.impl.data.ReportRepository;
import com.dalveren.addon.commonerrorhandler.impl.ui.IssueReportActivity;
import com.dalveren.addon.commonerrorhandler.impl.ui.file.UploadStatus;
import com.dalveren.addon.commonerrorhandler.impl.ui.view.DialogSelectableOption;
import com.dalveren.co.R;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A page's JS crash offers the issue report, which uploads the crash text and sends the user's report. */
@RunWith(RobolectricTestRunner.class)
public class IssueReportActivityTest {

    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void theCrashReportUploadsTheCrashTextAndSendsTheUsersChoices() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ServiceRouter.getInstance().register(ReportRepository.class,
                new ReportRepository("http://127.0.0.1:" + server.getAddress().getPort() + "/report/"));
        AddonHost host = new AddonHost();
        RNCommonErrorHandlerModule module = host.module(new CommonErrorHandlerInitializer().createReactPackage(), "CommonErrorHandler");

        module.showJSCrashError("{\"message\":\"TypeError: cart is undefined\"}", host.promise());
        AddonHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AddonHost.idle();
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        IssueReportActivity screen = Robolectric.buildActivity(IssueReportActivity.class, started).setup().get();
        waitFor(() -> screen.getFileList().getItemCount() == 2 && screen.getFileList().get(0).getStatus() == UploadStatus.UPLOADED);

        DialogSelectableOption type = screen.findViewById(R.id.issueTypeSelection);
        assertEquals("Error message", type.getSelected());
        ((DialogSelectableOption) screen.findViewById(R.id.issueFeatureSelection)).select("Cart and checkout");
        ((EditText) screen.findViewById(R.id.etFeedback)).setText("Crashed after adding a voucher");
        screen.findViewById(R.id.tvReport).performClick();
        waitFor(screen::isFinishing);

        assertTrue(received.get(0), received.get(0).matches("(?s)/report/feedback/\\d+/files .*TypeError: cart is undefined.*"));
        JsonObject report = JsonParser.parseString(received.get(1).substring("/report/feedback ".length())).getAsJsonObject();
        assertEquals("Cart and checkout", report.get("feature").getAsString());
        assertEquals("Error message", report.get("issue_type").getAsString());
        assertEquals("Crashed after adding a voucher", report.get("feedback").getAsString());
        assertEquals("TypeError: cart is undefined", report.get("error_message").getAsString());
        assertEquals("[1]", report.get("file_ids").toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            AddonHost.idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
