package cn.zenbedex.android.device.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.reflect.Method;

import cn.zenbedex.android.device.id.provider.IdConfig;

/**
 * An id provider that reads the ids from a bound system service: initialize binds it, and the
 * callback hears once it is connected (or at once when it cannot be bound).
 */
public abstract class BaseIdProvider extends IdProviderBase {

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            BaseIdProvider.this.onServiceConnected(name, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("disconnected from " + name);
        }
    };

    protected BaseIdProvider(Context context, IdConfig config) {
        super(context, config);
    }

    @Override
    public void initialize() {
        boolean bound = false;
        try {
            bound = context.bindService(createBindIntent(), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            log("bind failed: " + e);
        }
        if (!bound) {
            callback.onReady(this);
        }
    }

    protected abstract Intent createBindIntent();

    protected abstract void onServiceConnected(ComponentName name, IBinder binder);

    /** A system property of the device, "" when it is unset or cannot be read. */
    protected String queryValue(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            log("property " + key + ": " + e);
            return "";
        }
    }
}
