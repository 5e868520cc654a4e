package cn.zenbedex.android.device.id;

import android.content.Context;
import android.util.Log;

import cn.zenbedex.android.device.id.provider.IdConfig;

/**
 * A source of the device's ids (id, OAID, VAID). initialize gets it ready and then tells the
 * callback; a provider that needs nothing more tells it at once.
 */
public abstract class IdProviderBase {
    private static final String TAG = "IdProvider";

    public interface Callback {
        void onReady(IdProviderBase provider);
    }

    protected final Context context;
    protected final IdConfig config;
    protected Callback callback;

    protected IdProviderBase(Context context, IdConfig config) {
        this.context = context;
        this.config = config == null ? new IdConfig() : config;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract boolean isSupported();

    public void initialize() {
        callback.onReady(this);
    }

    public abstract String getId();

    public abstract String getOaid();

    public abstract String getVaid();

    /** Where the id comes from; by default the id itself. */
    public String getIdSource() {
        return getId();
    }

    protected void log(String message) {
        if (config.logEnabled) {
            Log.d(TAG, getClass().getSimpleName() + ": " + message);
        }
    }
}
