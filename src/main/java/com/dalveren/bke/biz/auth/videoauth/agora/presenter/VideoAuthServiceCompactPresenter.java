/*
 * Runs the presenter side of a video-call verification screen. It checks the launching intent's
 * timestamps and the login state, then either joins the call channel through the
 * AgoraVideoAuthManager singleton or first asks the server for a pending call. While a session is
 * live, a long-polling listener for the "video_call" scene turns server actions into frame
 * show/hide messages on a Handler and screenshot prompts on the view. beginTime, set by the first
 * postScreenInfo call, is the shared cutoff that drops polling actions older than the session.
 * preInit registers app-wide activity callbacks and onDestroy removes them, clears the Handler and
 * drops the polling registration, so the two calls should be paired.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.agora.AgoraVideoAuthManager;
import com.dalveren.bke.biz.auth.videoauth.agora.VideoAuthServiceCompactActivity;
import com.dalveren.bke.biz.auth.videoauth.agora.iview.IServiceView;
import com.dalveren.bke.biz.auth.videoauth.data.message.LongPollingMessage;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraPendingVideoCallResp;
import com.dalveren.bke.biz.auth.videoauth.data.response.BaseVideoResp;
import com.dalveren.bke.biz.auth.videoauth.network.VideoAuthRequests;
import com.dalveren.bke.biz.base.mvp.BasePresenter;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.data.user.net.longpolling.PollingListener;
import com.dalveren.bke.lib.data.user.net.longpolling.PollingManager;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.AppConfigChanged;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.sszrtc.view.RtcSurfaceView;
import com.dalveren.szpushwrapper.IRtcLiveManagerListener;

import java.util.List;

public class VideoAuthServiceCompactPresenter extends BasePresenter<IServiceView> {

    public static final String TAG = "VideoAuthServiceCompactPresenter";
    /**
     * 长轮询场景值
     */
    public static final String SCENES = "video_call";

    /**
     * Set by preInit from the "roomId" extra; postEvent uses it before the manager's channel id.
     */
    public String roomId;
    /**
     * Becomes true only when init gets as far as joining the channel, so the early-return paths
     * (incoming call, pending check) leave it false and a later init call runs again; clear() also
     * resets it.
     */
    public boolean hasInit = false;

    /**
     * Stays 0 until postScreenInfo first runs, so before that any polling action with a
     * non-negative operateTime passes the cutoff checks in the listener.
     */
    public long beginTime;
    /**
     * Set only after the server answers postScreenInfo with code 0; after that, postScreenInfo
     * sends nothing more.
     */
    public boolean hasSend = false;

    /**
     * Registered on the Application in preInit, so these callbacks fire for every activity in the
     * process, not only this screen; only onActivityStopped does any work.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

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
            LogFacade.debugFormatted(TAG, "%s, ---onActivityStopped---",
                    AgoraVideoAuthManager.getInstance().getChannelId());
            //通话页面退到后台时上报事件
            if (activity == SdkConfig.getInstance().getTopActivity() &&
                    SdkConfig.getInstance().getTopActivity() instanceof VideoAuthServiceCompactActivity) {
                // Fires only when the stopped activity is both the current top activity and the
                // call screen, so other activities stopping in the background post nothing.
                postEvent(1002);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Message codes that the polling listener posts to the handler below to show or hide the frame
     * overlay.
     */
    public static final int WHAT_ADD_FRAME = 10000;
    public static final int WHAT_REMOVE_FRAME = 10001;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * showFrame runs on that thread rather than on the thread that delivers polling results.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_ADD_FRAME:
                    getView().showFrame(true);
                    break;
                case WHAT_REMOVE_FRAME:
                    getView().showFrame(false);
                    break;
            }
        }
    };

    /**
     * 轮询实例监听器
     */
    public PollingListener longPollingListener = new PollingListener() {
        @Override
        public void pollingResult(String scenes, List<JsonObject> longPollingFields) {
            LogFacade.debugFormatted(TAG, "%s, %s, get long poll content is %s",
                    AgoraVideoAuthManager.getInstance().getChannelId(),
                    scenes, GsonUtils2.getGson().toJson(longPollingFields));
            // Only results for this presenter's scene with at least one field are handled;
            // anything else is logged and ignored.
            if (SCENES.equals(scenes)
                    && longPollingFields != null && longPollingFields.size() > 0) {
                for (JsonObject pollingField : longPollingFields) {
                    // Each JsonObject is written back to a string and parsed into
                    // LongPollingMessage; a null parse result skips that entry.
                    String content = GsonUtils2.getGson().toJson(pollingField);
                    LongPollingMessage longPollingMessage = GsonUtils2.fromJson(content, LongPollingMessage.class);
                    if (longPollingMessage != null) {
                        if ("addFrame".equals(longPollingMessage.actionType)) {
                            // Example: with beginTime 1000, an addFrame at operateTime 900 belongs
                            // to an earlier session and is only logged, while one at 1000 or later
                            // shows the frame.
                            if (longPollingMessage.operateTime >= beginTime) {
                                if (handler != null) {
                                    // Both pending codes are removed before sending, so only the
                                    // newest add/remove command stays queued and an older queued
                                    // command cannot override it.
                                    handler.removeMessages(WHAT_ADD_FRAME);
                                    handler.removeMessages(WHAT_REMOVE_FRAME);
                                    handler.sendEmptyMessage(WHAT_ADD_FRAME);
                                }
                            } else {
                                LogFacade.debugFormatted(TAG, "%s, add frame but time is not correct",
                                        AgoraVideoAuthManager.getInstance().getChannelId());
                            }

                        } else if ("removeFrame".equals(longPollingMessage.actionType)) {
                            if (longPollingMessage.operateTime >= beginTime) {
                                if (handler != null) {
                                    handler.removeMessages(WHAT_ADD_FRAME);
                                    handler.removeMessages(WHAT_REMOVE_FRAME);
                                    handler.sendEmptyMessage(WHAT_REMOVE_FRAME);
                                }
                            } else {
                                LogFacade.debugFormatted(TAG, "%s, remove frame but time is not correct",
                                        AgoraVideoAuthManager.getInstance().getChannelId());
                            }
                        } else if ("userScreenshot".equals(longPollingMessage.actionType)) {
                            long current = TrueTimeManager.getCurrentTimeMillis();
                            LogFacade.debugFormatted(TAG, "%s, receive screen shot tips, current time is %s",
                                    AgoraVideoAuthManager.getInstance().getChannelId(), current);
                            // Both limits must hold. Example: beginTime 1000 and operateTime 3000
                            // show the prompt at current 7000 (4000 ms old) but not at current
                            // 9000 (6000 ms old, over the 5000 ms window).
                            if (longPollingMessage.operateTime >= beginTime && (current - longPollingMessage.operateTime <= 5 * 1000)) {
                                // Unlike the frame actions, this calls the view directly on the
                                // listener's thread instead of going through the handler.
                                getView().screenShot();
                            } else {
                                LogFacade.debugFormatted(TAG, "%s, not show screen shot tips",
                                        AgoraVideoAuthManager.getInstance().getChannelId());
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Counts failed pendingVideoCallCheck requests for the life of this presenter; onError retries
     * while it stays below 3.
     */
    public int retryTime = 0;

    /**
     * Only resets the init guard; the polling registration and the manager's state are left as
     * they are.
     */
    public void clear() {
        hasInit = false;
    }

    public String getCurrentCameraFace() {
        return AgoraVideoAuthManager.getInstance().getCurrentCameraFace();
    }

    /**
     * The hasInit guard makes repeat calls no-ops once the channel has been joined, but the scene
     * registration below runs on every call that gets past it.
     */
    public void init(Intent intent, RtcSurfaceView local, RtcSurfaceView remote) {
        Context context = getContext();
        if (hasInit) {
            return;
        }
        PollingManager.getInstance().registerScene(SCENES, longPollingListener);

        // Intent extras are loaded into the manager before the checks below, so getUrl() already
        // reflects this intent.
        if (intent != null) {
            AgoraVideoAuthManager.getInstance().restoreFromBundle(intent.getExtras());
        }
        // Incoming-call launches stop here after restoring state, without joining and without
        // setting hasInit.
        if (intent != null && intent.getBooleanExtra("income", false)) {
            return;
        }
        // With no url to join, or when the launch asks for a permission check, the server is asked
        // for a pending call and the view decides how to continue from pendingCheckResult.
        if ((intent != null && intent.getBooleanExtra("permissionCheck", false)) ||
                TextUtils.isEmpty(AgoraVideoAuthManager.getInstance().getUrl())) {
            pendingVideoCallCheck();
            return;
        }
        // Set before the setup steps so a repeat call during setup returns at the guard.
        hasInit = true;
        AgoraVideoAuthManager.getInstance().setContext(context);
        AgoraVideoAuthManager.getInstance().setLocalView(local);
        AgoraVideoAuthManager.getInstance().setRemoteView(remote);
        if (context instanceof Activity) {
            AgoraVideoAuthManager manager = AgoraVideoAuthManager.getInstance();
            ((Activity) context).getWindow();
            // The engine is prepared only when the context is an Activity; otherwise the error is
            // logged and setup goes on to the listeners and joinChannel.
            manager.prepareEngine();
        } else {
            LogFacade.errorFormatted(TAG, "%s, context is not activity",
                    AgoraVideoAuthManager.getInstance().getChannelId());
        }
        //本地媒体监听
        if (context instanceof IRtcLiveManagerListener) {
            AgoraVideoAuthManager.getInstance().setLiveListener((IRtcLiveManagerListener) context);
        } else {
            LogFacade.errorFormatted(TAG, "%s, Presenter view is not LocalMediaListener",
                    AgoraVideoAuthManager.getInstance().getChannelId());
            ToastUtil.showDebugToast("Presenter view is not LocalMediaListener");
        }
        //远端媒体监听
        if (context instanceof IRtcLiveManagerListener) {
            AgoraVideoAuthManager.getInstance().setSecondaryPushListener((IRtcLiveManagerListener) context);
        } else {
            LogFacade.errorFormatted(TAG, "%s, Presenter view is not RemoteMediaListener",
                    AgoraVideoAuthManager.getInstance().getChannelId());
            ToastUtil.showDebugToast("Presenter view is not RemoteMediaListener");
        }

        if (context instanceof LifecycleOwner) {
            AgoraVideoAuthManager.getInstance().setLifecycleOwner((LifecycleOwner) context);
        }
        // The view shows call tip 1 before joinChannel is requested.
        getView().callTips(1);
        AgoraVideoAuthManager.getInstance().joinChannel();
    }

    public void leaveChannel() {
        AgoraVideoAuthManager.getInstance().leaveChannel();
    }

    /**
     * Returns false and finishes the activity when the launch is stale or the user is logged out;
     * true means the caller may go on, and a null intent always returns true.
     */
    public boolean preInit(Intent intent) {
        if (intent != null) {
            //如果pn时间已过60s，退出页面
            long pnTime = intent.getLongExtra("pnTime", 0);
            // Example: a pnTime of 61 000 ms ago is over the 60 000 ms limit, so media stops and
            // the screen closes; a pnTime of 0 (extra missing) skips this check.
            if (pnTime > 0 && System.currentTimeMillis() - pnTime > 60 * 1000
                    && getContext() instanceof Activity) {
                LogFacade.debugFormatted(TAG, "%s---preInit, out 60s---",
                        AgoraVideoAuthManager.getInstance().getChannelId());
                getView().stopMedia();
                ((Activity) getContext()).finish();
                return false;
            }

            //如果距openTime已超过80s，且不是普通pn打开，则回到首页
            long openTime = intent.getLongExtra("openTime", 0);
            boolean isFromPn = intent.getBooleanExtra("fromNormalPn", false);
            // The limit here is 80 000 ms. A launch whose openTime is 90 s old exits to the main
            // route unless "fromNormalPn" is true.
            if (openTime > 0 && System.currentTimeMillis() - openTime > (60 + 20) * 1000
                    && !isFromPn && getContext() instanceof Activity) {
                LogFacade.debugFormatted(TAG, "%s---preInit, not normal pn and time is out 60s---",
                        AgoraVideoAuthManager.getInstance().getChannelId());
                getView().stopMedia();
                if (getContext() instanceof Activity) {
                    //返回到首页
                    AdapterCore.getInstance().abstractRouterAdapterHandler
                            .push((Activity) getContext(), "seabank/app/main");
                }
                ((Activity) getContext()).finish();
                return false;
            }

            //登录校验
            String channelId = intent.getStringExtra("channelId");
            boolean isLogin = ServiceRegistry.getInstance().get(IUserManager.class).isLogin();
            // The login check applies only when a "channelId" extra is present; launches without
            // it pass through even when logged out.
            if (!TextUtils.isEmpty(channelId) && !isLogin && getContext() instanceof Activity) {
                LogFacade.debugFormatted(TAG, "%s---preInit, is not login---",
                        AgoraVideoAuthManager.getInstance().getChannelId());
                getView().stopMedia();
                ((Activity) getContext()).finish();
                return false;
            }
            //房间id
            this.roomId = intent.getStringExtra("roomId");

            // Registration happens only after all three checks pass, so an early return leaves no
            // callbacks to remove.
            if (SdkConfig.getInstance().getApplication() != null) {
                SdkConfig.getInstance().getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }
        return true;
    }

    /**
     * Removing queued messages before nulling the handler means no pending showFrame runs after
     * destroy, and the null makes the listener's handler checks skip later frame actions.
     */
    public void onDestroy() {
        if (SdkConfig.getInstance().getApplication() != null) {
            SdkConfig.getInstance().getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        PollingManager.getInstance().unRegisterScene(SCENES);
    }

    public void onPause() {
        LogFacade.debugFormatted(TAG, "%s, on Pause need camera",
                AgoraVideoAuthManager.getInstance().getChannelId());
        // Posts an AppConfigChanged of type 4 with extraInfo false on the default EventBus;
        // onResume posts the same type with true.
        AppConfigChanged<Boolean> appConfigChanged = new AppConfigChanged<>(4);
        appConfigChanged.extraInfo = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(appConfigChanged);
    }

    public void onResume() {
        LogFacade.debugFormatted(TAG, "%s, on resume need camera",
                AgoraVideoAuthManager.getInstance().getChannelId());
        AppConfigChanged<Boolean> appConfigChanged = new AppConfigChanged<>(4);
        appConfigChanged.extraInfo = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(appConfigChanged);
    }

    public void onStop() {
        // Flushes the log buffer when the screen stops.
        XlogConfig.getInstance().flush(true);
    }

    /**
     * Reports its result only through getView().pendingCheckResult; when the user is logged out it
     * returns at once and the view gets no result.
     */
    public void pendingVideoCallCheck() {
        IUserManager iUserManager = ServiceRegistry.getInstance().get(IUserManager.class);
        if (!iUserManager.isLogin()) {
            return;
        }
        LogFacade.debug(TAG, "----pendingVideoCallCheck---");
        VideoAuthRequests.pendingVideoCall().subscribe(new BaseRespV2Observer<AgoraPendingVideoCallResp>() {
            @Override
            public void onSuccess(AgoraPendingVideoCallResp agoraPendingVideoCallResp) {
                super.onSuccess(agoraPendingVideoCallResp);
                LogFacade.debugFormatted(TAG, "----pendingVideoCallCheck---success, data is %s",
                        GsonUtil.GSON.toJson(agoraPendingVideoCallResp));
                // A response counts as a pending call only when it carries a non-empty channelId;
                // then applicationId, url, token and channelId are loaded into the manager.
                if (agoraPendingVideoCallResp != null
                        && agoraPendingVideoCallResp.videoStatus != null
                        && !TextUtils.isEmpty(agoraPendingVideoCallResp.videoStatus.channelId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("applicationId", agoraPendingVideoCallResp.applicationId);
                    bundle.putString("url", agoraPendingVideoCallResp.videoStatus.url);
                    bundle.putString("token", agoraPendingVideoCallResp.videoStatus.token);
                    bundle.putString("channelId", agoraPendingVideoCallResp.videoStatus.channelId);
                    AgoraVideoAuthManager.getInstance().restoreFromBundle(bundle);
                    // The result is true only when the pending call also has a url, which is what
                    // init needs to join.
                    if (TextUtils.isEmpty(agoraPendingVideoCallResp.videoStatus.url)) {
                        getView().pendingCheckResult(false);
                    } else {
                        getView().pendingCheckResult(true);
                    }
                    return;
                }
                getView().pendingCheckResult(false);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                LogFacade.debugFormatted(TAG, "----pendingVideoCallCheck---fail %s", msg);
                // Example: from 0, the first failure makes 1 and retries, the second makes 2 and
                // retries, the third makes 3 and reports false, so at most three requests are
                // made.
                retryTime++;
                if (retryTime < 3) {
                    pendingVideoCallCheck();
                } else {
                    getView().pendingCheckResult(false);
                }
            }
        });
    }

    /**
     * Sends nothing when both roomId and the manager's channel id are empty.
     */
    public void postEvent(int event) {
        LogFacade.debugFormatted(TAG, "%s, %s, post event %s", roomId, AgoraVideoAuthManager.getInstance().getChannelId(), event);
        if (!TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(AgoraVideoAuthManager.getInstance().getChannelId())) {
            String tmpRoomId;
            if (!TextUtils.isEmpty(roomId)) {
                tmpRoomId = roomId;
            } else {
                tmpRoomId = AgoraVideoAuthManager.getInstance().getChannelId();
            }
            // The chosen id is captured in tmpRoomId so the callbacks log the id that was actually
            // sent.
            VideoAuthRequests.postEvent(tmpRoomId, event).subscribe(new BaseRespV2Observer<BaseVideoResp>() {
                @Override
                public void onSuccess(BaseVideoResp baseVideoResp) {
                    if (baseVideoResp != null && baseVideoResp.code == 0) {
                        LogFacade.debugFormatted(TAG, "%s, push event %s result is success", tmpRoomId, event);
                    } else {
                        LogFacade.debugFormatted(TAG, "%s, push event %s result is fail", tmpRoomId, event);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogFacade.debugFormatted(TAG, "%s, push event %s result is throwable", tmpRoomId, event);
                }
            });
        }
    }

    /**
     * Shared count of failed postScreenInfo attempts; both a non-zero code and an error raise it,
     * but only onError retries.
     */
    public int screenRetryTime = 0;

    /**
     * Apart from sending the screen size once, the first call fixes beginTime, the cutoff the
     * polling listener compares against.
     */
    public void postScreenInfo(String width, String height) {
        LogFacade.debugFormatted(TAG, "%s postScreenInfo [%s, %s]",
                AgoraVideoAuthManager.getInstance().getChannelId(), width, height);
        // beginTime is set before the hasSend and userId checks, so it is fixed even when no
        // request is sent.
        if (beginTime <= 0) {
            beginTime = TrueTimeManager.getCurrentTimeMillis();
            LogFacade.debugFormatted(TAG, "%s, postScreenInfo beginTime %s",
                    AgoraVideoAuthManager.getInstance().getChannelId(), beginTime);
        }
        // Returns when the size was already accepted or there is no user id to attach it to.
        if (hasSend || TextUtils.isEmpty(AgoraVideoAuthManager.getInstance().getUserId())) {
            return;
        }
        VideoAuthRequests.postScreenInfo(AgoraVideoAuthManager.getInstance().getUserId(),
                width, height).subscribe(new BaseRespV2Observer<BaseVideoResp>() {
            @Override
            public void onSuccess(BaseVideoResp baseVideoResp) {
                super.onSuccess(baseVideoResp);
                if (baseVideoResp != null && baseVideoResp.code == 0) {
                    LogFacade.debug(TAG, "postScreenInfo result is success");
                    hasSend = true;
                } else {
                    // A non-zero code is counted but not retried here.
                    screenRetryTime++;
                    LogFacade.debug(TAG, "postScreenInfo result is fail");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Retries while the shared count is below 3. Example: from 0, errors at counts 1
                // and 2 retry and the error at 3 stops; a non-zero code counted earlier leaves
                // fewer retries.
                screenRetryTime++;
                LogFacade.debug(TAG, "retry postScreenInfo");
                if (screenRetryTime < 3) {
                    postScreenInfo(width, height);
                }
            }
        });
    }

    /**
     * 更新默认拍照摄像头
     */
    public void setPreferCameraFace(String cameraFacing) {
        // Passes the facing straight to the manager; getCurrentCameraFace reads the manager's
        // current value back.
        AgoraVideoAuthManager.getInstance().setPreferCameraFace(cameraFacing);
    }
}
