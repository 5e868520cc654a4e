package com.dalveren.shopeetracker;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.config.ConfigManager;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler;
import com.dalveren.shopeetracker.eventhandler.EventSenderManager;
import com.dalveren.shopeetracker.interfaces.RunnableWrapper;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.manager.SessionManager;
import com.dalveren.shopeetracker.utils.ExceptionHandler;
import com.dalveren.shopeetracker.utils.GsonUtils;
import com.dalveren.shopeetracker.utils.Logger;
import com.dalveren.ubt.model.UbtEvent;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The event tracker: events are stored by EventLogger per type, and sent in batches to the
 * tracking URL (the senders derive their endpoints from it) when a type's strategy says so,
 * every global period while the app is in the foreground, and when the host asks for an upload.
 */
public final class ShopeeTracker {
    private static volatile ShopeeTracker instance;

    private final Context context;
    private final String trackingUrl;
    private final String configUrl;
    private final Map<String, String> configs;
    private final boolean enabled;
    private final boolean monitorEnabled;
    private final ExceptionHandler handler;
    private volatile ShopeeTrackerConfigInterface configInstance;
    private volatile Function0<? extends TrackingMeta> trackingMetaFunction;
    private volatile boolean foreground;

    private ShopeeTracker(Builder builder) {
        context = builder.context;
        trackingUrl = builder.trackingUrl;
        configUrl = builder.configUrl;
        configs = new HashMap<>(builder.configs);
        enabled = builder.enabled;
        monitorEnabled = builder.monitorEnabled;
        handler = builder.handler;
        trackingMetaFunction = new TrackingMetaInvoker(new TrackingMeta());
    }

    /**
     * Only the first call takes effect. Loads the stored tracker config (and fetches a new one
     * for the next start), drops events of old types and old days, and starts the send schedule.
     */
    public static void initialize(Builder builder) {
        synchronized (ShopeeTracker.class) {
            if (instance != null) {
                return;
            }
            instance = new ShopeeTracker(builder);
        }
        final ShopeeTracker tracker = instance;
        ConfigManager.INSTANCE.refreshSharedPreferences(tracker.context);
        ExecutorsManager.INSTANCE.getDataService().execute(RunnableWrapper.wrap(() -> {
            ConfigManager.INSTANCE.parseConfig();
            CacheManager.INSTANCE.deleteLegacyData();
            CacheManager.INSTANCE.deleteLegacyType();
        }));
        ConfigManager.INSTANCE.asyncRequestTrackerConfig(tracker.configUrl);
        if (tracker.enabled) {
            tracker.schedule(true);
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static ShopeeTracker getInstance() {
        ShopeeTracker tracker = instance;
        if (tracker == null) {
            throw new IllegalStateException("ShopeeTracker.initialize has not been called");
        }
        return tracker;
    }

    /** Fills what the host left out of a tracking meta: the app version of this package. */
    static void prepareTrackingMeta(TrackingMeta meta) {
        if (meta.app_version == null && instance != null) {
            try {
                PackageInfo info = instance.context.getPackageManager().getPackageInfo(instance.context.getPackageName(), 0);
                meta.app_version = info.versionName;
            } catch (Exception e) {
                Logger.debug(e);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getConfig(String key) {
        return configs.get(key);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    public boolean isForeground() {
        return foreground;
    }

    public ShopeeTrackerConfigInterface getConfigInstance() {
        return configInstance;
    }

    public void setConfigInstance(ShopeeTrackerConfigInterface configInstance) {
        this.configInstance = configInstance;
    }

    public void setTrackingMetaFunction(Function0<? extends TrackingMeta> function) {
        this.trackingMetaFunction = function;
    }

    /** The host's current tracking meta, read anew on each call. */
    public TrackingMeta getTrackingMeta() {
        TrackingMeta meta = trackingMetaFunction.invoke();
        return meta == null ? new TrackingMeta() : meta;
    }

    public void addSessionBridge(ShopeeTrackerSessionInterface bridge) {
        SessionManager.INSTANCE.addListener(bridge);
    }

    /**
     * In the foreground (true) events are sent every global period; in the background the
     * schedule stops, and the host uploads once with notifyToUpLoad.
     */
    public void schedule(boolean justSwitchedFromForeground) {
        foreground = justSwitchedFromForeground;
        if (justSwitchedFromForeground) {
            SessionManager.INSTANCE.onForeground(System.currentTimeMillis());
            EventSendScheduler.INSTANCE.start();
        } else {
            SessionManager.INSTANCE.onBackground(System.currentTimeMillis());
            EventSendScheduler.INSTANCE.stop();
        }
    }

    /** Sends every stored event now. */
    public void notifyToUpLoad() {
        EventSenderManager.INSTANCE.sendEvents();
    }

    /** Events are echoed to the log for checking while debug logging is on. */
    public boolean isEnableReadValidateData() {
        return Logger.DEBUG;
    }

    public void readValidateData(UbtEvent model) {
        Logger.debug("ReadValidate", GsonUtils.toJson(model, false));
    }

    public static final class Builder {
        private final Context context;
        private String trackingUrl = "";
        private String configUrl;
        private final Map<String, String> configs = new HashMap<>();
        private boolean enabled = true;
        private boolean monitorEnabled;
        private ExceptionHandler handler;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder addConfig(String key, String value) {
            configs.put(key, value);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMonitorEnabled(boolean monitorEnabled) {
            this.monitorEnabled = monitorEnabled;
            return this;
        }

        public Builder setHandler(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }
    }
}
