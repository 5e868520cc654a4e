package com.dalveren.app.start;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command's steps (README, "Start"), done on the screen as a finger would: they stand in for the touchscreen
 * and the keys, and add nothing to the app. {@code tap X} (a view by its id name, else by its shown text), {@code type
 * ID TEXT}, {@code back}, {@code wait [seconds]}. A new kind of step is one more case in {@link #run(String, String)}.
 */
final class Steps {
    /** How long the screen must stay the same for {@code wait} to end early. */
    private static final long QUIET_MILLIS = 1500;

    private final Screens screens;

    Steps(Screens screens) {
        this.screens = screens;
    }

    /** The steps of {@code start.steps}: separated by ';', or {@code @file} with one step a line and '#' comments. */
    static List<String> parse(String steps) throws IOException {
        List<String> lines = steps.startsWith("@")
                ? Files.readAllLines(new File(steps.substring(1)).toPath(), StandardCharsets.UTF_8)
                : Arrays.asList(steps.split(";"));
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            String step = line.trim();
            if (!step.isEmpty() && !step.startsWith("#")) {
                out.add(step);
            }
        }
        return out;
    }

    /** Does one step, then lets the main looper run and the screens follow. */
    void run(String step) throws InterruptedException {
        String[] parts = step.split("\\s+", 2);
        run(parts[0], parts.length > 1 ? parts[1] : "");
        screens.sync();
    }

    private void run(String kind, String argument) throws InterruptedException {
        switch (kind) {
            case "tap":
                tap(argument);
                break;
            case "type": {
                String[] idAndText = argument.split("\\s+", 2);
                type(idAndText[0], idAndText.length > 1 ? idAndText[1] : "");
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                waitIdle(argument.isEmpty() ? 5 : Double.parseDouble(argument));
                break;
            case "otp-keys":
                otpKeys();
                break;
            case "allow":
                allow();
                break;
            default:
                throw new IllegalArgumentException("no step " + kind + " (tap, type, back, wait)");
        }
    }

    /**
     * A finger's tap at the middle of the shown part of the view found by id name, else by shown text. A view the layout
     * gives no place on the screen (zero size, outside) or one where no view takes the touch gets a click instead.
     */
    private void tap(String target) {
        View[] found = find(target, false);
        if (found == null) {
            found = find(target, true);
        }
        if (found == null) {
            throw new IllegalStateException("no shown view with the id name or text " + target);
        }
        View view = found[0];
        View window = found[1];
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            if (!view.getGlobalVisibleRect(shown)) {
                click(view, "has no place on the screen");
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        if (!touch(window, now, MotionEvent.ACTION_DOWN, shown)) {
            click(view, "took no touch");
            return;
        }
        touch(window, now, MotionEvent.ACTION_UP, shown);
    }

    private static void click(View view, String why) {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        System.out.println("(the view " + why + ": a click on " + clickable.getClass().getName() + ")");
        clickable.performClick();
    }

    private static boolean touch(View window, long downTime, int action, Rect at) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.exactCenterX(),
                at.exactCenterY(), 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        try {
            return window.dispatchTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    /** The keyboard: the field's text (the EditText inside a wrapper such as CustomRobotoEditText) becomes the text. */
    private void type(String id, String text) {
        View[] found = find(id, false);
        if (found == null) {
            throw new IllegalStateException("no shown view with the id name " + id);
        }
        EditText field = editText(found[0]);
        if (field == null) {
            throw new IllegalStateException(id + " holds no text field");
        }
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.length());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key on the top window: a dialog or popup takes it first, else the activity. */
    private void back() {
        List<View> windows = screens.windows();
        if (windows.isEmpty()) {
            throw new IllegalStateException("no screen to go back from");
        }
        View window = windows.get(windows.size() - 1);
        long now = SystemClock.uptimeMillis();
        boolean taken = window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        taken |= window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        if (!taken && windows.size() == 1) {
            screens.top().onBackPressed();
        }
    }

    /**
     * Lets the app work: the main looper runs as time passes (replies from the servers and other background work
     * arrive) until the screen has stayed the same for a short while or the seconds have passed.
     */
    private void waitIdle(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        long quietSince = System.currentTimeMillis();
        String last = signature();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screens.sync();
            String now = signature();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private String signature() {
        StringBuilder out = new StringBuilder(String.valueOf(screens.top()));
        for (View window : screens.windows()) {
            out.append('|').append(window).append(StartApp.texts(window));
        }
        return out.toString();
    }

    /**
     * The first shown view, topmost window first, whose id name (or, byText, whose text) is the target; with its window.
     */
    private View[] find(String target, boolean byText) {
        List<View> windows = screens.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), target, byText);
            if (found != null) {
                return new View[] {found, windows.get(i)};
            }
        }
        return null;
    }

    private static View find(View view, String target, boolean byText) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byText ? view instanceof TextView && target.equals(String.valueOf(((TextView) view).getText()).trim())
                : target.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target, byText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * {@code otp-keys}: taps on the screen's own digit keys (the bank SDK's keyboard, no text field) the newest code the
     * servers' replacement wrote to its log ("otp: SMS to ...: code N"), as a user reads it from the phone.
     */
    private void otpKeys() throws InterruptedException {
        String code = null;
        try {
            for (String line : java.nio.file.Files.readAllLines(new java.io.File(System.getProperty("appserver.log",
                    "target/appserver.log")).toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
                java.util.regex.Matcher match = java.util.regex.Pattern.compile("^otp: SMS to \\d+: code (\\d+)$").matcher(line);
                if (match.matches()) {
                    code = match.group(1);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the servers' log can't be read: " + e.getMessage());
        }
        if (code == null) {
            throw new IllegalStateException("the servers' log holds no code");
        }
        System.out.println("(the code from the servers' log: " + code + ")");
        View[] keyboard = find("keyboardView", false);
        if (keyboard == null) {
            throw new IllegalStateException("no shown view with the id name keyboardView");
        }
        for (char digit : code.toCharArray()) {
            View key = find(keyboard[0], String.valueOf(digit), true);
            if (key == null) {
                throw new IllegalStateException("no key " + digit + " on the keyboard");
            }
            click(key, "is a key of the screen's keyboard");
            screens.sync();
        }
    }

    /** {@code allow}: the user taps Allow on Android's dialog for the permissions the screen asked for last. */
    private void allow() {
        android.app.Activity activity = screens.top();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("the screen asked for no permission");
        }
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
        System.out.println("(allowed: " + String.join(", ", request.requestedPermissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }
}
