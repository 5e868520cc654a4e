package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.app.util.datastore.IntDataField;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The developer settings of the forbidden zone: disabled images, the simulated slow network, and
 * the settings text entered there (a JSON object whose "debug" and "show_memory_usage" flags turn
 * on debug mode and the memory overlay after the restart that follows).
 */
public class ForbiddenZoneStore extends BaseDataStore {
    private final BooleanDataField imagesDisabled;
    private final BooleanDataField pfbEnabled;
    private final IntDataField slowNetworkType;
    private final StringDataField setting;
    private volatile boolean cachedImagesDisabled;

    public ForbiddenZoneStore(DataStore store) {
        super(store);
        imagesDisabled = new BooleanDataField(store, "images_disabled", false);
        pfbEnabled = new BooleanDataField(store, "pfb_enabled", false);
        slowNetworkType = new IntDataField(store, "slow_network_type", 0);
        setting = new StringDataField(store, "setting", "{}");
        refresh();
    }

    /** Re-reads the values that image loading checks on every request. */
    public void refresh() {
        cachedImagesDisabled = imagesDisabled.getValue();
    }

    private boolean flag(String name) {
        try {
            return new JSONObject(setting.getValue()).optBoolean(name, false);
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isDebugEnabled() { return flag("debug"); }
    public boolean isShowMemoryUsage() { return flag("show_memory_usage"); }
    public boolean isImagesDisabled() { return cachedImagesDisabled; }

    public void setImagesDisabled(boolean disabled) {
        imagesDisabled.setValue(disabled);
        refresh();
    }

    public boolean isPfbEnabled() { return pfbEnabled.getValue(); }
    public void setPfbEnabled(boolean enabled) { pfbEnabled.setValue(enabled); }

    public int getSlowNetworkType() { return slowNetworkType.getValue(); }
    public void setSlowNetworkType(int type) { slowNetworkType.setValue(type); }

    public void saveSetting(String text) {
        setting.setValue(text);
    }
}
