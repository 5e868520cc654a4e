package com.dalveren.addon;

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHandler;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule;
import com.dalveren.addon.dynamicfeatures.proto.GetCombinedDownloadSessionStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener;
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatus;
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener;
import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.databridge.impl.AbstractDataBridge;
import com.dalveren.addon.databridge.impl.DataBridgeHandler;
import com.dalveren.addon.databridge.proto.BridgeResult;
import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.addon.datapoint.proto.IDataPointProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.authentication.AuthenticationApi;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.authentication.bridge.react.RNLoginModule;
import com.dalveren.addon.authentication.proto.LoginRequest;
import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.firebase_perf.impl.FirebasePerfDefault;
import com.dalveren.addon.phonenumber.bridge.react.RNPhoneNumberModule;
import com.dalveren.addon.phonenumber.impl.PhoneNumberServiceImpl;
import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo;
import com.dalveren.addon.socialaccount.SocialAccountCallback;
import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.addon.socialaccount.SocialAccountType;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl;
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccount;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** GALogin.showLoginScreen: a React page's sign-in opens the login screen; coming back signed out answers 2. */
    @Test
    public void reactPageSignInOpensTheLogin() {
        List<String> logins = new ArrayList<>();
        RNLoginModule module = host.module(new AuthenticationPackage(new AuthenticationApi() {
            @Override public boolean isAvailable() { return true; }
            @Override public boolean isLoggedIn() { return false; }
            @Override public void login(android.app.Activity activity, LoginRequest request) { logins.add("login"); }
            @Override public void logout() { }
        }).createReactPackage(), "GALogin");

        module.showLoginScreen(AddonHost.TAG, "{\"hideSignup\":true}", host.promise());
        assertEquals(List.of("login"), logins);
        assertNull(host.resolved);

        module.onActivityResult(host.activity, 1, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("{\"error\":2}", host.resolved);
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

    /** Without a Google account holding the YouTube scope, the account reads as unlinked, not as an error. */
    @Test
    public void youtubeAccountWithoutScopeIsUnlinked() {
        SocialAccountController linked = new SocialAccountController() {
            @Override public void login(SocialAccountType type, SocialAccountCallback callback) {
                callback.onSuccess(new LinkedSocialAccountInfo("42", null, null));
            }
            @Override public String getAccessToken(LinkedSocialAccountInfo info) { return "another account"; }
        };
        List<DataResponse2<YoutubeAccount>> answers = new ArrayList<>();
        new YoutubeAccountImpl(host.activity, linked).getProvider().getAccountInfo(answers::add);
        assertEquals(1, answers.size());
        assertEquals(DataResponse2.SUCCESS, answers.get(0).getError());
        assertNull(answers.get(0).getData().getAccountId());
    }

    /** A page posts data under a key and reads it back; a key that holds nothing fails. */
    @Test
    public void pageDataIsKeptByKey() throws Exception {
        host.loadPage(new DataBridgePackage(new AbstractDataBridge(new DataBridgeHandler()) {
            @Override public void transformText(com.dalveren.addon.databridge.proto.TextTransformRequest request, ResultCallback callback) {
                callback.onResult(new BridgeResult.Failure(1, "unused"));
            }
        }) { }.createWebBridge(host.activity));
        String posted = host.callFromPage("postData", "{\"key\":\"cart\",\"data\":\"3 items\"}");
        assertTrue(posted, posted.contains("\"error\":0"));
        String read = host.callFromPage("getData", "{\"key\":\"cart\"}");
        assertTrue(read, read.contains("\"error\":0") && read.contains("3 items"));
        String missing = host.callFromPage("getData", "{\"key\":\"wishlist\"}");
        assertTrue(missing, missing.contains("no data for wishlist"));
    }

    /** The page's getRNBundleStatus reaches the app's dynamic-features handler, and its answer reaches the page. */
    @Test
    public void pageReadsBundleStatusFromTheHandler() throws Exception {
        List<String> asked = new ArrayList<>();
        DynamicFeaturesHolder.INSTANCE.setProvider((DynamicFeaturesHandler) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DynamicFeaturesHandler.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    if (method.getName().equals("checkModuleStatus")) {
                        List<RNBundleStatus> bundles = new ArrayList<>();
                        for (Object name : (List<?>) args[0]) {
                            bundles.add(new RNBundleStatus((String) name, 0));
                        }
                        ((RNBundleStatusListener) args[1]).onResponse(DataResponse2.success(new GetRNBundleStatusResponse(bundles)));
                    }
                    return null;
                }));
        host.loadPage(DynamicFeaturesHolder.INSTANCE.createWebBridge(host.activity));
        String answer = host.callFromPage("getRNBundleStatus", "{\"bundleNames\":[\"home\"]}");
        assertEquals(java.util.Collections.singletonList("checkModuleStatus"), asked);
        assertTrue(answer, answer.contains("\"bundleName\":\"home\"") && answer.contains("\"error\":0"));
    }

    /** A React page's combined download that waits for the user's confirmation asks it for its session. */
    @Test
    public void combinedDownloadConfirmsItsSession() throws Exception {
        List<Object> installs = new ArrayList<>();
        DynamicFeaturesHolder.INSTANCE.setProvider((DynamicFeaturesHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DynamicFeaturesHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestInstall")) installs.add(args[1]);
                    if (method.getName().equals("startDownloadSession")) {
                        ((ModulesAndRnResponseListener) args[5]).onResponse(DataResponse2.success(
                                new GetCombinedDownloadSessionStatusResponse(31, 0, null, null, 8, 8, 1, null, null)));
                    }
                    return null;
                }));
        Object emitter = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DeviceEventManagerModule.RCTDeviceEventEmitter.class}, (proxy, method, args) -> null);
        Field catalyst = ReactContext.class.getDeclaredField("mCatalystInstance");
        catalyst.setAccessible(true);
        catalyst.set(host.react, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CatalystInstance.class}, (proxy, method, args) -> method.getName().equals("getJSModule")
                        ? emitter : method.getReturnType() == boolean.class ? false : null));
        new RNDynamicFeaturesModule(host.react).downloadDFModulesAndRNBundles(
                "{\"moduleNames\":[\"live\"],\"bundleNames\":[\"live\"],\"progress\":1}", host.promise());
        assertEquals(Collections.singletonList(31), installs);
    }

    /** A page asks for a data point no handler serves: it gets an error for that type back. */
    @Test
    public void pageGetsAnErrorForAnUnservedDataPoint() throws Exception {
        host.loadPage(new DataPointPackage(new IDataPointProvider() {
            @Override protected List<DataPointHandler> getProviders() { return new ArrayList<>(); }
        }).createWebPackage(host.activity));
        String answer = host.callFromPage("startDataCollection", "{\"contentTypes\":[\"location\"]}");
        assertTrue(answer, answer.contains("\"contentType\":\"location\"") && answer.contains("\"error\":1"));
    }
}
