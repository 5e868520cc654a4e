package com.dalveren.app.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command (README, "Start"): starts the app under Robolectric as Android would. Robolectric
 * creates the Application the manifest names and runs its onCreate; then the launcher activity starts
 * (or the given activity class, or the screen a route leads to through the app's own navigator, pushed
 * from the launcher). It prints the texts on screen and saves a PNG of it; then it does the steps ({@link Steps}),
 * printing the screen and saving a numbered PNG after each.
 *
 * <p>{@code main(target, png, steps)}: target is empty (the launcher), an activity class name, or a route as
 * the navigator takes it ({@code n/CHAT_LIST}, {@code rn/...}, an http(s) address); steps as {@link Steps#parse} takes them.
 */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) {
        System.setProperty("start.target", args.length > 0 ? args[0] : "");
        System.setProperty("start.png", args.length > 1 ? args[1] : "target/start.png");
        System.setProperty("start.steps", args.length > 2 ? args[2] : "");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Robolectric's runner with the manifest's content providers created before the Application's {@code onCreate}, as
     * Android does when the process starts (Robolectric leaves them out unless asked): the Facebook SDK's init provider,
     * the crash handler's, the SDK settings'.
     */
    public static class Runner extends RobolectricTestRunner {
        private Object environment;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            installContentProviders(true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            super.finallyAfterTest(method);
            try {
                installContentProviders(false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The environment lives in the sandbox's class loader, so its setter is called by name. */
        private void installContentProviders(boolean install) throws ReflectiveOperationException {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
        }
    }

    /**
     * Runs the start inside Robolectric (a nested class: surefire does not run it as a test), on a screen of the PNG's
     * 480x800, so that touches land where the PNG shows the views.
     */
    @RunWith(Runner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w480dp-h800dp", shadows = ShadowAuthHelper.class,
            instrumentedPackages = "com.dalveren.app.ui.auth.AuthHelper")
    public static class Launch {
        private int toasts;

        @Test
        public void start() throws Exception {
            // A media player used in a state a device refuses reports an error to its listener, as on a device
            ShadowMediaPlayer.setCreateListener((player, shadow) ->
                    shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
            Screens screens = new Screens();
            StartApp.start(screens, System.getProperty("start.target", ""));
            File png = new File(System.getProperty("start.png", "target/start.png"));
            print(screens, png);
            String name = png.getName().replaceFirst("\\.png$", "");
            Steps steps = new Steps(screens);
            int n = 0;
            for (String step : Steps.parse(System.getProperty("start.steps", ""))) {
                n++;
                System.out.println("step " + n + ": " + step);
                steps.run(step);
                print(screens, new File(png.getAbsoluteFile().getParentFile(), String.format("%s-%02d.png", name, n)));
            }
        }

        private void print(Screens screens, File png) throws IOException {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                Toast toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + (toast.getView() != null ? String.join(" ", texts(toast.getView()))
                        : ShadowToast.getTextOfLatestToast()));
            }
            List<View> windows = screens.windows();
            if (windows.isEmpty()) {
                System.out.println("screen: none (the app's last activity finished)");
                return;
            }
            System.out.println("screen: " + screens.top().getClass().getName());
            for (View window : windows) {
                if (window != windows.get(0)) {
                    System.out.println(Screens.windowName(window) + ":");
                }
                for (String text : texts(window)) {
                    System.out.println("  " + text);
                }
            }
            System.out.println("png: " + savePng(windows, png).getPath());
        }
    }

    /** Opens the target as described above and returns the activity on screen. */
    public static Activity start(String target) throws ClassNotFoundException {
        return start(new Screens(), target);
    }

    private static Activity start(Screens screens, String target) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        if (target.isEmpty()) {
            return screens.open(launcherIntent(app));
        }
        if (!isRoute(target)) {
            return screens.open(new Intent().setComponent(new ComponentName(app, target)));
        }
        Activity from = screens.open(launcherIntent(app));
        // The app's own navigator, with the interceptors the app adds (a plug-in's route waits for its install)
        Navigator navigator = ShopeeApplication.get().getComponent().navigator2();
        navigator.push(from, NavigationPath.ofPath(target));
        screens.sync();
        if (screens.top() == from) {
            throw new IllegalArgumentException("no screen for the route " + target);
        }
        return screens.top();
    }

    private static boolean isRoute(String target) {
        return target.contains("/");
    }

    /** The activity the manifest marks MAIN/LAUNCHER (an alias resolves to its target). */
    private static Intent launcherIntent(Application app) {
        PackageManager pm = app.getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return launch.setPackage(null).setComponent(new ComponentName(app, name));
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a window (or any view) shows, in view order. */
    static List<String> texts(View window) {
        List<String> out = new ArrayList<>();
        collect(window, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod) {
                // dots, as drawn: copied through charAt (a transformation's result need not have a toString)
                text = new StringBuilder(((TextView) view).getTransformationMethod().getTransformation(text, view));
            }
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the window at 480x800 into a PNG. */
    public static File savePng(Activity activity, File file) throws IOException {
        return savePng(Collections.singletonList(activity.getWindow().getDecorView()), file);
    }

    /**
     * Draws the activity's window at 480x800 into a PNG, and the dialogs and popups above it where their gravity puts
     * them (Robolectric places no window), the screen dimmed below a dialog that asks for it.
     */
    static File savePng(List<View> windows, File file) throws IOException {
        View decor = windows.get(0);
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, 480, 800), params.x,
                    params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
