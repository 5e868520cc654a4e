package com.dalveren.react.sdk.bridge.modules.app.event;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest;

/**
 * The app side of GAEventSubscriber: starts and stops sending the requested app events to the page.
 */
public interface IEventSubscriberModuleProvider {

    void subscribe(SubscribeEventsRequest request, PromiseResolver<DataResponse<?>> promise);

    void unsubscribe(SubscribeEventsRequest request, PromiseResolver<DataResponse<?>> promise);
}
