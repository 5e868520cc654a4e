/*
 * Closes the login screen and broadcasts a LoginSuccess event on the default EventBus. A single
 * shared instance keeps a weak reference to the activity given to setActivity.
 * postLoginSuccessEvent hides that activity's loading view, finishes it, then posts the event, and
 * loginRunable runs the same method as a fallback.
 */
package com.dalveren.bke.lib.compactmodule.util;

import android.app.Activity;

import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.event.LoginSuccess;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LoginUtil {

    public static final String TAG = LoginUtil.class.getSimpleName();

    /**
     * Holder idiom: the instance is created when get first touches this class.
     */
    public static class SingletonHolder {
        public static final LoginUtil instance  = new LoginUtil();
    }
    public static LoginUtil get() {
        return SingletonHolder.instance;
    }

    /**
     * Held weakly so the activity can still be garbage collected; null until setActivity is
     * called.
     */
    public WeakReference<Activity> activity = null;

    /**
     * When the pushFromNative method is not called in time，
     * the login success event still need to send.
     */
    public final Runnable loginRunable = new Runnable() {
        @Override
        public void run() {
            LogFacade.error(TAG, "Auto post loginSuccess event when the pushFromNative has not be called in time.");
            postLoginSuccessEvent();
        }
    };

    public void postLoginSuccessEvent() {
        LogFacade.debug(TAG, "postLoginSuccessEvent");
        // If no activity was set, or it has already been collected, only the event is posted.
        if (activity != null && activity.get() != null) {
            Activity ac = activity.get();
            if (ac instanceof SeabankActivity) {
                ((SeabankActivity) ac).hideLoading();
            }
            ac.finish();
        }
        // Posted in every case, after any stored activity has been finished.
        EventBus.getDefault().post(new LoginSuccess());
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
