package com.dalveren.app.network.processors.notification;

import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.protocol.action.Notification;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's push notifications (command 24): each is handed to the handler registered for its
 * notification code; notifications that name a task go to the task dispatcher.
 */
public class NotificationProcessor extends BaseProcessor implements ResponseParser<Notification> {
    public static final int COMMAND = 24;

    /** Handles the notifications of one code (or one task). */
    public interface Handler {
        void handleNotification(Notification notification);
    }

    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Handler taskDispatcher = new NotificationTaskDispatcher();

    /** Registers the handler of a notification code; a later one for the same code replaces it. */
    public void register(int noticode, Handler handler) {
        handlers.put(noticode, handler);
    }

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        processPacket(data, len);
    }

    /** Reads a notification and hands it on; a code without a handler is dropped. */
    public void processPacket(byte[] data, int len) throws IOException {
        Notification notification = NetworkRegister.WIRE.parseFrom(data, 0, len, Notification.class);
        if (!TextUtils.isEmpty(notification.task_name)) {
            taskDispatcher.handleNotification(notification);
            return;
        }
        Handler handler = notification.noticode == null ? null : handlers.get(notification.noticode);
        if (handler != null) {
            handler.handleNotification(notification);
        }
    }

    @Override
    public Pair<String, Notification> parseResponse(byte[] data) throws IOException {
        Notification notification = NetworkRegister.WIRE.parseFrom(data, 0, data.length, Notification.class);
        return new Pair<>("", notification);
    }
}
