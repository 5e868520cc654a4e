package com.dalveren.app.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.co.R;
import com.dalveren.design.edittext.CustomRobotoEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the screen tests share: signing in through the servers' replacement, waiting on the main looper, the texts shown. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /** Connects to the replacement (app.tcp.host/port) and signs in on the sign-in screen, as LoginScreenTest does. */
    public static void signIn(String user, String password) throws InterruptedException {
        // The sign-in screen's Facebook button needs an app id and runs none of the SDK's tasks.
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setApplicationId("1");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        NetworkManager.get().reconnect();
        waitFor(() -> NetworkManager.get().isConnected());
        logIn(user, password);
    }

    /** Types the user and password on a new sign-in screen, taps Log in and waits for the screen to close. */
    public static void logIn(String user, String password) throws InterruptedException {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((CustomRobotoEditText) login.findViewById(R.id.edtLoginId)).getEditText().setText(user);
        ((CustomRobotoEditText) login.findViewById(R.id.edtPassword)).getEditText().setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (the server answers on its own threads).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first shown text view under {@code view} with the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Forgets the React graph an earlier test's app left in the process (over that app's stores): a page whose graph
     * is built over ReactApplication's takes this app's.
     */
    public static void dropTheReactGraph() throws ReflectiveOperationException {
        Field instance = ReactApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
