package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.dalveren.addon.clipboard.ClipboardPlugin;
import com.dalveren.addon.clipboard.bridge.react.RNClipboardModule;
import com.dalveren.addon.cookies.bridge.react.RNCookieModule;
import com.dalveren.addon.cookies.impl.ForwardingCookieProvider;
import com.dalveren.addon.imagepicker.ImageDataResult;
import com.dalveren.addon.imagepicker.ImagePickResult;
import com.dalveren.addon.imagepicker.ImagePicker;
import com.dalveren.addon.imagepicker.ImagePickerData;
import com.dalveren.addon.imagepicker.ImagePickerPackage;
import com.dalveren.addon.installedchecker.bridge.react.RNAppInstalledCheckerModule;
import com.dalveren.addon.installedchecker.impl.PackageCheckerImpl;
import com.dalveren.addon.networkinfo.bridge.react.RNNetworkInfoModule;
import com.dalveren.addon.networkinfo.impl.NetworkInfoImpl;
import com.dalveren.addon.screen.bridge.react.RNDeviceScreenModule;
import com.dalveren.addon.screen.impl.ScreenControllerImpl;
import com.dalveren.addon.shake.impl.SensorShakeBridgeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.List;

import kotlin.coroutines.Continuation;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddonsTest {

    private final AddonHost host = new AddonHost();

    /** GAClipboard.copyText hands the text to the host's clipboard provider. */
    @Test
    public void copyTextPutsTextOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardPlugin plugin = new ClipboardPlugin(text -> {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        }) { };
        RNClipboardModule module = host.module(plugin.createReactPackage(), "GAClipboard");

        module.copyText(0, "{\"text\":\"order 42\"}", host.promise());
        assertEquals("order 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("{\"error\":0}", host.resolved);

        module.copyText(0, "{}", host.promise());
        assertEquals("{\"error\":1,\"errorMessage\":\"\"}", host.resolved);
    }

    /** GANetworkInfo.getNetworkInfo and the page's getNetworkInfo both report a Wi-Fi network. */
    @Test
    public void networkInfoReportsWifiToReactAndPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        NetworkInfoImpl addon = new NetworkInfoImpl();

        RNNetworkInfoModule module = host.module(addon.createReactPackage(), "GANetworkInfo");
        module.getNetworkInfo(host.promise());
        assertTrue(String.valueOf(host.resolved), String.valueOf(host.resolved).contains("\"networkType\":1"));

        host.loadPage(addon.createWebBridge(host.activity));
        String answer = host.callFromPage("getNetworkInfo", "{}");
        assertTrue(answer, answer.contains("\"responseId\":\"cb\"") && answer.contains("\"networkType\":1"));
    }

    /** AppInstalledChecker.isAppInstalled asks the package manager; the page needs a name. */
    @Test
    public void installedCheckerAnswersFromPackageManager() throws Exception {
        PackageCheckerImpl addon = new PackageCheckerImpl();
        RNAppInstalledCheckerModule module = host.module(addon.createReactPackage(), "AppInstalledChecker");
        module.isAppInstalled(0, "{\"packageName\":\"" + host.activity.getPackageName() + "\"}", host.promise());
        assertEquals("{\"error\":0}", host.resolved);
        module.isAppInstalled(0, "{\"packageName\":\"com.example.absent\"}", host.promise());
        assertEquals("{\"error\":1,\"errorMessage\":\"\"}", host.resolved);

        host.loadPage(addon.createWebPackage(host.activity));
        String answer = host.callFromPage("isAppInstalled", "{\"packageName\":\"\"}");
        assertTrue(answer, answer.contains("Package name is empty"));
    }

    /** GADeviceScreen.setBrightness changes the screen's window; out-of-range values are refused. */
    @Test
    public void setBrightnessChangesTheWindow() {
        RNDeviceScreenModule module = host.module(new ScreenControllerImpl().createReactPackage(), "GADeviceScreen");
        module.setBrightness(AddonHost.TAG, "{\"brightness\":0.25}", host.promise());
        AddonHost.idle();
        assertEquals(0.25f, host.activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("{\"error\":0}", host.resolved);

        module.setBrightness(AddonHost.TAG, "{\"brightness\":2}", host.promise());
        AddonHost.idle();
        assertTrue(String.valueOf(host.resolved), String.valueOf(host.resolved).contains("between 0.0 to 1.0"));
        assertEquals(0.25f, host.activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    /** The page starts shake detection; a shake of the accelerometer reaches it as SHAKE_EVENT. */
    @Test
    public void pageHearsAShake() throws Exception {
        SensorManager sensors = (SensorManager) host.activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        host.loadPage(new SensorShakeBridgeFactory().createBridge(host.activity));

        String answer = host.callFromPage("startShakeDetection", "{\"sensitivity\":11}");
        assertTrue(answer, answer.contains("\"error\":0"));
        for (int i = 0; i < 20; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setTimestamp(i * 25_000_000L)
                    .setValues(new float[] {30f, 0f, 0f}).build());
        }
        AddonHost.idle();
        assertTrue(host.lastPageMessage(), host.lastPageMessage().contains("SHAKE_EVENT"));
    }

    /** GACookies.setCookie stores a cookie for the URL; getCookies reads it back by name. */
    @Test
    public void cookiesAreSetAndRead() {
        RNCookieModule module = new RNCookieModule(host.react, new ForwardingCookieProvider(host.react));
        module.setCookie("https://shop.example.com/", "{\"cookie\":\"SPC_U=42; Path=/\"}", host.promise());
        waitForAnswer();
        assertEquals("{\"status\":1}", host.resolved);

        module.getCookies("https://shop.example.com/cart", host.promise());
        waitForAnswer();
        assertEquals("{\"SPC_U\":\"42\"}", host.resolved);
    }

    /** The page opens a file in the add-on's folder, writes it, and reads it back line by line. */
    @Test
    public void pageWritesAndReadsAFile() throws Exception {
        java.io.File dir = new java.io.File(host.activity.getCacheDir(), "web_files");
        dir.mkdirs();
        host.loadPage(new com.dalveren.addon.file.impl.RelativeDirFileModule(dir.getPath()).createWebModules(host.activity));

        String writer = fileId(host.callFromPage("openFile", "{\"fileName\":\"notes.txt\",\"accessMode\":2}"));
        assertTrue(host.callFromPage("writeToFile", "{\"id\":\"" + writer + "\",\"data\":\"first\\nsecond\"}").contains("\"error\":0"));
        host.callFromPage("closeFile", "{\"id\":\"" + writer + "\"}");

        String reader = fileId(host.callFromPage("openFile", "{\"fileName\":\"notes.txt\",\"accessMode\":0}"));
        String line = host.callFromPage("readLineFromFile", "{\"id\":\"" + reader + "\"}");
        assertTrue(line, line.contains("first") && !line.contains("second"));

        String outside = host.callFromPage("openFile", "{\"fileName\":\"../escape.txt\",\"accessMode\":2}");
        assertTrue(outside, outside.contains("\"error\":1"));
        assertTrue(!new java.io.File(dir.getParentFile(), "escape.txt").exists());
    }

    /** A pick the picker fails still answers the page (no images), so the page's call ends. */
    @Test
    public void failedPickAnswersThePage() throws Exception {
        host.loadPage(new ImagePickerPackage(new FailingPicker()) { }.createWebBridge(host.activity));
        String answer = host.callFromPage("pickImage", "{}");
        assertTrue(String.valueOf(answer), answer != null && answer.contains("\"responseId\":\"cb\""));
    }

    /** A device picker that fails every pick. */
    static class FailingPicker implements ImagePicker {
        @Override public Object pickImages(Activity activity, ImagePickerData options,
                Continuation<? super ImagePickResult<? extends List<ImageDataResult>>> cont) {
            return new ImagePickResult.Error("no access");
        }
        @Override public Object saveBitmap(Bitmap bitmap, int quality, Continuation<? super String> cont) { return null; }
        @Override public Object getRecentImage(Context context, int maxSize, Continuation<? super ImagePickResult<ImageDataResult>> cont) { return null; }
        @Override public Object loadThumbnail(Uri uri, int width, int height, Continuation<? super Bitmap> cont) { return null; }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public Object saveImageFromUri(Uri uri, int width, int height, int quality, Continuation<? super String> cont) { return null; }
    }

    private static String fileId(String pageMessage) {
        return com.google.gson.JsonParser.parseString(pageMessage).getAsJsonObject()
                .getAsJsonObject("responseData").getAsJsonObject("data").get("id").getAsString();
    }

    private void waitForAnswer() {
        for (int i = 0; i < 100 && host.resolved == null; i++) {
            AddonHost.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
