package com.dalveren.app.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.webkit.WebView;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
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

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.StandardCopyOption;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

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
            case "sleep":
                sleep(Double.parseDouble(argument));
                break;
            case "picture":
                picture(argument);
                break;
            case "tap-desc":
                tapDescribed(argument);
                break;
            case "rotate":
                rotate();
                break;
            case "push":
                push(argument);
                break;
            case "push-token":
                pushToken(argument);
                break;
            case "tap-notification":
                tapNotification(argument);
                break;
            case "open":
                open(argument);
                break;
            case "otp":
                otp(argument);
                break;
            case "link":
                link(argument);
                break;
            case "otp-keys":
                otpKeys();
                break;
            case "allow":
                allow();
                break;
            case "notify":
                notifyApp(argument);
                break;
            case "shutter":
                shutter(argument);
                break;
            default:
                throw new IllegalArgumentException("no step " + kind + " (tap, type, back, wait, sleep, picture, tap-desc, rotate, push, push-token, tap-notification, open, otp, link, otp-keys, allow, notify, shutter)");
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
                || target.equals(String.valueOf(view.getContentDescription())) // an icon button: what a screen reader says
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

    // ---- push, routes and links: Firebase's client, the notification tray and other apps

    /** How long a push step waits for the app's push service and its notification. */
    private static final long PUSH_MILLIS = 15000;

    /** The notifications printed so far (a chat thread's update is a new object under the same id). */
    private final Set<Notification> seenNotifications = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The app's services bound so far, by the action of the bind. */
    private final Map<String, ServiceController<? extends Service>> boundServices = new HashMap<>();

    /** When the last service the app started stopped (or the step began). */
    private long lastServiceRun;

    /**
     * {@code push JSON}: Firebase's client hands the app a message: the message's data (a JSON object; a value that is
     * no string goes as its JSON text) in the extras of the c2dm RECEIVE broadcast, which the app's Firebase receiver
     * passes on to its messaging service. Prints the notifications the app posts.
     */
    private void push(String json) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "start").putExtra("google.message_id", "start-" + System.currentTimeMillis());
        for (Map.Entry<String, JsonElement> field : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            message.putExtra(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        serveBinds("com.google.firebase.MESSAGING_EVENT");
        app.sendBroadcast(message);
        if (!runServicesUntil(() -> printNewNotifications() > 0)) {
            System.out.println("(no notification within " + PUSH_MILLIS / 1000 + " s)");
        }
    }

    /**
     * {@code push-token [TOKEN]}: Firebase's client hands the app a new registration token (a made-up one without
     * TOKEN), wrapped as Firebase sends it to its receiver, which passes it on to the app's messaging service.
     */
    private void pushToken(String token) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (token.isEmpty()) {
            token = "start-token-" + Long.toHexString(System.nanoTime());
        }
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token);
        serveBinds("com.google.firebase.MESSAGING_EVENT");
        app.sendBroadcast(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setClassName(app, "com.google.firebase.iid.FirebaseInstanceIdReceiver")
                .putExtra("wrapped_intent", newToken));
        System.out.println("push token: " + token);
        runServicesUntil(() -> System.currentTimeMillis() - lastServiceRun > QUIET_MILLIS);
    }

    /**
     * Android's part: the services of the app it was asked to start are created and given their start, each until it
     * stops itself (as the messaging service does when its work is done), then destroyed; until the app has done what
     * the step waits for (false: not within the time).
     */
    private boolean runServicesUntil(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + PUSH_MILLIS;
        lastServiceRun = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
                if (found == null || !app.getPackageName().equals(found.serviceInfo.packageName)) {
                    System.out.println("outside the app (not started): " + intent);
                    continue;
                }
                Class<? extends Service> type;
                try {
                    type = Class.forName(found.serviceInfo.name).asSubclass(Service.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("not in the build (not started): " + found.serviceInfo.name);
                    continue;
                }
                System.out.println("service: " + type.getName() + " (" + intent.getAction() + ")");
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create()
                        .startCommand(0, 1);
                while (!Shadows.shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                controller.destroy();
                lastServiceRun = System.currentTimeMillis();
            }
        }
        return true;
    }

    /**
     * Android's part for a bind: the app's service that takes the action is created once, and its binder goes to the
     * app's own binds with that action (the messaging client binds to the service to hand it a message or a token).
     */
    private void serveBinds(String action) {
        Application app = RuntimeEnvironment.getApplication();
        if (boundServices.containsKey(action)) {
            return;
        }
        Intent bind = new Intent(action).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveService(bind, 0);
        if (found == null) {
            throw new IllegalStateException("no service of the app takes " + action);
        }
        ServiceController<? extends Service> controller;
        try {
            controller = Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), bind)
                    .create();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(found.serviceInfo.name + " is not in the build", e);
        }
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, found.serviceInfo.name), controller.get().onBind(bind));
        boundServices.put(action, controller);
    }

    /** Prints the notifications posted since the last look; returns how many. */
    private int printNewNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int count = 0;
        for (StatusBarNotification posted : Shadows.shadowOf(manager).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (seenNotifications.add(notification)) {
                count++;
                Bundle extras = notification.extras;
                boolean summary = (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
                System.out.println("notification " + posted.getId() + (summary ? " (group summary)" : "") + ": "
                        + extras.getCharSequence(Notification.EXTRA_TITLE, "") + " | "
                        + extras.getCharSequence(Notification.EXTRA_TEXT, "")
                        + (extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT) != null
                        ? " | " + extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT) : ""));
            }
        }
        return count;
    }

    /**
     * {@code tap-notification [TEXT]}: a finger on the newest notification in the tray (one whose title or text
     * holds TEXT): its content intent is sent, as the system UI does.
     */
    private void tapNotification(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : Shadows.shadowOf(manager).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            String shown = notification.extras.getCharSequence(Notification.EXTRA_TITLE, "") + " "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT, "");
            if (notification.contentIntent != null && shown.contains(text)
                    && (newest == null || posted.getPostTime() >= newest.getPostTime())) {
                newest = posted;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no notification in the tray to tap" + (text.isEmpty() ? "" : " with " + text));
        }
        try {
            newest.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException("the notification's intent was cancelled", e);
        }
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
    }

    /**
     * {@code open ROUTE [JSON]}: the app's navigator (with the app's interceptors, as StartApp's route start) opens the
     * route from the screen on top, with the JSON object as the push's data.
     */
    private void open(String argument) {
        String[] routeAndData = argument.split("\\s+", 2);
        String route = routeAndData[0];
        Activity from = screens.top();
        if (from == null) {
            throw new IllegalStateException("no screen to open " + route + " from");
        }
        ShopeeApplication.get().getComponent().navigator2().pushWithData(from, NavigationPath.ofPath(route),
                routeAndData.length > 1 ? JsonParser.parseString(routeAndData[1]).getAsJsonObject() : new JsonObject());
        screens.sync();
        printWebPages();
    }

    /**
     * {@code picture FILE}: the picture becomes one of the device's pictures: copied into its Pictures folder and listed
     * by its media store (a provider of the "media" authority stands in for Android's), and the device's gallery (the
     * activity that answers an app's ACTION_GET_CONTENT or ACTION_PICK of images) hands back the latest one placed, as a
     * user's pick in it would.
     */
    private void picture(String path) {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IllegalStateException("no picture file " + path);
        }
        Application app = RuntimeEnvironment.getApplication();
        if (DevicePictures.pictures.isEmpty()) {
            Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
            ComponentName gallery = new ComponentName(app.getPackageName(), DeviceGallery.class.getName());
            ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
            packages.addActivityIfNotPresent(gallery);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_GET_CONTENT);
            filter.addAction(Intent.ACTION_PICK);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                filter.addDataType("image/*");
                packages.addIntentFilterForActivity(gallery, filter);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File placed = new File(pictures, source.getName());
        try {
            Files.copy(source.toPath(), placed.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        DevicePictures.pictures.add(placed);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DevicePictures.pictures.size());
        Shadows.shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(placed);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        System.out.println("picture: " + placed + " is " + uri);
    }

    /** The device's media store, as far as the pictures placed by the steps: _id is the place in the list, from 1. */
    public static final class DevicePictures extends ContentProvider {
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = pictures.size(); i >= 1; i--) {
                File file = pictures.get(i - 1);
                String last = uri.getLastPathSegment();
                long only = last != null && last.matches("\\d+") ? Long.parseLong(last) : -1; // -1: the whole collection
                if (only > 0 && only != i) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = column(columns[c], i, file);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static Object column(String name, int id, File file) {
            switch (name) {
                case MediaStore.MediaColumns._ID:
                    return id;
                case MediaStore.MediaColumns.DATA:
                    return file.getAbsolutePath();
                case MediaStore.MediaColumns.DISPLAY_NAME:
                    return file.getName();
                case MediaStore.MediaColumns.MIME_TYPE:
                    return mimeType(file);
                case MediaStore.MediaColumns.SIZE:
                    return file.length();
                case MediaStore.MediaColumns.DATE_ADDED:
                case MediaStore.MediaColumns.DATE_MODIFIED:
                    return file.lastModified() / 1000;
                case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                    return Environment.DIRECTORY_PICTURES;
                default:
                    return null;
            }
        }

        private static String mimeType(File file) {
            return file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        }

        @Override
        public String getType(Uri uri) {
            long id = ContentUris.parseId(uri);
            return id >= 1 && id <= pictures.size() ? mimeType(pictures.get((int) id - 1)) : null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            long id = ContentUris.parseId(uri);
            if (id < 1 || id > pictures.size()) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            return ParcelFileDescriptor.open(pictures.get((int) id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException("the steps place the pictures");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's gallery: the user picks the latest picture placed by the steps. */
    public static final class DeviceGallery extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int id = DevicePictures.pictures.size();
            setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            finish();
        }
    }

    /** {@code tap-desc X}: a finger's tap on the shown view whose content description is X (an icon with no id or text). */
    private void tapDescribed(String description) {
        List<View> windows = screens.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = described(windows.get(i), description);
            if (found != null) {
                found.performClick();
                return;
            }
        }
        throw new IllegalStateException("no shown view described as " + description);
    }

    private static View described(View view, String description) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (description.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** {@code sleep S}: S seconds pass, on the clock and for the app's main looper (its delayed work runs), however quiet. */
    private void sleep(double seconds) throws InterruptedException {
        for (long left = (long) (seconds * 1000); left > 0; left -= 100) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screens.sync();
        }
    }

    /** {@code rotate}: the device is turned sideways and back; the screen on top is made again each time, as Android does. */
    private void rotate() {
        for (String orientation : new String[] {"+land", "+port"}) {
            RuntimeEnvironment.setQualifiers(orientation);
            screens.recreateTop();
        }
    }

    /**
     * {@code otp ID [captcha]}: types into the field the newest code the servers' replacement wrote to its log (its SMS,
     * or with {@code captcha} the captcha's text), as a user reads it from the phone or the picture.
     */
    private void otp(String argument) {
        String[] idAndKind = argument.split("\\s+");
        java.util.regex.Pattern line = java.util.regex.Pattern.compile(idAndKind.length > 1 && idAndKind[1].equals("captcha")
                ? "^captcha \\S+ for .*: (\\S+)$" : "^otp: SMS to \\d+: code (\\d+)$");
        String code = null;
        try {
            for (String logLine : Files.readAllLines(new File(System.getProperty("appserver.log", "target/appserver.log"))
                    .toPath(), StandardCharsets.UTF_8)) {
                java.util.regex.Matcher match = line.matcher(logLine);
                if (match.matches()) {
                    code = match.group(1);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("the servers' log can't be read: " + e.getMessage());
        }
        if (code == null) {
            throw new IllegalStateException("the servers' log holds no such code");
        }
        System.out.println("(the code from the servers' log: " + code + ")");
        type(idAndKind[0], code);
    }

    /**
     * {@code link URL}: another app (a browser, a chat app) opens the address: a VIEW intent the app's manifest
     * takes (its own scheme), else the app's entry for links from outside (ProxyActivity: Android's link verification
     * for the site's host is not here); with no screen of the app shown, the link starts it anew.
     */
    private void link(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveActivity(view, 0);
        view.setClassName(app, found != null ? found.activityInfo.name : "com.dalveren.app.ui.proxy.ProxyActivity");
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (screens.top() == null) {
            try {
                screens.open(view);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        } else {
            app.startActivity(view);
        }
        screens.sync();
        printWebPages();
    }

    /** The address each web view of the top screen loads, and the bridge objects its page can call. */
    private void printWebPages() {
        for (View window : screens.windows()) {
            for (WebView web : webViews(window, new ArrayList<>())) {
                Map<String, Object> bridge = ReflectionHelpers.getField(Shadows.shadowOf(web), "javascriptInterfaces");
                System.out.println("web page: " + Shadows.shadowOf(web).getLastLoadedUrl() + " (bridge: "
                        + String.join(", ", bridge.keySet()) + ")");
            }
        }
    }

    private static List<WebView> webViews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                webViews(group.getChildAt(i), out);
            }
        }
        return out;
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

    /**
     * {@code notify EVENT JSON}: a web page posts the event to the app (as its bridge hands it to the app's processors);
     * for pages whose script the tree lacks, e.g. the sub-account sign-in page's notifyDidFinishToBLogin with its nonce.
     */
    private void notifyApp(String argument) {
        String[] eventAndData = argument.split("\\s+", 2);
        boolean known = com.dalveren.app.web.WebRegister.process(eventAndData[0],
                JsonParser.parseString(eventAndData.length > 1 ? eventAndData[1] : "{}"));
        if (!known) {
            throw new IllegalStateException("the app has no processor of " + eventAndData[0]);
        }
    }

    /**
     * {@code shutter FILE}: a tap on the bank camera's shutter, then the JPEG FILE as the shot the camera hands back
     * (Robolectric's camera2 session completes no frame and fills no image reader: this step stands in for that).
     */
    private void shutter(String path) {
        tap("iv_take");
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) screens.top())
                .getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.dalveren.bke.lib.media.imagepicker.fragment.CameraFragment) {
                com.dalveren.bke.lib.media.imagepicker.camera.CameraPreview2 camera =
                        org.robolectric.util.ReflectionHelpers.getField(fragment, "camera");
                try {
                    ((com.dalveren.bke.lib.media.imagepicker.fragment.CameraActionListener) camera.callback)
                            .onPictureTaken(Files.readAllBytes(new File(path).toPath()));
                } catch (IOException e) {
                    throw new IllegalStateException("no picture file " + path, e);
                }
                return;
            }
        }
        throw new IllegalStateException("no camera on the screen");
    }
}
