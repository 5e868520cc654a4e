/*
 * Base screen for the media activities, tying each instance to a shared activity stack, the SDK
 * lifecycle module and the navigator. onCreate pushes the activity onto the stack, fetches the
 * lifecycle module and navigator, registers the subclass's callbacks and subscribes to EventBus.
 * Every later lifecycle step is forwarded to the lifecycle module. Activity results and permission
 * results go either to the permission helper or to the normal handlers. Subclasses pass their
 * layout to setContentView, which inflates it into the content slot of a shared base layout. A
 * posted StringHolder whose value equals a screen's job id closes that screen.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigationResultListener;
import com.dalveren.sdk.modules.ui.navigator.interfaces.ScreenNameProvider;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.callbackframework.MediaCallback;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.StringHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MediaBaseActivity extends FragmentActivity implements NavigationResultListener,
        ScreenNameProvider {

    @Override
    public void onNavigationResult(int resultCode, String result, JsonObject extraData) {
    }

    /**
     * Set to this instance near the end of onCreate and null before then.
     */
    public Context context;
    /**
     * Fetched in onCreate and used only by onActivityResult, so results must not arrive before
     * onCreate has run.
     */
    private NavigatorModule navigator;
    /**
     * Fetched in onCreate; every lifecycle override dereferences it.
     */
    private LifecycleModule lifecycleManager;
    /**
     * Set only by setContentView, so it stays null until a layout is set.
     */
    private FrameLayout notchContainer;
    private FrameLayout contentContainer;
    /**
     * Taken from the application context in onCreate and read on every resume to decide whether to
     * request audio focus.
     */
    private AudioManager audioManager;
    /**
     * Keys made by registerCallbacks join the class name and callback key with no separator;
     * registering a key again replaces the earlier callback.
     */
    private final Map<String, MediaCallback> callbacks = new HashMap<>();

    /**
     * Attaches straight into contentContainer, so setContentView must look that container up
     * first.
     */
    private void inflateContent(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(layoutResID, contentContainer, true);
    }

    @Override
    public void finish() {
        // Removes the entry pushed in onCreate before the normal finish runs.
        ActivityStack.getInstance().popActivity(this);
        super.finish();
    }

    @Override
    public String getScreenName() {
        // Returns the runtime subclass name, for example "SSZMediaEditActivity", not
        // "MediaBaseActivity".
        return getClass().getSimpleName();
    }

    protected JsonObject getNavigationParams() {
        // Reads the JSON data carried in the launch intent by wrapping it in a NavigationIntent.
        return new NavigationIntent(getIntent()).getData();
    }

    /**
     * Stores a callback under the given key.
     **/
    public void registerCallback(String key, MediaCallback callback) {
        callbacks.put(key, callback);
    }

    /**
     * A null or empty list registers nothing, and null elements are skipped. For example, a
     * callback of class a.B with key "save" is stored under "a.Bsave".
     */
    protected void registerCallbacks(List<MediaCallback> callbacks) {
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        for (MediaCallback callback: callbacks) {
            if (callback == null) {
                continue;
            }
            String class_path = callback.getClass().getName();
            String key = callback.getKey();
            registerCallback(class_path + key, callback);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 16057 goes only to the permission helper and skips both super and the
        // navigator.
        if (requestCode == 16057) {
            PermissionRequest.onOpenPermissionSettingReturn();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Every other request code reaches fragments through super first and then the
            // navigator.
            navigator.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Pushed before super.onCreate, so the stack holds the activity even while creation is
        // still running.
        ActivityStack.getInstance().pushActivity(this);
        audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The guard keeps Fresco from being initialised more than once per process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this.getApplicationContext());
        }
        // The navigation bar colour can only be set on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(MediaSdkColors.navigationBarColor));
        }
        super.onCreate(savedInstanceState);

        lifecycleManager = ShopeeSdk.getModules().getLifecycle();
        navigator = ShopeeSdk.getModules().getNavigator();
        // The lifecycle module sees the activity as created only after both modules have been
        // fetched.
        lifecycleManager.onActivityCreated(this);

        // A failure to lock the orientation is logged and creation continues.
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
            MediaLog.e("BaseActivity", "setRequestedOrientation error", ex);
        }
        this.context = this;
        // register the callbacks of this activity
        registerCallbacks(getCallbacks());

        // Registration works because the class has a @Subscribe method; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleManager.onActivityDestroyed(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(StringHolder jobId) {
        // For example, a value of "job1" closes only screens whose getJobId2 returns "job1". An
        // empty or null value is ignored, so it never matches screens that report an empty job id.
        if (jobId != null && !TextUtils.isEmpty(jobId.value)
                && jobId.value.equals(getJobId2()))
            finish();
    }

    /**
     * When this returns true, onResume calls refreshOnResume on every resume.
     */
    public abstract boolean isResumeRefreshEnabled();

    /**
     * The screen's page name for tracking; null where a screen reports none.
     */
    protected String getPageName() {
        return null;
    }

    /**
     * The default returns null, which makes registerCallbacks in onCreate do nothing.
     */
    public List<MediaCallback> getCallbacks() {
        return null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is consumed when onBackPressed2 returns true; otherwise it falls through to
        // the default handling, as every other key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.onBackPressed2()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleManager.onActivityPaused(this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
            final String[] permissions, final int[] grantResults) {
        // Request code 16056 is handled only by the permission helper.
        if (requestCode == 16056) {
            PermissionRequest.onRequestPermissionsResult(permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleManager.onActivityResumed(this);
        if (isResumeRefreshEnabled()) {
            refreshOnResume();
        }
        // Runs on every resume, after any refresh.
        requestAudioFocusIfMusic();
    }

    public void refreshOnResume() {
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleManager.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleManager.onActivityStopped(this);
    }

    /**
     * This value is compared against job ids in finish messages and must not be null-sensitive for
     * subclasses.
     */
    protected abstract String getJobId2();

    /**
     * The default false lets the back key keep its normal behaviour.
     */
    protected boolean onBackPressed2() {
        return false;
    }

    /**
     * The window feature request must come before any content is set, so this has to be called
     * before setContentView.
     */
    public void enableFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void requestAudioFocusIfMusic() {
        // Transient focus is requested only while music is already playing, with no focus-change
        // listener.
        if (audioManager != null && audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            );
        }
    }

    // wraps the given layout in the base layout that holds the notch container
    @Override
    public void setContentView(int layoutResID) {
        // Calling this again inflates the base layout afresh, which replaces the previous content.
        super.setContentView(LayoutIds.activityMediaBase);
        notchContainer = findViewById(IdRes.notchContainer);
        notchContainer.setTag("notch_container");
        contentContainer = findViewById(IdRes.contentContainer);
        inflateContent(layoutResID);
    }
}
