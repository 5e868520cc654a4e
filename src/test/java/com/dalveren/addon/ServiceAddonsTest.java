package com.dalveren.addon;

import static org.junit.Assert.assertTrue;

import com.dalveren.addon.firebase_perf.impl.FirebasePerfDefault;
import com.dalveren.addon.phonenumber.bridge.react.RNPhoneNumberModule;
import com.dalveren.addon.phonenumber.impl.PhoneNumberServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ServiceAddonsTest {

    private final AddonHost host = new AddonHost();

    /** GAPhoneNumber.requestPhoneNumber answers a local mobile number in international form. */
    @Test
    public void phoneNumberIsFormattedInternationally() {
        Retrofit unused = new Retrofit.Builder().baseUrl("http://localhost/").build();
        RNPhoneNumberModule module = host.module(
                new PhoneNumberServiceImpl(host.activity, unused, false, "ID").createReactPackage(), "GAPhoneNumber");

        module.requestPhoneNumber("{\"phone_number\":\"0812 3456 7890\"}", host.promise());
        String answer = String.valueOf(host.resolved);
        assertTrue(answer, answer.contains("\"error\":0") && answer.contains("+62") && answer.contains("812"));

        module.requestPhoneNumber("{}", host.promise());
        assertTrue(String.valueOf(host.resolved), String.valueOf(host.resolved).contains("\"error\":4"));
    }

    /** The page starts a trace and adds a metric to it by the id it got back; unknown ids are refused. */
    @Test
    public void pageTracesPerformance() throws Exception {
        host.loadPage(new FirebasePerfDefault().createWebModules(host.activity));
        String started = host.callFromPage("startFirebaseTrace", "{\"traceName\":\"checkout\",\"useNameAsId\":false}");
        String traceId = com.google.gson.JsonParser.parseString(started).getAsJsonObject().getAsJsonObject("responseData")
                .getAsJsonObject("data").get("traceId").getAsString();
        assertTrue(traceId, traceId.startsWith("checkout"));

        String metric = host.callFromPage("putFirebaseTraceMetric", "{\"traceId\":\"" + traceId + "\",\"metricName\":\"items\",\"metricValue\":3}");
        assertTrue(metric, metric.contains("\"error\":0"));
        String unknown = host.callFromPage("putFirebaseTraceMetric", "{\"traceId\":\"cart\",\"metricName\":\"items\",\"metricValue\":1}");
        assertTrue(unknown, unknown.contains("Trace ID not found"));
    }
}
