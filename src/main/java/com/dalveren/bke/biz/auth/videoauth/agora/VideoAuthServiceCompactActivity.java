/*
 * Runs the video authentication call screen: a calling or incoming-call panel with a looping
 * ringtone, a camera and microphone permission check, and the local and remote video surfaces
 * handed to the presenter. A launch or a new intent first copies the push payload's JSON fields
 * into intent extras, then asks the presenter to pre-initialise. Outgoing calls check permissions
 * at once, while incoming calls wait for the accept button. Push SDK codes are turned into local
 * and remote user events, which drive the reconnecting and weak-network tips, error dialogs and
 * two timers on WeakActivityHandler. Every exit path goes through videoFinish, which leaves the
 * channel, either notifies the React Native side or routes onward, and then finishes.
 */
package com.dalveren.bke.biz.auth.videoauth.agora;

import android.Manifest;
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
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.agora.iview.IServiceView;
import com.dalveren.bke.biz.auth.videoauth.agora.presenter.VideoAuthServiceCompactPresenter;
import com.dalveren.bke.biz.auth.videoauth.agora.widget.ListenableTextView;
import com.dalveren.bke.biz.auth.videoauth.income.IncomingCallManager;
import com.dalveren.bke.biz.base.mvp.BaseMvpActivity;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.commonui.widget.TipsDialog;
import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.DisplayUtils;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.MainHandler;
import com.dalveren.sszrtc.view.RtcSurfaceView;
import com.dalveren.szpushwrapper.IRtcLiveManagerListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoAuthServiceCompactActivity extends BaseMvpActivity<IServiceView, VideoAuthServiceCompactPresenter>
        implements IServiceView, IRtcLiveManagerListener, View.OnClickListener {

    /**
     * The what value of the message sent one second after the remote user joins;
     * WeakActivityHandler turns it into updateUIWhenVideoPlaying.
     */
    public static final int MSG_TIMEOUT = 1000;
    /**
     * The what value of the pick-up timeout message; WeakActivityHandler turns it into
     * onCallTimeout. It is cancelled once the remote user joins, when the user goes to login, and
     * on finish.
     */
    public static final int MSG_PENDING = 1001;

    /**
     * Wall-clock start of the current call attempt in milliseconds. It is set in onCreate and
     * reset in onNewIntent, and addDurationToMap counts its durations from it.
     */
    public long startTime;
    /**
     * Pick-up timeout in milliseconds, 60 seconds by default. schedulePendingTimeout overwrites it
     * only when a positive minute count arrives, and the new value then persists for later
     * intents.
     */
    public int pendingPickUpDuration = 60000;

    public static final String TAG = VideoAuthServiceCompactActivity.class.getSimpleName();
    /**
     * Set when accept is tapped while logged out. onResume then finishes the call if the user came
     * back still not logged in.
     */
    public boolean waitingLogin = false;
    /**
     * True while the screen is an unanswered incoming call. It decides whether the accept button,
     * the description and the hang-up label are shown, and whether permissions are checked at
     * once.
     */
    public boolean isInCome = false;
    public boolean localReconnecting = false;
    public boolean remoteReconnecting = false;
    /**
     * Becomes true on local join event 1. onConnectionError uses it to post event 1000 before a
     * join and 1006 after one.
     */
    public boolean localJoined = false;
    /**
     * Weak-network flags, set by quality codes 205 and 213 and cleared by resetNetworkStatus.
     * processLocalTips reads them to pick the weak-network message.
     */
    public boolean localWeakNetwork = false;
    public boolean remoteWeakNetwork = false;
    /**
     * Quality reports received since the last reset. A tip decision is made when these reach
     * exactly 4.
     */
    public int localStatusCount = 0;
    public int remoteStatusCount = 0;
    /**
     * Set when the remote user joins. From then on, a tip decision needs four local and four
     * remote reports instead of four local ones.
     */
    public boolean remoteAccess = false;
    /**
     * Time of the last local quality report, used to drop a remote report that arrives within 500
     * ms of a local decision.
     */
    public long lastLocalNetNormalTime = 0;

    public ListenableTextView statusTips;
    public RtcSurfaceView localSurface;
    public RtcSurfaceView remoteSurface;
    public View remoteLayout;
    public View agentLayout;
    public View localLayout;
    /**
     * Created in initContentView only after preInit succeeds, so the timer methods must not run
     * before that point.
     */
    public WeakActivityHandler handler;
    public ImageButton localSwitchCamButton;

    public View closeVideoButton;

    /**
     * Ringtone player, created lazily by playRingtone, paused by stopMedia and released and nulled
     * by releaseMediaPlayer.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Each dialog field is built on first use and reused, so an isShowing check can stop a second
     * show. audioPermissionDialog is shared by both the video and the audio error handlers.
     */
    public CommonDialog audioPermissionDialog;
    public CommonDialog videoDeviceDialog;
    public CommonDialog audioDeviceDialog;
    public CommonDialog errorDialog;
    public CommonDialog hangUpDialog;
    public CommonDialog permissionSettingDialog;

    /**
     * Inflated from its ViewStub on the first showFrameView(true) and kept afterwards.
     */
    public View frameView;
    /**
     * Posted on the shared main handler while the status tip is visible. It is removed when the
     * tip hides and in onDestroy, because that handler outlives the activity.
     */
    public Runnable statusReportRunnable = () -> reportErrorType();

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_video_auth_service_compact;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // A push payload arrives as one JSON string under PUSH_DATA_KEY. Each known key is copied
        // into its own typed extra, so the presenter and the rest of this class can read the same
        // extras however the screen was opened.
        if (getIntent() != null) {
            Intent intent = getIntent();
            String jsonStr = intent.getStringExtra("PUSH_DATA_KEY");
            if (jsonStr != null) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if (object.has("pnTime")) {
                        intent.putExtra("pnTime", object.optLong("pnTime"));
                    }
                    if (object.has("openTime")) {
                        intent.putExtra("openTime", object.optLong("openTime"));
                    }
                    if (object.has("fromNormalPn")) {
                        intent.putExtra("fromNormalPn", object.optBoolean("fromNormalPn"));
                    }
                    if (object.has("permissionCheck")) {
                        intent.putExtra("permissionCheck", object.optBoolean("permissionCheck"));
                    }
                    if (object.has("income")) {
                        intent.putExtra("income", object.optBoolean("income"));
                    }
                    if (object.has("roomId")) {
                        intent.putExtra("roomId", object.optString("roomId"));
                    }
                    if (object.has("channelId")) {
                        intent.putExtra("channelId", object.optString("channelId"));
                    }
                    if (object.has("url")) {
                        intent.putExtra("url", object.optString("url"));
                    }
                    if (object.has("applicationId")) {
                        intent.putExtra("applicationId", object.optString("applicationId"));
                    }
                    if (object.has("token")) {
                        intent.putExtra("token", object.optString("token"));
                    }
                    if (object.has("pendingPickUpDurationMinute")) {
                        // Stored as a String because schedulePendingTimeout reads it with
                        // getStringExtra and parses it; a numeric extra would read back as null
                        // there.
                        intent.putExtra("pendingPickUpDurationMinute", object.optString("pendingPickUpDurationMinute"));
                    }
                    if (object.has("openTime")) {
                        intent.putExtra("openTime", object.optLong("openTime"));
                    }
                } catch (Exception e) {
                    // If the JSON cannot be parsed, no keys are copied and the intent is kept as
                    // it came.
                    LogFacade.debug(TAG, "Exception");
                }
                setIntent(intent);
            }
        }

        // When the presenter rejects the intent, setup stops here and handler and the views stay
        // null.
        if (!getPresenter().preInit(getIntent())) return;

        handler = new WeakActivityHandler(this);
        localLayout = findViewById(R.id.local_layout);
        localSurface = findViewById(R.id.local_surface);
        // Mirrors the local preview so the user sees themselves as in a mirror.
        localSurface.setMirror(true);
        remoteSurface = findViewById(R.id.remote_surface);
        ImageView localMicOff = findViewById(R.id.local_mic_off);
        ImageView localCamOff = findViewById(R.id.local_cam_off);
        localSwitchCamButton = findViewById(R.id.local_switch_cam);
        remoteLayout = findViewById(R.id.remote_layout);
        // The remote video stays hidden until updateUIWhenVideoPlaying runs after the remote user
        // has joined.
        remoteLayout.setVisibility(View.GONE);
        statusTips = findViewById(R.id.statusTips);
        // Showing the status tip starts a one-second delayed report, and hiding it cancels that
        // report.
        statusTips.setOnVisibilityChangedListener(visible -> scheduleStatusReport(visible));
        if (localSwitchCamButton != null) {
            localSwitchCamButton.setVisibility(View.GONE);
        }
        ImageView remoteMicOff = findViewById(R.id.remote_mic_off);
        ImageView remoteCamOff = findViewById(R.id.remote_cam_off);

        if (getIntent() != null) {
            isInCome = getIntent().getBooleanExtra("income", false);
        }

        closeVideoButton = findViewById(R.id.closeVideoBtn);
        closeVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHangUpDialog();
            }
        });

        agentLayout = findViewById(R.id.layout_agent);

        bindAgentLayout();

        // Incoming calls skip the permission check here; it runs from the accept branch in
        // onClick.
        if (!isInCome) {
            checkPermissions();
        }

        // The ringtone and the pick-up timeout start for both directions. Remote join or finishing
        // the call is what stops them.
        playRingtone();
        schedulePendingTimeout();
    }

    /**
     * Returns false, so this page is not routed through login itself; a login is requested only
     * when accepting an incoming call.
     */
    @Override
    public boolean needToGoLoginWithCurrentPage() {
        return false;
    }

    @Override
    public void screenShot() {
        // May be called off the main thread, so the toast is posted onto the UI thread.
        runOnUiThread(() -> {
            ToastUtil.showMessage(new ToastMessage(R.string.seabank_sdk_text_video_call_screen_shot_tips, "success"));
        });

    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.clearStatusBarDarkMode(this);
    }

    /**
     * Back does not leave the call directly; it asks for confirmation through the same dialog as
     * the hang-up controls.
     */
    @Override
    public void onBackPressed() {
        showHangUpDialog();
    }

    /**
     * Posts to the UI thread because the view changes below must run there.
     */
    @Override
    public void showFrame(boolean show) {
        runOnUiThread(() -> {
            showFrameView(show);
        });
    }


    private void showFrameView(boolean show) {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // only toggle its visibility.
        if (frameView == null) {
            ViewStub frameViewStub = findViewById(R.id.frameViewStub);
            frameView = frameViewStub.inflate();
        }
        frameView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (closeVideoButton != null) {
            // The close button and the frame overlay are shown in turn, never both.
            closeVideoButton.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        if (show) {
            // calculate the view height
            // local layout container

            int localViewContainerWidth = localLayout.getWidth();
            // These sizes are 0 until the local container has been laid out, and then the frame
            // image height and margins below all come out as 0.
            int localViewContainerHeight = localLayout.getHeight();
            LogFacade.debugFormatted(TAG, "local view container [%s, %s]", localViewContainerWidth, localViewContainerHeight);
            ImageView frameIv = frameView.findViewById(R.id.frameIv);
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) frameIv.getLayoutParams();
            // Scales the frame image to the container width while keeping a 1230:1530
            // width-to-height ratio. For example, a width of 1080 px gives scale 0.878 and a
            // height of 1343 px.
            float scale = localViewContainerWidth * 1.0f / 1230;
            layoutParams.height = (int) (scale * 1530);
            frameIv.setLayoutParams(layoutParams);

            TextView tvHold = frameView.findViewById(R.id.holdTv);
            ConstraintLayout.LayoutParams layoutParams2 =
                    (ConstraintLayout.LayoutParams) tvHold.getLayoutParams();
            // Margins are scaled by the same factor. At 3 px per dp, 90 dp is 270 px, which
            // becomes 237 px at scale 0.878.
            layoutParams2.topMargin = (int) (scale * DisplayUtils.dpToPx(this, 90));
            tvHold.setLayoutParams(layoutParams2);
            TextView tvIcCard = frameView.findViewById(R.id.icCardTv);
            ConstraintLayout.LayoutParams layoutParams3 =
                    (ConstraintLayout.LayoutParams) tvIcCard.getLayoutParams();
            layoutParams3.bottomMargin = (int) (scale * DisplayUtils.dpToPx(this, 84));
            tvIcCard.setLayoutParams(layoutParams3);
            localLayout.invalidate();

        }
    }

    @Override
    public void stopMedia() {
        // Only pauses, leaving the player prepared so playRingtone can resume it with start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            LogFacade.debugFormatted(TAG, "%s, will call mediaPlayer.stop()", AgoraVideoAuthManager.getInstance().getChannelId());
            mediaPlayer.pause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the call duration includes setup time.
        startTime = System.currentTimeMillis();
        // Window features must be requested before content is added, so this runs before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down first, while the activity is still in a valid state.
        getPresenter().onDestroy();
        super.onDestroy();
        if (localSurface != null) {
            localSurface.release();
        }
        if (remoteSurface != null) {
            remoteSurface.release();
        }
        AgoraVideoAuthManager.getInstance().release();
        releaseMediaPlayer();
        // The status runnable sits on a handler that is not bound to this activity, so it is
        // removed explicitly.
        MainHandler.handler.removeCallbacks(statusReportRunnable);
    }

    @Override
    public void finish() {
        // Cancels both timers, so neither onCallTimeout nor updateUIWhenVideoPlaying can run after
        // the activity has finished.
        removeCallMessages();
        AgoraVideoAuthManager.getInstance().release();
        super.finish();
    }

    /**
     * Result of the presenter's pending check. On success the presenter is started with a null
     * intent; otherwise the call ends with result code 12.
     */
    @Override
    public void pendingCheckResult(boolean success) {
        LogFacade.debugFormatted(TAG, "----pendingCheckResult---%s", success);
        if (success) {
            getPresenter().init(null, localSurface, remoteSurface);
        } else {
            HashMap<String, Object> result = new HashMap<>();
            result.put("result", 12);
            videoFinish(result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    /**
     * Handles a new call arriving while this single activity is already open, reusing the same
     * JSON-to-extras copy as initContentView.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String jsonStr = intent.getStringExtra("PUSH_DATA_KEY");
            if (jsonStr != null) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if (object.has("pnTime")) {
                        intent.putExtra("pnTime", object.optLong("pnTime"));
                    }
                    if (object.has("openTime")) {
                        intent.putExtra("openTime", object.optLong("openTime"));
                    }
                    if (object.has("fromNormalPn")) {
                        intent.putExtra("fromNormalPn", object.optBoolean("fromNormalPn"));
                    }
                    if (object.has("permissionCheck")) {
                        intent.putExtra("permissionCheck", object.optBoolean("permissionCheck"));
                    }
                    if (object.has("income")) {
                        intent.putExtra("income", object.optBoolean("income"));
                    }
                    if (object.has("roomId")) {
                        intent.putExtra("roomId", object.optString("roomId"));
                    }
                    if (object.has("channelId")) {
                        intent.putExtra("channelId", object.optString("channelId"));
                    }
                    if (object.has("url")) {
                        intent.putExtra("url", object.optString("url"));
                    }
                    if (object.has("applicationId")) {
                        intent.putExtra("applicationId", object.optString("applicationId"));
                    }
                    if (object.has("token")) {
                        intent.putExtra("token", object.optString("token"));
                    }
                    if (object.has("pendingPickUpDurationMinute")) {
                        intent.putExtra("pendingPickUpDurationMinute",
                                object.optString("pendingPickUpDurationMinute"));
                    }
                    if (object.has("openTime")) {
                        intent.putExtra("openTime", object.optLong("openTime"));
                    }
                } catch (Exception e) {
                    LogFacade.debug(TAG, "Exception");
                }
                setIntent(intent);
            }
        }
        // A call already in progress takes precedence, so a new intent is ignored while the
        // manager holds a channel.
        if (AgoraVideoAuthManager.getInstance().hasChannel()) {
            LogFacade.debugFormatted(TAG, "has roomId: %s", AgoraVideoAuthManager.getInstance().getChannelId());
            return;
        }
        // The presenter is cleared before preInit so that no state from the earlier attempt
        // carries into the new intent.
        getPresenter().clear();
        if (!getPresenter().preInit(intent)) {
            return;
        }
        // The duration is measured from the new call attempt, not from the original onCreate.
        startTime = System.currentTimeMillis();
        LogFacade.debug(TAG, "---onNewIntent---");
        if (intent != null) {
            isInCome = intent.getBooleanExtra("income", false);
        }
        // Cancels the old pick-up timer before schedulePendingTimeout adds a new one, so only one
        // timeout is queued.
        if (handler != null) {
            handler.removeMessages(MSG_PENDING);
        }
        bindAgentLayout();
        if (!isInCome) {
            checkPermissions();
        }
        playRingtone();
        schedulePendingTimeout();
        // Tip state and counters from the earlier call are cleared so the first reports of the new
        // call start from zero.
        if (statusTips != null) {
            statusTips.setVisibility(View.GONE);
        }
        localStatusCount = 0;
        remoteStatusCount = 0;
        localWeakNetwork = false;
        remoteWeakNetwork = false;
        remoteAccess = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a user who tapped accept while logged out, went to the login page and came back
        // without logging in; the call ends with result code 11. If the user is logged in, the
        // flag stays set and setup continues through the presenter.
        if (waitingLogin && !ServiceRegistry.getInstance().get(IUserManager.class).isLogin()) {
            LogFacade.debug(TAG, "---onResume--- need go to login");
            waitingLogin = false;
            HashMap<String, Object> result = new HashMap<>();
            result.put("result", 11);
            videoFinish(result);
            return;
        }
        getPresenter().onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    /**
     * Sets the agent panel title: 1 for joining and 2 for joined. Any other value leaves the title
     * unchanged.
     */
    @Override
    public void callTips(int tips) {
        TextView text = agentLayout.findViewById(R.id.titleContent);
        if (tips == 1) {
            text.setText(R.string.seabank_sdk_video_join_room_ing);
        } else if (tips == 2) {
            text.setText(R.string.seabank_sdk_video_join_room_success);
        }
    }

    /**
     * The request code is not checked; the only request here is the one from checkPermissions. An
     * empty grantResults array leaves the flag false and so takes the granted branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        boolean hasPermissionDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A certain permission is not granted
                hasPermissionDenied = true;
                break;
            }
        }
        // Any single denial is enough to send the user to the settings dialog instead of starting
        // the presenter.
        if (hasPermissionDenied) {
            showPermissionSettingDialog();
        } else {
            // All permissions are granted
            initPresenterView();
        }
    }

    /**
     * Receives clicks from the hang-up and accept views that bindAgentLayout wires to this
     * activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hangUpLayout) {
            LogFacade.debugFormatted(TAG, "%s, hangup click", AgoraVideoAuthManager.getInstance().getChannelId());
            showHangUpDialog();
        } else if (id == R.id.acceptLayout) {
            LogFacade.debug(TAG, "%s, acceptLayout click");
            // The accept event is posted before the login check, so it is recorded even when login
            // is required.
            getPresenter().postEvent(1004);
            if (!ServiceRegistry.getInstance().get(IUserManager.class).isLogin()) {
                String roomId = getIntent() != null ? getIntent().getStringExtra("roomId") : "";
                IncomingCallManager.getInstance().ensureLoggedIn(roomId);
                // Stops the ringtone and cancels the pick-up timeout so the call does not time out
                // while the user is on the login page; onResume handles a return without login.
                waitingLogin = true;
                stopMedia();
                handler.removeMessages(MSG_PENDING);
                JsonObject map = new JsonObject();
                map.addProperty("from", "videocall");
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(this,
                        "n/seabank/user/login", map);
            } else {
                // Written back to the intent so that later reads of the income extra, such as one
                // from a new intent or a rebind, see the call as accepted.
                isInCome = false;
                if (getIntent() != null) {
                    getIntent().putExtra("income", isInCome);
                }
                checkPermissions();
            }
        }
    }

    /**
     * Handles local user events from onPushEvent. 1 is joined, 2 ends the call through the
     * kick-out dialog, 3 and 4 end or begin reconnecting, and the 1xx and 2xx codes are quality
     * reports. Any code without a case, including 100, 101, 200 and 201, changes nothing.
     */
    public void onLocalUserEvent(int event) {
        LogFacade.debugFormatted(TAG, "%s, onLocalUserEvent %s", AgoraVideoAuthManager.getInstance().getChannelId(), event);
        switch (event) {
            case 1:
                // Clears the counters so that quality reports from before the join do not count
                // toward the first tip decision.
                localJoined = true;
                localReconnecting = false;
                resetNetworkStatus();
                callTips(2);
                // Reports the measured preview size to the presenter; before layout both values
                // are "0".
                if (localLayout != null) {
                    int w = localLayout.getWidth();
                    int h = localLayout.getHeight();
                    getPresenter().postScreenInfo(String.valueOf(w), String.valueOf(h));
                }
                getPresenter().postEvent(1003);
                break;
            case 2:
                localSurface.clearImage();
                showKickOutDialog();
                break;
            case 3:
                // Clears the reconnecting flag and counters, then showReconnecting hides the tip
                // unless the remote side is still reconnecting.
                localReconnecting = false;
                resetNetworkStatus();
                showReconnecting();
                break;
            case 4:
                localReconnecting = true;
                resetNetworkStatus();
                showReconnecting();
                break;
            // network quality codes
            case 104:
            case 105:
            case 112:
            case 113:
            case 204:
            case 205:
            case 212:
            case 213:
                // Recorded so onRemoteUserEvent can drop a remote report that arrives right after
                // a local one has triggered a decision.
                lastLocalNetNormalTime = System.currentTimeMillis();
                LogFacade.debugFormatted(TAG, "%s, local net normal code %s, time %s", AgoraVideoAuthManager.getInstance().getChannelId(), event, lastLocalNetNormalTime);
                // Only 205 and 213 mark the network weak. The flag stays set until the next reset,
                // so one weak report among four turns on the tip.
                if (event == 205 || event == 213) {
                    localWeakNetwork = true;
                }
                localStatusCount += 1;
                LogFacade.debugFormatted(TAG, "%s, local receive local status count: %s, remote statusCount: %s, remoteAccess: %s", AgoraVideoAuthManager.getInstance().getChannelId(), localStatusCount, remoteStatusCount, remoteAccess);
                // Before the remote user joins, four local reports decide. Afterwards both counts
                // must be exactly 4 at the same moment. For example, local reports 104, 205, 104
                // and 104 with no remote user yet give a count of 4 and the local weak-network
                // tip.
                if (!remoteAccess) {
                    if (localStatusCount == 4) {
                        processLocalTips();
                    }
                } else {
                    if (localStatusCount == 4 && remoteStatusCount == 4) {
                        processLocalTips();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles remote user events: 1 is joined, 0 is left, 3 and 4 end or begin reconnecting, and
     * the 1xx and 2xx codes are quality reports. Quality reports also check the local count, so
     * either side's report can complete a decision.
     */
    public void onRemoteUserEvent(int event) {
        LogFacade.debugFormatted(TAG, "%s, onRemoteUserEvent, event: %d", AgoraVideoAuthManager.getInstance().getChannelId(), event);
        switch (event) {
            case 1:
                remoteReconnecting = false;
                remoteAccess = true;
                // Cancels the pick-up timeout and, one second later, swaps the agent panel for the
                // remote video.
                scheduleTimeout();
                break;
            case 0:
                // The remote user left, so the call ends with result code 2.
                remoteSurface.clearImage();
                HashMap<String, Object> result = new HashMap<>();
                result.put("result", 2);
                videoFinish(result);
                long totalTime = 0;
                if (startTime > 0) {
                    totalTime = (System.currentTimeMillis() - startTime) / 1000;
                }
                HashMap<String, Object> params = buildReportParams();
                addDurationToMap(params);
                break;
            case 3:
                remoteReconnecting = false;
                resetNetworkStatus();
                showReconnecting();
                break;
            case 4:
                remoteReconnecting = true;
                resetNetworkStatus();
                showReconnecting();
                break;
            // network quality codes
            case 104:
            case 105:
            case 112:
            case 113:
            case 204:
            case 205:
            case 212:
            case 213:
                LogFacade.debugFormatted(TAG, "%s, remote net normal code %s", AgoraVideoAuthManager.getInstance().getChannelId(), event);
                // A zero local count this soon after a local report means that report just
                // triggered a decision and reset the counts, so this remote report is dropped. For
                // example, a local decision at 10000 ms followed by a remote report at 10300 ms
                // gives a gap of 300 ms, which is 500 or less, and the report is ignored.
                if (System.currentTimeMillis() - lastLocalNetNormalTime <= 500 && localStatusCount == 0) {
                    LogFacade.debugFormatted(TAG, "%s, reject remote status for in each interval for local has show tips", AgoraVideoAuthManager.getInstance().getChannelId());
                    return;
                }
                if (event == 205 || event == 213) {
                    remoteWeakNetwork = true;
                }
                // Counted the same way as local reports, with 205 and 213 marking the remote side
                // weak.
                remoteStatusCount += 1;
                LogFacade.debugFormatted(TAG, "%s, remote receive local status count: %s, remote statusCount: %s, remoteAccess: %s", AgoraVideoAuthManager.getInstance().getChannelId(), localStatusCount, remoteStatusCount, remoteAccess);
                if (!remoteAccess) {
                    if (localStatusCount == 4) {
                        processLocalTips();
                    }
                } else {
                    if (localStatusCount == 4 && remoteStatusCount == 4) {
                        processLocalTips();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides the status tip from the weak-network flags gathered over the last reporting round,
     * then starts a new round.
     */
    public final void processLocalTips() {

        LogFacade.debugFormatted(TAG, "%s, processLocalTips: [%s, %s], remote access %s", AgoraVideoAuthManager.getInstance().getChannelId(), localWeakNetwork, remoteWeakNetwork, remoteAccess);
        // Reconnecting has priority: the reconnecting tip stays and the counters are not reset.
        if (remoteReconnecting || localReconnecting) {
            return;
        }
        // When both sides are weak, the local message is chosen. When neither is weak, the tip is
        // hidden.
        if (localWeakNetwork || remoteWeakNetwork) {
            int textRes = localWeakNetwork ? R.string.seabank_sdk_video_local_connect_weak_text : R.string.seabank_sdk_video_remote_connect_weak_text;
            statusTips.setVisibility(View.VISIBLE);
            statusTips.setText(textRes);
        } else {
            statusTips.setVisibility(View.GONE);
        }
        resetNetworkStatus();
    }

    /**
     * A connection error ends the call through a dialog. Its only button finishes with result code
     * 4; the negative callback does nothing.
     */
    public void onConnectionError(int error, Throwable throwable) {
        LogFacade.errorFormatted(TAG, "%s, ConnectionState.ERROR error %d, message %s", AgoraVideoAuthManager.getInstance().getChannelId(), error, (throwable != null ? throwable.getMessage() : ""));
        // Posts 1000 if the error came before the local join and 1006 if it came after.
        if (!localJoined) {
            getPresenter().postEvent(1000);
        } else {
            getPresenter().postEvent(1006);
        }
        localSurface.clearImage();
        if (errorDialog == null) {
            errorDialog = new CommonDialog.Builder(this)
                    .setMsgId(R.string.seabank_sdk_video_error_alert_text)
                    .setHasTitle(false)
                    .setPositiveId(R.string.seabank_sdk_video_error_alert_btn)
                    .build();
            errorDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                @Override
                public void positiveButtonClick() {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("result", 4);
                    videoFinish(result);
                }

                @Override
                public void negativeButtonClick() {

                }
            });
        }
        // The dialog is reused, and this check stops a second show while it is on screen.
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * 3401 shows the video device dialog and 3400 shows the shared permission dialog, both ending
     * with result code 5. Other codes are only logged.
     */
    public void onLocalVideoError(int error, Throwable exception) {
        LogFacade.debugFormatted(TAG, "%s, onLocalVideoError error %d, message %s", AgoraVideoAuthManager.getInstance().getChannelId(), error, (exception != null ? exception.getMessage() : ""));
        if (error == 3401) {
            if (videoDeviceDialog == null) {
                videoDeviceDialog = new CommonDialog.Builder(this)
                        .setMsgId(R.string.seabank_sdk_video_video_device_not_found)
                        .setHasTitle(false)
                        .setPositiveId(R.string.seabank_sdk_bt_confirm)
                        .build();
                videoDeviceDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                    @Override
                    public void positiveButtonClick() {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("result", 5);
                        videoFinish(result);
                    }

                    @Override
                    public void negativeButtonClick() {

                    }
                });
            }
            if (!videoDeviceDialog.isShowing()) {
                videoDeviceDialog.show();
            }
        } else if (error == 3400) {
            if (audioPermissionDialog == null) {
                audioPermissionDialog = new CommonDialog.Builder(this)
                        .setMsgId(R.string.seabank_sdk_desc_tilte_video_audio_permissions)
                        .setHasTitle(false)
                        .setPositiveId(R.string.seabank_sdk_bt_confirm)
                        .build();
                audioPermissionDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
                    @Override
                    public void positiveButtonClick() {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("result", 5);
                        videoFinish(result);
                    }

                    @Override
                    public void negativeButtonClick() {

                    }
                });
            }
            if (!audioPermissionDialog.isShowing()) {
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * Same structure as onLocalVideoError, but 3401 shows the audio device dialog. 3400 builds the
     * shared permission dialog here only if the video handler has not already built it.
     */
    public void onLocalAudioError(int error, Throwable exception) {
        LogFacade.debugFormatted(TAG, "%s, onLocalAudioError error %d, message %s", AgoraVideoAuthManager.getInstance().getChannelId(), error, (exception != null ? exception.getMessage() : ""));
        if (error == 3401) {
            if (audioDeviceDialog == null) {
                audioDeviceDialog = new CommonDialog.Builder(this)
                        .setMsgId(R.string.seabank_sdk_video_audio_device_not_found)
                        .setHasTitle(false)
                        .setPositiveId(R.string.seabank_sdk_bt_confirm)
                        .build();
                audioDeviceDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                    @Override
                    public void positiveButtonClick() {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("result", 5);
                        videoFinish(result);
                    }

                    @Override
                    public void negativeButtonClick() {

                    }
                });
            }
            if (!audioDeviceDialog.isShowing()) {
                audioDeviceDialog.show();
            }
        } else if (error == 3400) {
            if (audioPermissionDialog == null) {
                audioPermissionDialog = new CommonDialog.Builder(this)
                        .setMsgId(R.string.seabank_sdk_desc_tilte_video_audio_permissions)
                        .setHasTitle(false)
                        .setPositiveId(R.string.seabank_sdk_bt_confirm)
                        .build();
                audioPermissionDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {

                    @Override
                    public void positiveButtonClick() {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("result", 5);
                        videoFinish(result);
                    }

                    @Override
                    public void negativeButtonClick() {

                    }
                });
            }
            if (!audioPermissionDialog.isShowing()) {
                audioPermissionDialog.show();
            }
        }
    }

    /**
     * Remote media errors are only logged; the visible reaction comes from the remote quality
     * event posted just before in onPushEvent.
     */
    public void onRemoteVideoError(String uid, int error, Throwable exception) {
        LogFacade.debugFormatted(TAG, "%s, onRemoteVideoError userId %s, error %d, message %s", AgoraVideoAuthManager.getInstance().getChannelId(), uid, error, (exception != null ? exception.getMessage() : ""));
    }

    public void onRemoteAudioError(String uid, int error, Throwable exception) {
        LogFacade.debugFormatted(TAG, "%s, onRemoteAudioError userId %s, error %d, message %s", AgoraVideoAuthManager.getInstance().getChannelId(), uid, error, (exception != null ? exception.getMessage() : ""));
    }

    /**
     * Entry point for push SDK events. Each code is mapped onto a local or remote user event, or
     * one of the error handlers, so that the handlers above work in their own codes. Unlisted
     * codes are ignored.
     */
    @Override
    public void onPushEvent(int pushEvent, Bundle bundle) {
        LogFacade.debugFormatted(TAG, "onPushEvent event: %s", pushEvent);
        int event = pushEvent;
        // map push SDK event codes to local/remote user events
        switch (event) {
            // Audio device and permission failures are sent to the audio error handler as 3401 and
            // 3400.
            case -1316:
                onLocalAudioError(3401, null);
                break;
            case -1315:
                onLocalAudioError(3400, null);
                break;
            case 1041:
                onLocalUserEvent(3);
                break;
            case 1042:
                onRemoteUserEvent(3);
                break;
            case 5003:
                onConnectionError(event, null);
                break;
            case 5004:
                onLocalUserEvent(4);
                break;
            case 5007:
                onRemoteUserEvent(0);
                break;
            case 5008:
                onRemoteUserEvent(1);
                break;
            case -1301:
                onLocalVideoError(3401, null);
                break;
            case 5001:
                onLocalUserEvent(1);
                break;
            case 5017:
                onLocalUserEvent(2);
                break;
            // These two codes send a quality report first and then log a remote error.
            // String.valueOf turns a missing UID into the text "null".
            case 5309:
                onRemoteUserEvent(105);
                if (bundle != null) {
                    onRemoteAudioError(String.valueOf(bundle.getString("UID")), event, null);
                }
                break;
            case 5311:
                onRemoteUserEvent(205);
                if (bundle != null) {
                    onRemoteVideoError(String.valueOf(bundle.getString("UID")), event, null);
                }
                break;
            case 5200:
                onRemoteUserEvent(201);
                break;
            case 5201:
                onRemoteUserEvent(200);
                break;
            case 5202:
                onLocalUserEvent(201);
                break;
            case 5203:
                onLocalUserEvent(200);
                break;
            case 5204:
                onRemoteUserEvent(101);
                break;
            case 5205:
                onRemoteUserEvent(100);
                break;
            case 5206:
                onLocalUserEvent(101);
                break;
            case 5207:
                onLocalUserEvent(100);
                break;
            case 5300:
                onRemoteUserEvent(204);
                break;
            case 5301:
                onRemoteUserEvent(205);
                break;
            case 5302:
                onLocalUserEvent(204);
                break;
            case 5303:
                onLocalUserEvent(205);
                break;
            case 5304:
                onRemoteUserEvent(104);
                break;
            case 5305:
                onRemoteUserEvent(105);
                break;
            case 5306:
                onLocalUserEvent(104);
                break;
            case 5307:
                onLocalUserEvent(105);
                break;
            default:
                break;

        }
    }

    /**
     * Sets up the agent panel for the current direction. An incoming call shows the intent's title
     * and body with accept and hang-up controls, and an outgoing call shows the default calling
     * text. The close button stays hidden while this panel is in use.
     */
    public final void bindAgentLayout() {
        TextView text = agentLayout.findViewById(R.id.titleContent);
        text.setText(R.string.seabank_sdk_desc_calling_agent);
        if (getIntent() != null) {
            // An empty or missing title keeps the default calling text.
            if (isInCome && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                text.setText(getIntent().getStringExtra("title"));
            }
            TextView textDescContent = agentLayout.findViewById(R.id.descContent);
            textDescContent.setText(getIntent().getStringExtra("body"));
            textDescContent.setVisibility(isInCome ? View.VISIBLE : View.GONE);
        }

        View hungUpLayout = agentLayout.findViewById(R.id.hangUpLayout);
        View hungUpTv = hungUpLayout.findViewById(R.id.hungUpTv);
        // The hang-up container is always clickable; only its label and the accept button depend
        // on the direction.
        hungUpTv.setVisibility(isInCome ? View.VISIBLE : View.GONE);
        hungUpLayout.setOnClickListener(this);
        View acceptLayout = agentLayout.findViewById(R.id.acceptLayout);
        acceptLayout.setVisibility(isInCome ? View.VISIBLE : View.GONE);
        acceptLayout.setOnClickListener(this);
        closeVideoButton.setVisibility(View.GONE);
    }


    /**
     * Posts the pick-up timeout using the intent's minute count when it is positive. For example,
     * "3" gives 3 × 60 × 1000 = 180000 ms. A missing, non-numeric, zero or negative value keeps
     * the current duration, and counts above 35791 overflow int.
     */
    public final void schedulePendingTimeout() {
        int customPendingDuration = -1;
        if (getIntent() != null) {
            String pendingDurationStr = getIntent().getStringExtra("pendingPickUpDurationMinute");
            try {
                // parseInt throws on null, so a missing extra falls to the catch and keeps -1.
                customPendingDuration = Integer.parseInt(pendingDurationStr);
            } catch (Exception e) {
                // ignore
            }
        }
        if (customPendingDuration > 0) {
            pendingPickUpDuration = customPendingDuration * 60 * 1000;
        }
        // Requires handler, which exists only after preInit has succeeded.
        handler.sendEmptyMessageDelayed(MSG_PENDING, pendingPickUpDuration);
    }

    /**
     * Starts the presenter with the current intent and surfaces, then rebinds the panel to pick up
     * any change to the income extra.
     */
    public final void initPresenterView() {
        getPresenter().init(getIntent(), localSurface, remoteSurface);
        refreshAgentLayout();
    }

    /**
     * Returns true when the presenter was started during this call and false when a runtime
     * permission request is pending. In that case onRequestPermissionsResult continues the flow.
     */
    public final boolean checkPermissions() {
        LogFacade.debugFormatted(TAG, "%s, --- permissionsCheck --- ", AgoraVideoAuthManager.getInstance().getChannelId());
        List<String> missedPermissions = new ArrayList<>();
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missedPermissions.add(permission);
            }
        }
        if (!missedPermissions.isEmpty()) {
            // Request all missing permissions with a single request
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // All missing permissions go out in one request, with request code 1.
                String[] neededPermissionArray =
                        missedPermissions.toArray(new String[missedPermissions.size()]);

                ActivityCompat.requestPermissions(this, neededPermissionArray, 1);
                return false;
            } else {
                // Below Android M, permissions are granted at install time, so setup proceeds
                // without a request.
                initPresenterView();
                return true;
            }
        } else {
            // All permissions are granted
            initPresenterView();
            return true;
        }
    }

    /**
     * Pauses through stopMedia, then stops and releases the player. Nulling the field makes a
     * later playRingtone build a new player.
     */
    public final void releaseMediaPlayer() {
        stopMedia();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void removeCallMessages() {
        if (handler != null) {
            LogFacade.debug(TAG, "---removeMessage---");
            handler.removeMessages(MSG_PENDING);
            handler.removeMessages(MSG_TIMEOUT);
        }
    }

    /**
     * Builds the common report map. vc_direction is "outbound" when the permissionCheck extra is
     * true and "inbound" otherwise, and it is left out when there is no intent.
     */
    public final HashMap<String, Object> buildReportParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
        map.put("application_id", AgoraVideoAuthManager.getInstance().getUserId());
        map.put("room_id", AgoraVideoAuthManager.getInstance().getChannelId());
        if (getIntent() != null) {
            boolean permissionCheck = getIntent().getBooleanExtra("permissionCheck", false);
            map.put("vc_direction", permissionCheck ? "outbound" : "inbound");
        }
        return map;
    }

    public final void refreshAgentLayout() {
        bindAgentLayout();
    }

    /**
     * Runs from MSG_TIMEOUT one second after the remote user joins. It shows the remote video,
     * hides the agent panel, silences the ringtone and brings back the close button.
     */
    public final void updateUIWhenVideoPlaying() {
        LogFacade.debugFormatted(TAG, "%s, updateUIWhenVideoPlaying", AgoraVideoAuthManager.getInstance().getChannelId());
        HashMap<String, Object> map = buildReportParams();
        addDurationToMap(map);
        remoteLayout.setVisibility(View.VISIBLE);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_root_view);
        if (agentLayout != null) {
            agentLayout.setVisibility(View.GONE);
        }
        stopMedia();
        closeVideoButton.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
    }

    /**
     * A new dialog is built on each call. The positive button keeps the call, and the negative
     * button hangs up with result code 0.
     */
    public final void showHangUpDialog() {
        hangUpDialog = new CommonDialog.Builder(this)
                .setTitleId(R.string.seabank_sdk_header_video_calling_hangup)
                .setMsgId(R.string.seabank_sdk_text_video_calling_hangup)
                .setNegativeId(R.string.seabank_sdk_bt_video_calling_hangup)
                .setPositiveId(R.string.seabank_sdk_bt_video_calling_hangup_stay)
                .build();
        hangUpDialog.setCommonDialogClickCallback(new CommonDialog.CommonDialogClickCallback() {
            @Override
            public void positiveButtonClick() {
                // stay on
            }

            @Override
            public void negativeButtonClick() {
                // hang up
                if (remoteLayout != null && remoteLayout.getVisibility() != View.VISIBLE) {
                    // A remote layout that is not yet visible means the call never connected, so
                    // event 1001 is posted before finishing.
                    getPresenter().postEvent(1001);
                }
                stopMedia();
                HashMap<String, Object> result = new HashMap<>();
                result.put("result", 0);
                videoFinish(result);
            }
        });
        if (!hangUpDialog.isShowing()) {
            hangUpDialog.show();
        }
    }

    /**
     * Shown after local event 2. The confirm button is looked up by id and wired only if the
     * dialog contains it; confirming ends with result code 7.
     */
    public final void showKickOutDialog() {
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setMsgId(R.string.seabank_sdk_dialog_message_kick_out)
                .build();
        Button confirmedBtn = dialog.findViewById(R.id.btn_got_it);
        if (confirmedBtn != null) {
            confirmedBtn.setOnClickListener(view -> onKickOutConfirmed(dialog, view));
        }
        dialog.show();
    }

    private void onKickOutConfirmed(TipsDialog dialog, View view) {
        dialog.cancel();
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", 7);
        videoFinish(result);
    }

    /**
     * Single exit path for the call; every result code in this class ends here.
     */
    @Override
    public void videoFinish(HashMap<String, Object> map) {
        LogFacade.debugFormatted(TAG, "%s--videoFinish---%s", AgoraVideoAuthManager.getInstance().getChannelId(), GsonUtils2.toJson(map));
        // The channel is left before any routing or finish, whichever branch follows.
        getPresenter().leaveChannel();
        // A Boolean true under waitTimeout, set by onCallTimeout for outgoing calls, sends a
        // timeout event to React Native instead of routing. Otherwise a logged-in user is routed
        // to the next page.
        if (map != null && map.get("waitTimeout") != null && map.get("waitTimeout") instanceof Boolean && (boolean) map.get("waitTimeout")) {
            JsonObject maps = new JsonObject();
            maps.addProperty("type", "videoCallTimeout");
            SendSendReactEventImpl.getInstance().sendEventToRN("didReceiveAppEvent", maps.toString());
        } else if (ServiceRegistry.getInstance().get(IUserManager.class).isLogin()) {
            AdapterCore.getInstance().abstractRouterAdapterHandler.push(this, "rn/@shopee-rn/seabank/VIDEO_MIDDLE_PAGE");
        }
        finish();
    }

    /**
     * Shown when a permission is denied. It is built once with a SettingsDialogCallback bound to
     * this activity and reused afterwards.
     */
    public final void showPermissionSettingDialog() {
        LogFacade.debugFormatted(TAG, "%s, ---showPermissionSettingView--- ", AgoraVideoAuthManager.getInstance().getChannelId());
        if (permissionSettingDialog == null) {
            permissionSettingDialog = new CommonDialog.Builder(this)
                    .setHasTitle(false)
                    .setMsgId(R.string.seabank_sdk_desc_tilte_video_audio_permissions)
                    .setPositiveId(R.string.seabank_sdk_bt_go_to_setting_page)
                    .build();
            permissionSettingDialog.setCommonDialogClickCallback(new SettingsDialogCallback(this));
        }
        if (!permissionSettingDialog.isShowing()) {
            permissionSettingDialog.show();
        }
    }

    /**
     * Creates and prepares a looping player from the rings.mp3 asset on first use. Later calls
     * reuse the player, so start resumes it after stopMedia has paused it.
     */
    public final void playRingtone() {
        if (mediaPlayer == null) {
            AssetManager assetManager = getAssets();
            mediaPlayer = new MediaPlayer();
            try {
                // Open the ringtone from assets
                AssetFileDescriptor assetFileDescriptor = assetManager
                        .openFd("rings.mp3");
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                // MediaPlayer no longer needs the asset descriptor once setDataSource returns, so
                // it is closed before prepare.
                assetFileDescriptor.close();
                mediaPlayer.prepare();
            } catch (IOException e) {
                LogFacade.debugWithThrowable(TAG, "playMp3 exception:", e);
            }
        }
        mediaPlayer.start();
    }

    /**
     * Shows the reconnecting text while either side is reconnecting and hides the tip otherwise.
     * The text is set even when the tip is hidden.
     */
    public final void showReconnecting() {
        LogFacade.debugFormatted(TAG, "%s, process connecting status: [%s, %s]", AgoraVideoAuthManager.getInstance().getChannelId(), localReconnecting, remoteReconnecting);
        statusTips.setVisibility((localReconnecting || remoteReconnecting) ? View.VISIBLE : View.GONE);
        statusTips.setText(R.string.seabank_sdk_text_video_call_reconnecting);
    }


    /**
     * Handles the pending pick-up timeout.
     */
    public final void onCallTimeout() {
        // The null checks let a timeout that fires before setup has finished do nothing. Event
        // 1005 is posted, the ringtone stops and the panel is hidden before finishing.
        if (agentLayout != null && getPresenter() != null) {
            getPresenter().postEvent(1005);
            LogFacade.debugFormatted(TAG, "%s---dialog dimiss---", AgoraVideoAuthManager.getInstance().getChannelId());
            stopMedia();
            agentLayout.setVisibility(View.GONE);
            // Only an incoming call whose intent asks for it re-posts its title, body and room id
            // as a notification, so a missed call can still be found.
            if (isInCome && getIntent() != null && getIntent().getBooleanExtra("needShowNormalPN", false)) {
                IncomingCallManager.getInstance().showNotification(this, getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("body"), getIntent().getStringExtra("roomId"), 2, false);
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("result", 8);
            // Ends with result code 8. An outgoing call has waitTimeout true, which makes
            // videoFinish send the timeout event to React Native; an incoming call has it false.
            result.put("waitTimeout", !isInCome);
            videoFinish(result);
        }
    }


    /**
     * agentLayout is assigned after handler in initContentView, so a null agentLayout also means
     * there is no handler to post to.
     */
    public final void scheduleTimeout() {
        if (agentLayout == null) {
            return;
        }
        // The remote user has joined, so the pick-up timeout is cancelled before the UI switch is
        // queued one second later.
        handler.removeMessages(MSG_PENDING);
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 1000);
    }

    /**
     * Reports only tips that stay visible for a full second. Hiding the tip within that second
     * removes the pending runnable.
     */
    private void scheduleStatusReport(boolean visible) {
        if (visible) {
            MainHandler.handler.postDelayed(statusReportRunnable, 1000);
        } else {
            MainHandler.handler.removeCallbacks(statusReportRunnable);
        }
    }

    /**
     * Builds the report map with the call duration and an error_type. Local weakness or
     * reconnecting gives USER, remote gives AGENT, and local is checked first. With neither, no
     * error_type is added.
     */
    private void reportErrorType() {
        HashMap params = buildReportParams();
        addDurationToMap(params);
        if (localWeakNetwork || localReconnecting) {
            params.put("error_type", "USER");
        } else if (remoteWeakNetwork || remoteReconnecting) {
            params.put("error_type", "AGENT");
        }
    }

    /**
     * Starts a new reporting round. The reconnecting flags are not touched; each reconnect event
     * sets them.
     */
    public final void resetNetworkStatus() {
        localStatusCount = 0;
        remoteStatusCount = 0;
        localWeakNetwork = false;
        remoteWeakNetwork = false;
    }

    /**
     * Adds vc_duration in whole seconds since startTime, or 0 when startTime is unset. For
     * example, a call that started 75500 ms ago gives 75. The map passed in is changed and also
     * returned.
     */
    public final HashMap addDurationToMap(HashMap map) {
        int duration = 0;
        if (startTime > 0) {
            duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        }
        map.put("vc_duration", duration);
        return map;
    }

    /**
     * Handler for the two call timers. It holds the activity only weakly, so a message still
     * queued cannot keep a finished activity in memory.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<VideoAuthServiceCompactActivity> activityRef;

        public WeakActivityHandler(VideoAuthServiceCompactActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be gone when a delayed message arrives, and then the
            // message is dropped.
            if (activityRef.get() == null) return;
            VideoAuthServiceCompactActivity activity = activityRef.get();
            // MSG_PENDING ends the call through onCallTimeout and MSG_TIMEOUT switches to the
            // remote video. Any other what value is ignored.
            switch (msg.what) {
                case MSG_PENDING:
                    activity.onCallTimeout();
                    break;
                case MSG_TIMEOUT:
                    activity.updateUIWhenVideoPlaying();
                    break;
            }
        }
    }
}
