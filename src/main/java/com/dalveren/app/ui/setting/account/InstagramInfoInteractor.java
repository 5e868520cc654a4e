/*
 * Fetches the Instagram username for the current access token and posts it on the network bus's
 * instagramInfo channel. Callers set the client through setInstagramClientAndRun, which stores it
 * and then starts execution.
 */
package com.dalveren.app.ui.setting.account;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.api.InstagramAPI;

import java.io.IOException;

public class InstagramInfoInteractor extends BaseInteractor {
    private final NetworkEventBus appContext;
    private InstagramClient instagramClient;

    public InstagramInfoInteractor(NetworkEventBus bus) {
        super(bus);
        this.appContext = bus;
    }

    @Override
    protected String getName() {
        return "GetInstagramInfoInteractor";
    }

    @Override
    protected void onExecute() {
        // Every handled outcome posts once on instagramInfo: the username on success, or null when
        // the token is null or an IOException occurs, so listeners must accept null. Other
        // exceptions are not caught here, including a NullPointerException when no client was set.
        try {
            String accessToken = this.instagramClient.authManager().getAccessToken();
            if (accessToken != null) {
                InstagramAPI.Profile profileSync = this.instagramClient.api().getProfileSync(accessToken);
                EventBusChannel<Object> eventKeyedChannel = this.appContext.getNetworkBus().instagramInfo;
                eventKeyedChannel.setData(profileSync.getUsername());
                eventKeyedChannel.post();
                return;
            }
            Logger2.error("onExecute: Access token is null.");
            EventBusChannel<Object> eventKeyedChannel2 = this.appContext.getNetworkBus().instagramInfo;
            eventKeyedChannel2.setData(null);
            eventKeyedChannel2.post();
        } catch (IOException e) {
            Logger2.error("onExecute: Exception while fetching instagram profile.", e);
            EventBusChannel<Object> eventKeyedChannel3 = this.appContext.getNetworkBus().instagramInfo;
            eventKeyedChannel3.setData(null);
            eventKeyedChannel3.post();
        }
    }

    public void setInstagramClientAndRun(InstagramClient instagramClient) {
        // The client must be set before execute because onExecute reads it. A later call swaps in
        // a new client for the next run.
        this.instagramClient = instagramClient;
        execute();
    }
}
