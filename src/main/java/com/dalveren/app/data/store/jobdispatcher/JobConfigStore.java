package com.dalveren.app.data.store.jobdispatcher;

import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.datastore.StringDataField;

import dagger.Lazy;

/**
 * The config of one periodic job: the remote one from the server settings (an object under
 * {@code settingKey} with {@code period} in minutes and {@code need_charger}), and the local one,
 * the config the job was last scheduled with, kept beside the settings in their data store.
 */
public abstract class JobConfigStore {
    private final Lazy<SettingConfigStore> settings;
    private final String settingKey;
    private final String tag;
    private final Class<? extends ListenableWorker> worker;
    private final long defaultPeriod;
    private StringDataField local;

    protected JobConfigStore(Lazy<SettingConfigStore> settings, String settingKey, String tag,
                             Class<? extends ListenableWorker> worker, long defaultPeriod) {
        this.settings = settings;
        this.settingKey = settingKey;
        this.tag = tag;
        this.worker = worker;
        this.defaultPeriod = defaultPeriod;
    }

    private synchronized StringDataField local() {
        if (local == null) {
            local = new StringDataField(settings.get().getDataStore(), "job_config_" + tag, null);
        }
        return local;
    }

    private JobConfig fromJson(JsonObject json) {
        long period = json.has("period") && json.get("period").isJsonPrimitive() ? json.get("period").getAsLong() : defaultPeriod;
        boolean charger = json.has("need_charger") && json.get("need_charger").isJsonPrimitive() && json.get("need_charger").getAsBoolean();
        return new JobConfig(tag, worker, period, charger);
    }

    /** The config the server settings give now (the defaults while they give none). */
    public JobConfig getRemoteConfig() {
        return fromJson(settings.get().getJobConfig(settingKey));
    }

    /** The config the job was last scheduled with, or null if it never was. */
    public JobConfig getLocalConfig() {
        String json = local().getValue();
        if (json == null) {
            return null;
        }
        try {
            return fromJson(JsonParser.parseString(json).getAsJsonObject());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void updateLocalConfig(JobConfig config) {
        JsonObject json = new JsonObject();
        json.addProperty("period", config.getPeriod());
        json.addProperty("need_charger", config.isNeedCharger());
        local().setValue(json.toString());
    }
}
