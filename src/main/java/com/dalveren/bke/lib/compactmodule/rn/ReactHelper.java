package com.dalveren.bke.lib.compactmodule.rn;

import android.os.Bundle;

import com.dalveren.bke.lib.compactmodule.rn.event.SendSendReactEventImpl;
import com.google.gson.JsonObject;

/**
 * Hands native results to the SDK's React pages as an app event ("didReceiveAppEvent") with the
 * numeric type and the bundle's entries as its "param" (type 1: a new session, its token under
 * "bundle-authorization").
 */
public final class ReactHelper {

    public static final int TYPE_SESSION = 1;

    private static final ReactHelper INSTANCE = new ReactHelper();

    private ReactHelper() {
    }

    public static ReactHelper getInstance() {
        return INSTANCE;
    }

    public void send(int type, Bundle bundle) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        JsonObject param = new JsonObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof Number) {
                    param.addProperty(key, (Number) value);
                } else if (value instanceof Boolean) {
                    param.addProperty(key, (Boolean) value);
                } else if (value != null) {
                    param.addProperty(key, String.valueOf(value));
                }
            }
        }
        event.add("param", param);
        SendSendReactEventImpl.getInstance().sendEventToRN("didReceiveAppEvent", event.toString());
    }
}
