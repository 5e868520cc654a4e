package com.dalveren.react.sdk.bridge.modules.ui.googlepay;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayModuleTest {

    private Activity host;
    private ReactApplicationContext context;
    private GooglePayModule module;
    private Object resolved;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(host.getApplication());
        context.onHostResume(host);
        module = new GooglePayModule(context, 3, 33);
    }

    private PromiseImpl promise() {
        return new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected");
    }

    /** The payment sheet's answer, an activity result under the module's request code, settles the page's promise. */
    @Test
    public void paymentAnswerComesBackUnderItsRequestCode() {
        module.requestPayment("{\"requestJson\":{\"apiVersion\":2}}", promise());

        context.onActivityResult(host, 34, Activity.RESULT_CANCELED, null);
        assertNull(resolved);

        context.onActivityResult(host, 33, Activity.RESULT_CANCELED, null);
        assertTrue(String.valueOf(resolved), String.valueOf(resolved).contains("cancelled"));
    }

    /** A request without the Google Pay JSON is answered with an error at once. */
    @Test
    public void missingRequestJsonIsAnError() {
        module.isReadyToPay("{}", promise());

        assertTrue(String.valueOf(resolved), String.valueOf(resolved).contains("requestJson is missing"));
    }
}
