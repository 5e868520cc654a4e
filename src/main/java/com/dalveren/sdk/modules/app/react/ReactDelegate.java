package com.dalveren.sdk.modules.app.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.react.ReactContainer;
import com.dalveren.sdk.modules.ui.react.ReactViewHost;

/**
 * createView takes a container made by createContainer, plus a subject string and a JsonObject value.
 */
public interface ReactDelegate {

    ReactInstanceManager getReactInstanceManager();

    ReactContainer createContainer(Activity activity);

    ReactViewHost createView(Context mContext, ReactContainer container, String subject, JsonObject jsonObject);
}
