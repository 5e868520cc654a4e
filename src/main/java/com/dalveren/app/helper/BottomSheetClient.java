package com.dalveren.app.helper;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.PresenterScope;

/**
 * What a bottom sheet opened from a screen needs from that screen's graph: the screen's gateway,
 * presenter scope, the tracker, the signed-in user and the server settings. The screen's component fills
 * them through {@link Injector}.
 */
public class BottomSheetClient {
    BottomSheetGateway gateway;
    PresenterScope accountHelper;
    Tracker tracker;
    UserInfo userInfo;
    SettingConfigStore settingConfigStore;

    /** A screen graph that can fill a bottom sheet client. */
    public interface Injector {
        void inject(BottomSheetClient client);
    }
}
