/*
 * Exposes promise-based player controls to JS. Each React method moves to the UI thread, checks
 * the caller's productId with isMatchingReactTag, and then lets ModuleHelper find the
 * RnMmsPlayerContainer with the given view id in the current activity and act on it. Results go
 * back as JSON strings: a DataResponse success or error, or for position and duration a plain
 * object holding the value. When the productId check fails, nothing resolves the promise. getSpeed
 * alone skips that check and reads the shared PlayRate instance.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.navigator.JsonModel;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mmsplayer.player.playerview.rate.PlayRate;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.io.Serializable;

@ReactModule(name = RnMmsPlayerViewModule.NAME)
public class RnMmsPlayerViewModule extends ReactBaseModule<RnMmsPlayerViewModule.ModuleHelper> {
    protected static final String NAME = "SSZMMSPlayerViewModule";

    public RnMmsPlayerViewModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void destroy(int productId, int id, String promiseId, Promise promise) {
        // View lookup and player calls belong on the main thread, so each method posts its work
        // there and returns at once. The promise is settled later from the UI thread.
        UiThreadUtil.runOnUiThread(() -> runDestroy(productId, id, promiseId, promise));
    }

    @ReactMethod
    public void getCurrentPosition(int productId, int id, String promiseId, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> runGetCurrentPosition(productId, id, promiseId, promise));
    }

    @ReactMethod
    public void getDuration(int productId, int id, String promiseId, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> runGetDuration(productId, id, promiseId, promise));
    }

    @ReactMethod
    public void getSpeed(int productId, int id, Promise promise) {
        // Runs without the productId check. The current rate fills all three speed fields; for
        // example, a rate of 800 gives avg, max and min of 800.
        UiThreadUtil.runOnUiThread(() -> promise.resolve(
                DataResponse.success(new RnBandwidthEstimate(PlayRate.getInstance().getRate())).toJson()));
    }

    @ReactMethod
    public void pause(int productId, int id, String promiseId, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> runPause(productId, id, promiseId, promise));
    }

    @ReactMethod
    public void play(int productId, int id, String promiseId, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> runPlay(productId, id, promiseId, promise));
    }

    @ReactMethod
    public void seekTo(int productId, int id, String promiseId, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> runSeekTo(productId, id, promiseId, promise));
    }

    /**
     * When isMatchingReactTag fails, the promise is left unsettled; the same holds in every run
     * method below.
     */
    private void runDestroy(int productId, int id, String promiseId, Promise promise) {
        if (isMatchingReactTag(productId)) {
            // getCurrentActivity can return null. The helper turns that into an error response, or
            // into no response for position and duration.
            Activity activity = getCurrentActivity();
            getHelper().destroyView(activity, id, promiseId, promise);
        }
    }

    private void runGetCurrentPosition(int productId, int id, String promiseId, Promise promise) {
        if (isMatchingReactTag(productId)) {
            Activity activity = getCurrentActivity();
            getHelper().reportCurrentPosition(activity, id, promiseId, promise);
        }
    }

    private void runGetDuration(int productId, int id, String promiseId, Promise promise) {
        if (isMatchingReactTag(productId)) {
            Activity activity = getCurrentActivity();
            getHelper().reportDuration(activity, id, promiseId, promise);
        }
    }

    private void runPause(int productId, int id, String promiseId, Promise promise) {
        if (isMatchingReactTag(productId)) {
            Activity activity = getCurrentActivity();
            getHelper().pauseView(activity, id, promiseId, promise);
        }
    }

    private void runPlay(int productId, int id, String promiseId, Promise promise) {
        if (isMatchingReactTag(productId)) {
            Activity activity = getCurrentActivity();
            getHelper().playView(activity, id, promiseId, promise);
        }
    }

    private void runSeekTo(int productId, int id, String promiseId, Promise promise) {
        if (isMatchingReactTag(productId)) {
            Activity activity = getCurrentActivity();
            getHelper().seekToView(activity, id, promiseId, promise);
        }
    }

    @Override
    public ModuleHelper initHelper(IReactHost iReactHost) {
        return new ModuleHelper();
    }

    /**
     * The constructor copies one rate into all three fields, so min, max and average are always
     * equal.
     */
    private static final class RnBandwidthEstimate extends JsonModel implements Serializable {
        private long avg_speed;
        private long max_speed;
        private long min_speed;

        RnBandwidthEstimate(long rate) {
            avg_speed = rate;
            max_speed = rate;
            min_speed = rate;
        }
    }

    static class ModuleHelper extends ReactBaseModuleHelper {

        /**
         * A null promise is skipped; otherwise done selects the JSON of DataResponse.success or
         * DataResponse.error.
         */
        private static void settle(Promise promise, boolean done) {
            if (null != promise) {
                promise.resolve(done ? DataResponse.success().toJson() : DataResponse.error().toJson());
            }
        }

        void destroyView(Activity activity, int id, String promiseId, Promise promise) {
            MmsPlayerLogger.logDebugTagged("MmsPlayerViewModuleHelper", "destroy " + id + "," + promiseId);
            // Without an activity the view cannot be looked up, so the caller gets an error
            // response.
            if (null == activity) {
                settle(promise, false);
                return;
            }
            RnMmsPlayerContainer mmsPlayerView = ((RnMmsPlayerContainer) activity.findViewById(id));
            if (null != mmsPlayerView) {
                mmsPlayerView.release();
            }
            // Success only means that a view with this id was found and released; a missing view
            // yields an error response.
            settle(promise, null != mmsPlayerView);
        }

        void reportCurrentPosition(Activity activity, int id, String promiseId, Promise promise) {
            MmsPlayerLogger.logDebugTagged("", "getCurrentPosition s " + id + "," + promiseId);
            // Unlike the control methods, a null activity or promise returns with no response at
            // all, so the promise stays pending.
            if (null == activity || null == promise) {
                return;
            }
            RnMmsPlayerContainer mmsPlayerView = ((RnMmsPlayerContainer) activity.findViewById(id));
            if (null != mmsPlayerView) {
                // The position is narrowed to int. A found view resolves a bare object such as
                // {"currentPosition":1500}, while a missing view resolves the DataResponse error
                // JSON, so JS receives two different shapes.
                int currentPosition = (int) mmsPlayerView.getCurrentPosition();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("currentPosition", currentPosition);
                String data = jsonObject.toString();
                MmsPlayerLogger.logDebugTagged("MmsPlayerViewModuleHelper", "getCurrentPosition " + data);
                promise.resolve(data);
            } else {
                promise.resolve(DataResponse.error().toJson());
            }
        }

        void reportDuration(Activity activity, int id, String promiseId, Promise promise) {
            MmsPlayerLogger.logDebugTagged("", "getDuration s " + id + "," + promiseId);
            if (null == activity || null == promise) {
                return;
            }
            RnMmsPlayerContainer mmsPlayerView = ((RnMmsPlayerContainer) activity.findViewById(id));
            if (null != mmsPlayerView) {
                // Same two response shapes as reportCurrentPosition, for example
                // {"duration":60000} when the view is found.
                int duration = (int) mmsPlayerView.getDuration();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("duration", duration);
                String data = jsonObject.toString();
                MmsPlayerLogger.logDebugTagged("MmsPlayerViewModuleHelper", "getDuration " + data);
                promise.resolve(data);
            } else {
                promise.resolve(DataResponse.error().toJson());
            }
        }

        void pauseView(Activity activity, int id, String promiseId, Promise promise) {
            MmsPlayerLogger.logDebugTagged("MmsPlayerViewModuleHelper", "pause " + id + "," + promiseId);
            if (null == activity) {
                settle(promise, false);
                return;
            }
            RnMmsPlayerContainer mmsPlayerView = ((RnMmsPlayerContainer) activity.findViewById(id));
            if (null != mmsPlayerView) {
                // A Throwable from pause is logged and swallowed, and the response is still
                // success because the view was found.
                try {
                    mmsPlayerView.pause();
                } catch (Throwable throwable) {
                    MmsPlayerLogger.logException(throwable, "MmsPlayerViewModuleHelper pause");
                }
            }
            settle(promise, null != mmsPlayerView);
        }

        void playView(Activity activity, int id, String promiseId, Promise promise) {
            MmsPlayerLogger.logDebugTagged("MmsPlayerViewModuleHelper", "play " + id + "," + promiseId);
            if (null == activity) {
                settle(promise, false);
                return;
            }
            RnMmsPlayerContainer mmsPlayerView = ((RnMmsPlayerContainer) activity.findViewById(id));
            if (null != mmsPlayerView) {
                mmsPlayerView.play();
            }
            settle(promise, null != mmsPlayerView);
        }

        void seekToView(Activity activity, int id, String promiseId, Promise promise) {
            MmsPlayerLogger.logDebugTagged("MmsPlayerViewModuleHelper", "seekTo " + id + "," + promiseId);
            if (null == activity) {
                settle(promise, false);
                return;
            }
            // The promiseId argument carries the seek request as JSON; for example,
            // {"seekTime":3000} seeks to 3000. A null promiseId parses to null and leads to an
            // error response.
            JsonObject jsonObject = new Gson().fromJson(promiseId, JsonObject.class);
            RnMmsPlayerContainer mmsPlayerView = ((RnMmsPlayerContainer) activity.findViewById(id));
            if (null != jsonObject && null != mmsPlayerView) {
                mmsPlayerView.seekTo(jsonObject.get("seekTime").getAsInt());
            }
            // Success needs both a parsed JSON object and a found view.
            settle(promise, null != jsonObject && null != mmsPlayerView);
        }
    }
}
