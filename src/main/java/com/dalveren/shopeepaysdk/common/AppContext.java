/*
 * Process-wide holder of one Context: getInstance returns the single instance, and getContext
 * returns null until setContext has stored one.
 */
package com.dalveren.shopeepaysdk.common;

import android.content.Context;

public class AppContext {

    public static AppContext getInstance() {
        return AppContext.SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created once, on first use.
     */
    private static final class SingletonHolder {
        private static final AppContext instance = new AppContext();
    }


    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private AppContext() {}


}
