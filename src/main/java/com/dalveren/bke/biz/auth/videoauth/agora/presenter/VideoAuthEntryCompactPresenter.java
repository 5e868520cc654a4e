/*
 * Runs the waiting screen of a queued video-verification call. It reads the wait and pop-up
 * settings from the launching intent and registers a queue listener with AgoraVideoAuthManager.
 * Once camera and microphone permissions are granted, it either polls the queue or enqueues a new
 * call. A StaticHandler schedules three messages that share the presenter's counters: repeated
 * wait pop-ups, their dismissal, and a final timeout dialog. When the manager reports a matched
 * call, the presenter cancels those messages, routes to the live-call page and finishes the
 * current activity, with a ringing notification as a fallback when the SDK reports ready. init
 * must run first, because it creates the handler that every scheduling method uses.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.presenter;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthServiceCompactActivity;
import com.dalveren.bke.biz.auth.videoauth.agora.AgoraVideoAuthManager;
import com.dalveren.bke.biz.auth.videoauth.agora.iview.IWaitingView;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraDequeueResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraVideoCallResp;
import com.dalveren.bke.biz.auth.videoauth.network.VideoAuthRequests;
import com.dalveren.bke.biz.base.mvp.BasePresenter;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.AppConfigChanged;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.react.sdk.util.GsonUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter behind IWaitingView; the view must stay attached while server and queue callbacks
 * arrive, since those callbacks call getView() without a null check.
 */
public class VideoAuthEntryCompactPresenter extends BasePresenter<IWaitingView> {

    public static final String TAG = "VideoAuthEntryCompactPresenter";
    public static final int WHAT_SHOW = 1000;
    public static final int WHAT_HIDE = 1001;
    public static final int WHAT_ESTIMATE_TIMEOUT = 1002;

    /**
     * 是否通话排队
     */
    public boolean hasInQueued = false;
    /**
     * Starts from the intent, is replaced by each enqueue response, and is only ever raised by
     * queue poll results.
     */
    public int estimatedWaitTimeMinute;
    /*超时等待时间，单位：分钟*/
    public int remainingWaitingMinute = 60;
    /*弹窗出现时间间隔，单位：分钟*/
    public int popUpIntervalMinute = 10;
    /*弹窗持续时间，单位：分钟*/
    public int popUpDurationMinute = 1;


    /**
     * Created lazily by playMp3 and set back to null by stopMedia, so each ringing episode can
     * build a fresh player.
     */
    public MediaPlayer mediaPlayer;
    public Disposable mDisposable;
    /**
     * Number of wait pop-ups still to be scheduled; showDialogCount schedules one only while this
     * is above zero and decrements it each time.
     */
    public int count = 0;
    /**
     * Created in init; every scheduling method dereferences it, so none of them may run before
     * init.
     */
    public Handler handler;
    public String mApplicationId;
    /**
     * Gates fetchQueue: polling starts only after this is set, and a non-empty message in a queue
     * result clears it.
     */
    public boolean mFetchQueueIng = false;
    /**
     * Set when the overall wait times out; onResume reads it to choose the flag it posts on the
     * event bus.
     */
    public boolean hasShowTimeout = false;
    /**
     * Guards the match handler so that only the first matched-call result routes to the call page.
     */
    public boolean hasGotoVideoCall = false;
    /**
     * Stays true until VideoAuthServiceCompactActivity is created after a match; the delayed
     * ringing steps check it before acting. It is volatile because lifecycle callbacks and posted
     * runnables both read and write it.
     */
    public volatile boolean videocallPageNotCreated = true;
    /**
     * Reported by hasDequeSuccess; it is set either by a successful dequeue response or by a
     * matched call.
     */
    public boolean mHasDeque = false;

    /**
     * Request code passed to requestPermissions when camera or microphone access is missing.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 101;
    public static String[] PERMISSIONS_REQUEST = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    /**
     * Notification id of the incoming-call notification, used both to post it and to cancel it.
     */
    public int highPNId = 1111;
    /**
     * Used both as the builder's channel id and as the id of the channel created on Android 8.0
     * and later.
     */
    public String inboundCallChannelId = "002";

    /**
     * Order matters: the handler is created and the queue listener registered before any enqueue
     * or poll, so no result can arrive before the listener exists. With a null intent, no timeout
     * is scheduled and the view is not updated, but the listener and the permission path still
     * run.
     */
    public void init(Intent intent, String applicationId) {
        hasShowTimeout = false;
        mApplicationId = applicationId;
        handler = new StaticHandler(this);
        if (intent != null) {
            hasInQueued = intent.getBooleanExtra("hasInQueued", false);
            boolean hasAppointment = intent.getBooleanExtra("hasAppointment", false);
            estimatedWaitTimeMinute = intent.getIntExtra("estimatedWaitTimeMinute", 0);
            // A zero from the intent is replaced with the default, which keeps popUpIntervalMinute
            // non-zero for the modulo and division below.
            popUpIntervalMinute = intent.getIntExtra("popUpIntervalMinute", popUpIntervalMinute);
            if (popUpIntervalMinute == 0) {
                popUpIntervalMinute = 10;
            }
            popUpDurationMinute = intent.getIntExtra("popUpDurationMinute", 1);
            if (popUpDurationMinute == 0) {
                popUpDurationMinute = 1;
            }
            remainingWaitingMinute = intent.getIntExtra("remainingWaitingMinute", 60);
            if (remainingWaitingMinute == 0) {
                remainingWaitingMinute = 60;
            }
            int displayCount = 0;
            // Example: 60 minutes remaining with a 10 minute interval gives 6 slots and a count of
            // 5, so pop-ups come at minutes 10 to 50 and none is due in the same minute as the
            // timeout. If the interval does not divide the wait, the count is the wait divided by
            // the interval instead: 65 / 10 = 6.
            if (remainingWaitingMinute % popUpIntervalMinute == 0) {
                displayCount = remainingWaitingMinute / popUpIntervalMinute;
                if (displayCount > 0) {
                    count = displayCount - 1;
                } else {
                    // Reached only when the exact quotient is not positive, for example a negative
                    // wait from the intent. The count then comes from the pop-up duration instead
                    // of the interval.
                    count = remainingWaitingMinute / popUpDurationMinute;
                }
            } else {
                count = remainingWaitingMinute / popUpIntervalMinute;
            }
            LogFacade.debugFormatted(TAG, "init params is [hasInQueued: %s], [estimatedWaitTimeMinute: %s], [popUpIntervalMinute: %s], [popUpDurationMinute: %s], [remainingWaitingMinute: %s]", hasInQueued, estimatedWaitTimeMinute, popUpIntervalMinute, popUpDurationMinute, remainingWaitingMinute);
            // The delay is an int product in milliseconds, so it stays positive only for waits up
            // to 35,791 minutes.
            handler.sendEmptyMessageDelayed(WHAT_ESTIMATE_TIMEOUT, remainingWaitingMinute * 1000 * 60);
            // A queue number of -1 is passed until a real queue size arrives from the server or
            // the poll.
            getView().updateQueueNum(-1, estimatedWaitTimeMinute);
            // The schedule container is shown only when the intent does not flag an existing
            // appointment.
            getView().updateScheduleContainer(!hasAppointment);
        }
        LogFacade.debugFormatted(TAG, "applicationId is: %s and hasInQueued is %s", mApplicationId, hasInQueued);
        // A single listener receives every queue outcome from the manager: a matched call, no
        // agent available, or a poll result.
        AgoraVideoAuthManager.getInstance().addQueueListener(new AgoraVideoAuthManager.QueueCallback() {
            @Override
            public void result(String channelId, String url, String token, String pendingPickDuration) {
                LogFacade.debugFormatted(TAG, "goto video call %s", channelId);
                // Set before the guard, so repeated match results still mark the call as leaving
                // the queue even though only the first one navigates.
                mHasDeque = true;
                if (hasGotoVideoCall) return;
                hasGotoVideoCall = true;
                // Pending pop-up, hide and timeout messages are dropped so that no dialog appears
                // over the call page.
                if (handler != null) {
                    handler.removeMessages(WHAT_HIDE);
                    handler.removeMessages(WHAT_SHOW);
                    handler.removeMessages(WHAT_ESTIMATE_TIMEOUT);
                }
                NotificationManager mNotifyMgr =
                        (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // In this branch the ringing fallback is armed in addition to the route push; in
                // the other branch only the route push happens.
                if (SdkConfig.getInstance().isSdkReady()) {
                    LogFacade.debug(TAG, "application running in background");
                    Application application = SdkConfig.getInstance().getApplication();
                    // Watches for the call activity to be created. The first creation flips
                    // videocallPageNotCreated, unregisters this callback, cancels the
                    // incoming-call notification and stops the ringtone.
                    Application.ActivityLifecycleCallbacks pageCallbacks = new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {
                            if ((activity instanceof VideoAuthServiceCompactActivity) && videocallPageNotCreated) {
                                videocallPageNotCreated = false;
                                application.unregisterActivityLifecycleCallbacks(this);
                                if (mNotifyMgr != null) {
                                    mNotifyMgr.cancel(highPNId);
                                }
                                stopMedia();
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                        }

                        @Override
                        public void onActivityResumed(Activity activity) {

                        }

                        @Override
                        public void onActivityPaused(Activity activity) {

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                        }
                    };
                    application.registerActivityLifecycleCallbacks(pageCallbacks);

                    // Payload for the live-call route; the same keys are also put as intent extras
                    // by showPNNotification.
                    JsonObject data = new JsonObject();
                    data.addProperty("applicationId", mApplicationId);
                    data.addProperty("url", url);
                    data.addProperty("token", token);
                    data.addProperty("channelId", channelId);
                    data.addProperty("pendingPickUpDurationMinute", pendingPickDuration);
                    data.addProperty("openTime", System.currentTimeMillis());

                    // The route is pushed only when the context is an Activity; otherwise no
                    // navigation happens here and only the notification fallback can open the
                    // call.
                    if (getContext() instanceof Activity) {
                        AdapterCore.getInstance().abstractRouterAdapterHandler.push((Activity) getContext(), "n/seabank/auth/videoverificationlive", data);
                    }

                    Context context = getContext();
                    String title = context.getString(R.string.seabank_sdk_bt_video_local_notifiaction_title);
                    String desc = context.getString(R.string.seabank_sdk_bt_video_local_notifiaction_desc);
                    // Fall back to a ringing notification if the video call page was not opened in time
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 1.5 seconds without the call page, a full-screen notification
                            // and a looping ringtone take over. onDestroy clears only the three
                            // message codes, so it does not remove these posted runnables.
                            if (videocallPageNotCreated) {
                                LogFacade.debug(TAG, "can't open video call directly");
                                showPNNotification(context, title, desc, highPNId, mApplicationId, url, token,
                                        channelId, pendingPickDuration, System.currentTimeMillis());
                                playMp3(context);
                                // A second check 60 seconds later stops the ringing, removes the
                                // notification and unregisters the lifecycle callback if the page
                                // still never opened.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (videocallPageNotCreated) {
                                            LogFacade.debug(TAG, "no response, cancel notification and stop MP3");
                                            stopMedia();
                                            mNotifyMgr.cancel(highPNId);
                                            application.unregisterActivityLifecycleCallbacks(pageCallbacks);
                                        }
                                    }
                                }, 60000L);
                            } else {
                                LogFacade.debug(TAG, "has open video call directly");
                            }
                        }
                    }, 1500L);

                } else {
                    LogFacade.debug(TAG, "application running in foreground");

                    // Same payload and route as the other branch, but with no lifecycle watcher,
                    // notification or ringtone.
                    JsonObject data = new JsonObject();
                    data.addProperty("applicationId", mApplicationId);
                    data.addProperty("url", url);
                    data.addProperty("token", token);
                    data.addProperty("channelId", channelId);
                    data.addProperty("pendingPickUpDurationMinute", pendingPickDuration);
                    data.addProperty("openTime", System.currentTimeMillis());

                    if (getContext() instanceof Activity) {
                        AdapterCore.getInstance().abstractRouterAdapterHandler.push((Activity) getContext(), "n/seabank/auth/videoverificationlive", data);
                    }
                }

                // The waiting activity is finished in both branches once the match is handled.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }

            }

            @Override
            public void agentUnavailable() {
                // Agent unavailability goes straight to the view; pending pop-up and timeout
                // messages are left in place.
                getView().showAgetnUnavailableDialog();
            }

            @Override
            public void fetchQueueResult(int queueSize, String message, int estimatedWaitTimeMinute, int
                    applicationExpiredMinute, boolean isError, int errorCode, String errorMsg) {
                getView().hideLoading();
                // Three outcomes: an error goes to the view, a non-empty message stops polling,
                // and otherwise the queue size is shown and the next pop-up is scheduled.
                if (isError) {
                    getView().fetchQueueErrorHappened(errorCode, errorMsg);
                } else if (!TextUtils.isEmpty(message)) {
                    mFetchQueueIng = false;
                } else {
                    getView().updateQueueNum(queueSize, estimatedWaitTimeMinute);

                    // The stored estimate only grows. For example, with 12 stored, a poll
                    // reporting 8 leaves it at 12, while one reporting 15 raises it to 15.
                    if (estimatedWaitTimeMinute > VideoAuthEntryCompactPresenter.this.estimatedWaitTimeMinute) {
                        VideoAuthEntryCompactPresenter.this.estimatedWaitTimeMinute = estimatedWaitTimeMinute;
                    }
                    // Schedules the next wait pop-up if none is pending and slots remain.
                    showDialogCount();
                }
            }
        });

         /*获取权限*/
        if (checkOrRequestPermission(PERMISSIONS_REQUEST_CODE)) {
            // An already-queued entry only resumes polling; otherwise a new enqueue request is
            // sent. When permissions are missing, neither runs here.
            if (hasInQueued) {
                mFetchQueueIng = true;
                fetchQueue();
            } else {
                startVideoCall();
            }
        }
    }

    /**
     * Any pending hide is replaced, so the dialog stays up for a full popUpDurationMinute from the
     * latest show; a zero duration falls back to one minute.
     */
    private void dismissDialog() {
        handler.removeMessages(WHAT_HIDE);
        handler.sendEmptyMessageDelayed(WHAT_HIDE, popUpDurationMinute == 0 ? 60 * 1000 : popUpDurationMinute * 60 * 1000);
    }

    /**
     * Does nothing unless mFetchQueueIng is set. Results arrive asynchronously through
     * fetchQueueResult on the listener registered in init.
     */
    public void fetchQueue() {
        if (mFetchQueueIng) {
            getView().showLoading();
            AgoraVideoAuthManager.getInstance().startQueue(mApplicationId);

        }
    }

    /**
     * Only cancels the manager's queue timeout; the server-side queue entry is left alone.
     */
    public void releaseFetchMsg() {
        AgoraVideoAuthManager.getInstance().cancelQueueTimeout();
    }

    /**
     * Cancels the local queue timeout first, then asks the server to remove the entry. With an
     * empty application id no request is sent and mHasDeque is unchanged.
     */
    public void deque() {
        AgoraVideoAuthManager.getInstance().cancelQueueTimeout();
        if (!TextUtils.isEmpty(mApplicationId)) {
            VideoAuthRequests.dequeueCall(mApplicationId).subscribe(new BaseRespV2Observer<AgoraDequeueResp>() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);

                }

                @Override
                public void onSuccess(AgoraDequeueResp data) {
                    super.onSuccess(data);
                    // A non-null body counts as success whatever its code; the code is only
                    // logged.
                    if (data != null) {
                        LogFacade.debug(TAG, "deque result is: " + data.code);
                        mHasDeque = true;
                    }
                }
            });
        }
    }

    /**
     * The hasMessages check means repeated poll results cannot stack pop-ups: at most one show is
     * pending, and each call consumes one slot from count.
     */
    private void showDialogCount() {
        if (!handler.hasMessages(WHAT_SHOW) && count > 0) {
            count--;
            handler.sendEmptyMessageDelayed(WHAT_SHOW, popUpIntervalMinute == 0 ? 60 * 1000 : popUpIntervalMinute * 60 * 1000);
        }
    }

    /**
     * Posts an AppConfigChanged event of type 4 whose flag is true until the wait timeout has
     * fired, and false after that.
     */
    public void onResume() {
        LogFacade.debug(TAG, "need camera");
        AppConfigChanged appConfigChanged = new AppConfigChanged(4);
        appConfigChanged.extraInfo = !hasShowTimeout;
        EventBus.getDefault().post(appConfigChanged);
        HashMap args = new HashMap();
        args.put("uid", ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
        args.put("timestamp", System.currentTimeMillis());
        args.put("application_id", this.mApplicationId);
    }


    /**
     * Posts the same event type with the flag forced to false while the screen is paused.
     */
    public void onPause() {
        AppConfigChanged appConfigChanged = new AppConfigChanged(4);
        appConfigChanged.extraInfo = false;
        EventBus.getDefault().post(appConfigChanged);
    }

    /**
     * Resets the polling and timeout flags and posts the resume event before the enqueue request,
     * so the event carries a true flag at the start of a fresh call.
     */
    public void startVideoCall() {
        mFetchQueueIng = false;
        hasShowTimeout = false;
        onResume();
        getView().showLoading();
        LogFacade.debug(TAG, "startVideoCall()");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
        params.put("timestamp", System.currentTimeMillis());
        params.put("application_id", mApplicationId);
        // On success the response drives the whole waiting schedule: polling starts, the view is
        // updated, and the timeout and pop-up settings are adopted.
        VideoAuthRequests.enqueueCall(mApplicationId).subscribe(new BaseRespV2Observer<AgoraVideoCallResp>() {
            @Override
            public void onSuccess(AgoraVideoCallResp data) {
                super.onSuccess(data);
                getView().hideLoading();
                LogFacade.debugFormatted(AgoraVideoAuthManager.TAG, "startVideoCall is %s", GsonUtil.GSON.toJson(data));
                if (data != null) {
                    mFetchQueueIng = true;
                    fetchQueue();
                    getView().updateQueueNum(data.queueSize, data.estimatedWaitTimeMinute);
                    // Only positive server values override the local settings, so zero or missing
                    // fields keep the values from init.
                    if (data.remainingWaitingMinute > 0) {
                        remainingWaitingMinute = data.remainingWaitingMinute;
                    }
                    // The timeout is scheduled only if none is pending, so a timeout already set
                    // by init is not duplicated or restarted.
                    if (remainingWaitingMinute > 0 && !handler.hasMessages(WHAT_ESTIMATE_TIMEOUT)) {
                        handler.sendEmptyMessageDelayed(WHAT_ESTIMATE_TIMEOUT, remainingWaitingMinute * 60 * 1000);
                    }
                    VideoAuthEntryCompactPresenter.this.estimatedWaitTimeMinute = data.estimatedWaitTimeMinute;

                    if (data.popUpDurationMinute > 0) {
                        popUpDurationMinute = data.popUpDurationMinute;
                    }
                    if (data.popUpIntervalMinute > 0) {
                        popUpIntervalMinute = data.popUpIntervalMinute;
                    }
                    // Same slot rule as in init, with the server's values. For example, a 30
                    // minute wait with a 7 minute interval leaves a remainder of 2, so count = 30
                    // / 7 = 4.
                    if (popUpDurationMinute != 0) {
                        if (remainingWaitingMinute % popUpIntervalMinute == 0 && remainingWaitingMinute / popUpIntervalMinute > 0) {
                            count = (remainingWaitingMinute / popUpIntervalMinute) - 1;
                        } else {
                            count = remainingWaitingMinute / popUpIntervalMinute;
                        }
                    }

                    showDialogCount();
                } else {
                    // A success callback with a null body is shown to the user as a system error.
                    ToastUtil.showMessage(new ToastMessage(R.string.seabank_sdk_toast_auth_system_errror, "failure"));
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                getView().hideLoading();
                // The server's error message is shown as the toast text.
                ToastUtil.showMessage(new ToastMessage(message, "failure"));
            }
        });
    }

    public void onStop() {
    }

    /**
     * Removes the three scheduled messages, then tells the manager to quit its handler thread and
     * destroy itself.
     */
    public void onDestroy() {

        if (handler != null) {
            handler.removeMessages(WHAT_HIDE);
            handler.removeMessages(WHAT_SHOW);
            handler.removeMessages(WHAT_ESTIMATE_TIMEOUT);
        }
        AgoraVideoAuthManager.getInstance().quitHandlerThread();
        AgoraVideoAuthManager.getInstance().destroy();
    }

    /**
     * The player is built only once per ringing episode and loops the bundled asset. Playback
     * restarts from the beginning only while the call page has not been created.
     */
    private void playMp3(Context context) {
        if (mediaPlayer == null) {
            AssetManager assetManager = context.getAssets();
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor fEffect = null;
            try {
                // The asset descriptor is needed only until setDataSource and prepare finish; the
                // finally block closes it in every case.
                fEffect = assetManager.openFd("rings.mp3");
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(fEffect.getFileDescriptor(), fEffect.getStartOffset(), fEffect.getLength());
                mediaPlayer.prepare();
            } catch (IOException exception) {
                LogFacade.debugWithThrowable(TAG, "playMp3 exception:", exception);
            } finally {
                if (fEffect != null) {
                    try {
                        fEffect.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (videocallPageNotCreated) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }

    }

    /**
     * Stops and releases only while playing, then clears the field so the next playMp3 builds a
     * new player. Any exception from the player is swallowed.
     */
    public void stopMedia() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogFacade.debug(TAG, "will call mediaPlayer.stop()");
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Builds a high-priority, full-screen call notification whose tap opens
     * VideoAuthServiceCompactActivity with the call details plus local wake-up flags.
     */
    public void showPNNotification(Context context, String title, String msg, int notificationId, String applicationId, String url, String token, String channelId, String pendingPickUpDurationMinute, Long openTime) {
        LogFacade.debug(TAG, "---showPNNotification queue background----");
        Intent qrCodeResult = new Intent(context, VideoAuthServiceCompactActivity.class);
        qrCodeResult.putExtra("title", title).putExtra("body", msg).putExtra("applicationId", applicationId)
                .putExtra("url", url).putExtra("token", token).putExtra("channelId", channelId).putExtra("pendingPickUpDurationMinute", pendingPickUpDurationMinute)
                .putExtra("openTime", openTime)
                .putExtra("needShowNormalPN", false).putExtra("key_local_weakup", true).putExtra("fromNormalPn", false).putExtra("pnTime", System.currentTimeMillis());
        // Request code 1 with FLAG_UPDATE_CURRENT means a later notification replaces the extras
        // of an earlier pending intent instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, qrCodeResult, PendingIntent.FLAG_UPDATE_CURRENT);
        // The empty channel id passed here is replaced by setChannelId below.
        NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(context, "");
        myBuilder.setSmallIcon(R.mipmap.seabank_sdk_ic_logo);
        myBuilder.setContentTitle(title);
        myBuilder.setContentText(msg);
        myBuilder.setAutoCancel(true);
        myBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        myBuilder.setChannelId(inboundCallChannelId);
        myBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        myBuilder.setCategory("call");
        // Passing true marks the intent as high priority, so it may launch the activity directly
        // instead of only showing a heads-up notification.
        myBuilder.setFullScreenIntent(pendingIntent, true);
        Notification notification = myBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later the channel must exist before notify; creating it again with
        // the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(inboundCallChannelId, "EkycInboundVideoCall", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        notificationManager.notify(notificationId, notification);
    }


    /**
     * Holds the presenter through a weak reference, so delayed messages do not keep it alive after
     * its screen is gone.
     */
    public static class StaticHandler extends Handler {

        public WeakReference<VideoAuthEntryCompactPresenter> videoAuthEntryCompactPresenterWeakReference;


        public StaticHandler(VideoAuthEntryCompactPresenter videoAuthEntryCompactPresenter) {
            videoAuthEntryCompactPresenterWeakReference = new WeakReference<>(videoAuthEntryCompactPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages delivered after the presenter has been collected are ignored.
            if (videoAuthEntryCompactPresenterWeakReference.get() == null) {
                return;
            }
            VideoAuthEntryCompactPresenter videoAuthEntryCompactPresenter = videoAuthEntryCompactPresenterWeakReference.get();
            switch (msg.what) {
                // Each show also schedules its own hide and the next show, so pop-ups repeat every
                // popUpIntervalMinute until count reaches zero.
                case WHAT_SHOW:
                    removeMessages(WHAT_SHOW);
                    if (videoAuthEntryCompactPresenter.getView() != null) {
                        videoAuthEntryCompactPresenter.getView().showWaitDialog();
                    }
                    videoAuthEntryCompactPresenter.dismissDialog();
                    videoAuthEntryCompactPresenter.showDialogCount();
                    break;
                case WHAT_HIDE:
                    removeMessages(WHAT_HIDE);
                    if (videoAuthEntryCompactPresenter.getView() != null) {
                        videoAuthEntryCompactPresenter.getView().dismissWaitDialog();
                    }
                    break;
                // Timing out cancels any pending pop-up, marks the timeout, and re-posts the
                // resume event so its flag becomes false before the timeout dialog appears.
                case WHAT_ESTIMATE_TIMEOUT:
                    removeMessages(WHAT_SHOW);
                    videoAuthEntryCompactPresenter.hasShowTimeout = true;
                    videoAuthEntryCompactPresenter.onResume();
                    if (videoAuthEntryCompactPresenter.getView() != null) {
                        videoAuthEntryCompactPresenter.getView().showTimeoutDialog();
                    }
                    break;
            }
        }

    }

    /**
     * True after a successful dequeue response or after a matched call.
     */
    public boolean hasDequeSuccess() {
        return mHasDeque;
    }

    /**
     * Returns true below Android 6.0 or when both permissions are already granted. Otherwise it
     * requests both and returns false, and it requires getContext() to be an Activity for the
     * cast.
     */
    public boolean checkOrRequestPermission(int requestCode) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission((Activity) getContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)) {
            ((Activity) getContext()).requestPermissions(PERMISSIONS_REQUEST, requestCode);
            granted = false;
        }

        return granted;
    }
}
