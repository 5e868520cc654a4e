package androidx.emoji.text;

import android.content.Context;

/**
 * Stand-in for the app's emoji-compat set-up, which R8 placed in androidx.emoji.text and shrank to
 * {@code k.e}; the seller-support cards call {@code init(context, environment)} before making a
 * view. The androidx.emoji library it configures is not in the build and nothing in the set draws
 * through EmojiCompat, so the set-up only records, once per process, the application context and
 * the environment (test, uat, staging, live) it was made for; later calls keep the first.
 */
public final class EmojiCompatSetup {

    private static Context context;
    private static String environment;

    private EmojiCompatSetup() {
    }

    public static synchronized void init(Context ctx, String env) {
        if (context != null || ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        environment = env;
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }

    public static synchronized String getEnvironment() {
        return environment;
    }
}
