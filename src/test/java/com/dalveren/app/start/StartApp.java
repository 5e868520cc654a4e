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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.routing.NavigationRouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): starts the app under Robolectric as Android would. Robolectric
 * creates the Application the manifest names and runs its onCreate; then the launcher activity starts
 * (or the given activity class, or the screen a route leads to through the app's own navigator, pushed
 * from the launcher). It prints the texts on screen and saves a PNG of it.
 *
 * <p>{@code main(target, png)}: target is empty (the launcher), an activity class name, or a route as
 * the navigator takes it ({@code n/CHAT_LIST}, {@code rn/...}, an http(s) address).
 */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) {
        System.setProperty("start.target", args.length > 0 ? args[0] : "");
        System.setProperty("start.png", args.length > 1 ? args[1] : "target/start.png");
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

    /** Runs the start inside Robolectric (a nested class: surefire does not run it as a test). */
    @RunWith(Runner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void start() throws IOException, ClassNotFoundException {
            Activity screen = StartApp.start(System.getProperty("start.target", ""));
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : texts(screen)) {
                System.out.println("  " + text);
            }
            File png = savePng(screen, new File(System.getProperty("start.png", "target/start.png")));
            System.out.println("png: " + png.getPath());
        }
    }

    /** Opens the target as described above and returns the activity on screen. */
    public static Activity start(String target) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        if (target.isEmpty()) {
            return open(launcherIntent(app));
        }
        if (!isRoute(target)) {
            return open(new Intent().setComponent(new ComponentName(app, target)));
        }
        Activity from = open(launcherIntent(app));
        Navigator navigator = Navigator.create(NavigationRouter.getInstance(), null);
        navigator.push(from, NavigationPath.ofPath(target));
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new IllegalArgumentException("no screen for the route " + target);
        }
        return open(next);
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

    private static Activity open(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException(name + " is not in the build (build/include.txt) yet", e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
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
