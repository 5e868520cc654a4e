/*
 * Opens a video when VideoPlayerModule asks. It parses the JSON payload, has the Navigator open
 * the video externally or in-app with the setting store depending on openExternalLink, then
 * resolves {"status":1}.
 */
package com.dalveren.app.react.modules.ui.video;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.OpenYoutubeVideoMessage;

public class YoutubeVideoHelper extends ReactBaseHelper {

    /**
     * Assigned by YoutubeVideoHelperMembersInjector, like settingStore. openVideo uses both
     * without null checks, so injection must happen first.
     */
    Navigator youtubeLauncher;

    SettingConfigStore settingStore;

    public YoutubeVideoHelper(ReactHostView host) {
        host.getModuleRegistry().attachVideo(this);
    }

    void openVideo(Activity activity, String data, Promise promise) {
        OpenYoutubeVideoMessage msg = WebRegister.GSON.fromJson(data, OpenYoutubeVideoMessage.class);

        if (msg.openExternalLink) {
            youtubeLauncher.openExternalYoutubeVideo(msg.videoID);
        } else {
            youtubeLauncher.openYoutubeVideo(msg.videoID, settingStore);
        }

        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        promise.resolve(result.toString());
    }
}
