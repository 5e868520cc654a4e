package com.dalveren.app.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's activity stack for the start command, kept as Android's activity manager keeps it (Robolectric starts no
 * activity by itself): every activity the app starts is created and resumed on top with its intent, one that finished
 * is destroyed and the one below resumed, with the result of {@code startActivityForResult} delivered back to the
 * activity that asked. NEW_TASK|CLEAR_TASK empties the stack first; CLEAR_TOP returns to the activity of that class.
 */
final class Screens {

    /** One activity on the stack, with the request that started it (request code -1: no result asked). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent request;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent request, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** The top activity is made again as Android does on a change of the device's configuration (it was turned). */
    void recreateTop() {
        stack.get(stack.size() - 1).controller.recreate();
        sync();
    }

    /** The activity on top, or null once the app's task is empty. */
    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Opens the intent's activity on top (the start's first screen), then follows what the app does. */
    Activity open(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        try {
            push(Class.forName(name).asSubclass(Activity.class), intent, intent, null, -1);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException(name + " is not in the build (build/include.txt) yet", e);
        }
        sync();
        return top();
    }

    /**
     * Runs the main looper, then starts what the app asked to start and removes what finished, until nothing more
     * changes.
     */
    void sync() {
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            if (!startRequested() && !removeFinished()) {
                return;
            }
        }
        throw new IllegalStateException("the app keeps starting and finishing activities");
    }

    /** The activities started since the last look, in the order they were started (Robolectric hands out the last first). */
    private boolean startRequested() {
        Activity caller = top();
        if (caller == null) {
            return false;
        }
        ShadowActivity shadow = Shadows.shadowOf(caller);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            shadow.getNextStartedActivity();
            started.add(next);
        }
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult next : started) {
            launch(next.intent, caller, next.requestCode);
        }
        return !started.isEmpty();
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        if (found == null || !app.getPackageName().equals(found.activityInfo.packageName)) {
            System.out.println("outside the app (not opened): " + intent);
            return;
        }
        ActivityInfo info = found.activityInfo;
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("not in the build (not opened): " + name);
            return;
        }
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.size() - 1, false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            int at = indexOf(type);
            if (at >= 0) {
                while (stack.size() > at + 1) {
                    remove(stack.size() - 1, false);
                }
                if (!singleTop) {
                    remove(at, false);
                }
            }
        }
        Activity top = top();
        if (top != null && top.getClass() == type && singleTop) {
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
            if (top.isResumed()) {
                controller.pause();
            } else {
                controller.restart();
            }
            controller.newIntent(intent).resume().postResume().topActivityResumed(true);
            return;
        }
        push(type, new Intent(intent).setComponent(new ComponentName(app, name)), intent, caller, requestCode);
    }

    private int indexOf(Class<? extends Activity> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    /** The one on top pauses, the new one is created and resumed, then the one below stops. */
    private void push(Class<? extends Activity> type, Intent intent, Intent request, Activity caller, int requestCode) {
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.activity().isResumed()) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, caller, request, requestCode));
        controller.setup();
        if (below != null && !below.activity().isFinishing()) {
            below.controller.stop();
        }
    }

    /** Removes every activity that finished; the top one's result goes to its caller and the one below resumes. */
    private boolean removeFinished() {
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().isFinishing()) {
                remove(i, true);
                removed = true;
            }
        }
        return removed;
    }

    private void remove(int at, boolean resumeBelow) {
        Entry entry = stack.remove(at);
        Activity activity = entry.activity();
        boolean wasTop = at == stack.size();
        if (activity.isResumed()) {
            entry.controller.pause();
        }
        if (resumeBelow && entry.requestCode >= 0 && isOnStack(entry.caller)) {
            ShadowActivity finished = Shadows.shadowOf(activity);
            Shadows.shadowOf(entry.caller).receiveResult(entry.request, finished.getResultCode(), finished.getResultIntent());
        }
        if (wasTop && resumeBelow && !stack.isEmpty()) {
            Activity below = top();
            if (!below.isFinishing()) {
                stack.get(stack.size() - 1).controller.restart().resume().postResume().topActivityResumed(true);
            }
        }
        if (!activity.isDestroyed()) {
            entry.controller.stop().destroy();
        }
    }

    private boolean isOnStack(Activity activity) {
        for (Entry entry : stack) {
            if (entry.activity() == activity) {
                return true;
            }
        }
        return false;
    }

    /**
     * The windows of the top screen, bottom first: the activity's own, then the dialogs and popups it shows in the order
     * they were added (Android's window list).
     */
    List<View> windows() {
        Activity top = top();
        List<View> out = new ArrayList<>();
        if (top == null) {
            return out;
        }
        View decor = top.getWindow().getDecorView();
        out.add(decor);
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            if (root != decor && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE
                    && activityOf(root.getContext()) == top) {
                out.add(root);
            }
        }
        return out;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** What a window above the activity is: the dialog's class, or the popup's window. */
    static String windowName(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return "dialog " + dialog.getClass().getName();
            }
        }
        return "window " + root.getClass().getName();
    }
}
