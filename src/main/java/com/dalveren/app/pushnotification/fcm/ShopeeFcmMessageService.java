/*
 * Receives Firebase Cloud Messaging callbacks and passes each message's data map and each
 * refreshed token to one NotificationDispatcher, which does all further handling.
 */
package com.dalveren.app.pushnotification.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalveren.app.pushnotification.NotificationDispatcher;
import com.dalveren.intercomprotocol.NotificationServiceType;

public class ShopeeFcmMessageService extends FirebaseMessagingService {

    /**
     * Created when the service instance is built, with this service as its context and the GCM
     * service type.
     */
    private NotificationDispatcher dispatcher = new NotificationDispatcher(this, NotificationServiceType.GCM);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        dispatcher.handleMessage(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        dispatcher.handleNewToken(token);
    }
}
