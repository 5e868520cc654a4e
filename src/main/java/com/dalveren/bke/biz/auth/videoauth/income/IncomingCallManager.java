/*
 * Singleton that turns an incoming video-call push into a jump to the video call page and, when
 * the SDK is ready, a ringing fallback. handlePush ignores the push if the video activity is
 * already on top. Otherwise it routes to the page, and in the ready case it first sets the ringing
 * flag, posts a CallFallbackTask for 1.5 s later and registers a CallActivityWatcher to stop the
 * alert once the page is created. The ringing flag, main-thread handler, MediaPlayer and stop
 * callback are shared state that those two helpers read and write through the static accessors.
 * playRingtone makes sound only while ringing is true, and stopRingtone releases the player so the
 * next play builds a new one.
 */
package com.dalveren.bke.biz.auth.videoauth.income;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthServiceCompactActivity;
import com.dalveren.co.R;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.service.ServiceManager2;
import com.dalveren.bke.lib.toolkit.service.Service2;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import java.io.IOException;
import java.util.Map;

public class IncomingCallManager {

    public static final String TAG = "c";

    /**
     * Created lazily by playRingtone and set back to null by stopRingtone after release; null
     * means no player exists yet.
     */
    public MediaPlayer mediaPlayer;

    /**
     * True from a ready-state push until the call page opens or the 60 s timeout runs;
     * CallFallbackTask and CallActivityWatcher both read and clear it.
     */
    public boolean ringing = false;
    /**
     * Bound to the main looper, so the fallback task and its timeout run on the UI thread and can
     * be cancelled together through this one handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Optional hook that CallActivityWatcher invokes when the call page stops the ringing; it may
     * be null, and callers check for that.
     */
    public StopCallback callback;

    public static volatile IncomingCallManager instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and the second null check inside the lock keeps two threads from each
     * creating one.
     */
    public static IncomingCallManager getInstance() {
        if (instance == null) {
            synchronized (IncomingCallManager.class) {
                if (instance == null) {
                    instance = new IncomingCallManager();
                }
            }
        }
        return instance;
    }

    public void handlePush(Context context, Map payload) {
        // A push that arrives while the call page is already in front is dropped, so the current
        // call is neither interrupted nor opened twice.
        if (SdkConfig.getInstance().getTopActivity() instanceof VideoAuthServiceCompactActivity) {
            LogFacade.debug(TAG, "current activity is VideoAuthServiceCompactActivity, ignore this video call pn");
            return;
        }
        SdkConfig.getInstance().processing = false;
        // Payload values are cast to String; a missing key gives null, which flows unchanged into
        // the route extras and notification text.
        String title = (String) payload.get("title");
        String body = (String) payload.get("body");
        String roomId = (String) payload.get("roomId");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (SdkConfig.getInstance().isSdkReady()) {
            LogFacade.debug(TAG, "show full intent background");
            // Set before the fallback is posted, so the task sees true unless the watcher clears
            // it within the 1.5 s window.
            ringing = true;
            handler.postDelayed(new CallFallbackTask(this,context, title, body, roomId, 1, notificationManager), 1500);
            // 视频通话页面打开后，停止铃声并取消通知
            final int notificationId = 1;
            // Every ready-state push registers another watcher; because each one's teardown is
            // guarded by the ringing flag, only the first to see the video activity while ringing
            // acts.
            SdkConfig.getInstance().getApplication().registerActivityLifecycleCallbacks(new CallActivityWatcher(this,notificationManager, notificationId));
            JsonObject item = new JsonObject();
            item.addProperty("title", title);
            item.addProperty("body", body);
            item.addProperty("needShowNormalPN", true);
            item.addProperty("key_local_weakup", true);
            item.addProperty("permissionCheck", true);
            item.addProperty("income", true);
            // Only this branch sets pnTime; it and openTime both take the current time, so they
            // are equal at the moment of the jump.
            item.addProperty("pnTime", System.currentTimeMillis());
            item.addProperty("openTime", System.currentTimeMillis());
            item.addProperty("roomId", roomId);
            LogFacade.debug(TAG, "Jump to video call page with:" + item.toString());
            AdapterCore.getInstance().abstractRouterAdapterHandler.push(SdkConfig.getInstance().getTopActivity(),"n/seabank/auth/videoverificationlive",item);
        } else {
            // When the SDK is not ready, the jump still happens, but with no ringing flag,
            // fallback task or watcher, so no ringtone or call notification follows.
            LogFacade.debugFormatted(TAG, "not show full intent background %s", Thread.currentThread().getName());
            JsonObject item = new JsonObject();
            item.addProperty("title", title);
            item.addProperty("body", body);
            item.addProperty("needShowNormalPN", true);
            item.addProperty("key_local_weakup", true);
            item.addProperty("permissionCheck", true);
            item.addProperty("income", true);
            item.addProperty("openTime", System.currentTimeMillis());
            item.addProperty("roomId", roomId);
            LogFacade.debug(TAG, "Jump to video call page with2:" + item.toString());
            AdapterCore.getInstance().abstractRouterAdapterHandler.push(SdkConfig.getInstance().getTopActivity(), "n/seabank/auth/videoverificationlive", item);
        }
    }

    public final void playRingtone(Context context) {
        Context mContext = context;
        // The player is built and prepared only once; later calls reuse it until stopRingtone
        // releases it, and an IOException while loading the asset is only logged.
        if (mediaPlayer == null) {
            AssetManager assetManager = mContext.getAssets();
            AssetFileDescriptor fileDescriptor;
            mediaPlayer = new MediaPlayer();
            try {
                fileDescriptor = assetManager.openFd("rings.mp3");
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor may be closed once setDataSource returns; prepare then loads
                // synchronously on the calling thread.
                fileDescriptor.close();
                mediaPlayer.prepare();
            } catch (IOException e) {
                LogFacade.debugWithThrowable(TAG,"playMp3 exception:",e);
            }
        }
        // Sound starts only while ringing; seekTo(0) restarts the looped tone from its beginning
        // when the player is reused.
        if (ringing) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    public void showNotification(Context context, String title, String body, String roomId, int notificationId, boolean needShowNormalPn) {
        LogFacade.debug(TAG,"---showPNNotification----");
        final String CHANNEL_ID = "001";
        Intent intent = new Intent(context, VideoAuthServiceCompactActivity.class);
        intent.putExtra("title", title)
                .putExtra("body", body)
                .putExtra("key_local_weakup", true)
                .putExtra("permissionCheck", true)
                .putExtra("needShowNormalPN", needShowNormalPn)
                .putExtra("fromNormalPn", !needShowNormalPn)
                .putExtra("openTime", System.currentTimeMillis())
                .putExtra("roomId", roomId)
                .putExtra("income", true);
        if(needShowNormalPn) {
            intent.putExtra("pnTime", System.currentTimeMillis());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent and
        // overwrite its extras, so both notification ids open the activity with whichever extras
        // were set last.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "")
                .setSmallIcon(R.mipmap.seabank_sdk_ic_logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setChannelId(CHANNEL_ID);
        // The call variant gets high priority, the call category and a full-screen intent; the
        // plain variant gets default priority and opens only when tapped.
        if(needShowNormalPn) {
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setCategory(Notification.CATEGORY_CALL);
            builder.setFullScreenIntent(pendingIntent, true);
        } else {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "EkycVideoCall", NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not reset its settings, so repeating
            // this on each notification leaves the first channel in place.
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notification);
    }

    public final void stopRingtone() {
        try {
            // Only a playing player is stopped and released; one that exists but isn't playing
            // stays allocated and is reused by the next playRingtone.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogFacade.debug(TAG,"will call mediaPlayer.stop()");
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Registers an empty Service2 with ServiceManager2 only when IUserManager reports no logged-in
     * user.
     */
    public void ensureLoggedIn(String token) {
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        if (!userManager.isLogin()) {
            ServiceManager2.getInstance().register(new Service2() {});
        }
    }

    /**
     * Static pass-throughs that CallFallbackTask and CallActivityWatcher use to reach this
     * instance's ringtone, handler, callback and ringing flag.
     */
    public static void playRingtone(IncomingCallManager manager, Context context) {
        manager.playRingtone(context);
    }


    public static void stopRingtone(IncomingCallManager manager) {
        manager.stopRingtone();
    }

    public static Handler getHandler(IncomingCallManager manager) {
        return manager.handler;
    }


    public static StopCallback getCallback(IncomingCallManager manager) {
        return manager.callback;
    }


    public static boolean isRinging(IncomingCallManager manager) {
        return manager.ringing;
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    public static boolean setRinging(IncomingCallManager manager, boolean value) {
        manager.ringing = value;
        return value;
    }

    /**
     * Implemented by code that must react when the call page takes over and the ringtone stops.
     */
    public interface StopCallback{
        void onStop();
    }
}
