package com.dalveren.sz.chatbot.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import bolts.Task;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.Dimens;
import com.dalveren.sz.chatbot.FloatViewManager;
import com.dalveren.sz.chatbot.entity.ChatCheckEntity;
import com.dalveren.sz.chatbot.entity.ChatDataEntity;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.ChatMessage;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.network.ChatApiClient;
import com.dalveren.sz.chatbot.network.SessionKeyHolder;
import com.dalveren.sz.chatbot.network.executor.ResultCallback;
import com.dalveren.sz.chatbot.permission.PermissionHelper;
import com.dalveren.sz.chatbot.util.ChatEntityMapperKt;
import com.dalveren.sz.chatbot.util.ChatEventTracker;
import com.dalveren.sz.chatbot.util.ChatMessageMatcher;
import com.dalveren.sz.chatbot.util.ChatMessageType;
import com.dalveren.sz.chatbot.util.ChatScreenHelper;
import com.dalveren.sz.chatbot.util.NumberParserKt;
import com.dalveren.sz.chatbot.util.UserSessionHelper;
import com.dalveren.sz.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChatBubblePresenter {

    private int retryCount = 0;
    private boolean pausePoll = true;
    private boolean pollDelay = false;
    private boolean reposition = false;
    private boolean isAutoHide = true;
    private volatile ChatApiClient chatService;
    private boolean delayStatus;
    private final HashMap<String, Integer> orderBy = new HashMap<>();
    private final HashMap<Integer, String> statusTrackingNames = new HashMap<>();
    private final ConcurrentHashMap<String, ChatLocalCacheEntity> entities = new ConcurrentHashMap<>();

    // 记录session status
    private final ConcurrentHashMap<String, List<String>> sessionStatusMap = new ConcurrentHashMap<>();
    /**
     * 悬浮气泡view管理类
     */
    private final FloatViewManager view;
    /**
     * view显示点边缘
     */
    private final Rect bounds = new Rect();
    private String key;

    public ChatBubblePresenter(FloatViewManager view) {
        this.view = view;
        initOrderBy();
        initBound(ChatBot.getAppContext());
    }

    private void initBound(Context context) {
        int screenWidth = ChatScreenHelper.getScreenWidth(context);
        int screenHeight = ChatScreenHelper.getScreenHeight(context);
        int top = (int) ChatScreenHelper.dpToPx(context, 77);
        int bottom = (int) (Math.max(Math.min(screenWidth, screenHeight),
                screenHeight) - ChatScreenHelper.getStatusBarHeight(context) -
                ChatScreenHelper.dpToPx(context, 60));

        int edgeSpacing = (int) ChatScreenHelper.dpToPx(context, 12);
        bounds.set(edgeSpacing, top, Math.min(screenWidth, screenHeight) - edgeSpacing, bottom);
    }

    private void initChatService(ChatLocalCacheEntity entity) {
        if (entity == null) {
            return;
        }
        SessionKeyHolder.setSessionKey(entity.getPoolingDomain());
        if (chatService != null) {
            return;
        }

        ChatApiClient.Builder builder = new ChatApiClient.Builder()
                .client(ShopeeSdk.getModules()
                        .getNetwork()
                        .getHttpClient())
                .baseUrl(SessionKeyHolder.getSessionKey());

        chatService = builder.build();
    }

    private void showWidget(ChatLocalCacheEntity entity) {
        if (!entity.getShow() && !isAutoHide) {
            hideWidget();
            return;
        }
        view.addView();
        repositionWidget(bounds.right);
        view.checkAndShow();
        pollMessages();
    }

    private void handleMessage(ResponseMessage.MessagesBean message, ChatLocalCacheEntity entity) {
        if (message == null || message.getMessage() == null || entity == null) {
            pollMessages();
            return;
        }
        String type = message.getType();
        ChatMessage chat = message.getMessage();
        if (ChatMessageMatcher.isChatRequestSuccess(type)) {
            entity.setStatus(30);
            entity.setStatusNum(chat.getQueuePosition());
            if (view.getView() != null) {
                view.getView().showQueuePosition(String.valueOf(entity.getStatusNum()));
            }
        } else if (ChatMessageMatcher.isQueueUpdate(type)) {
            entity.setStatus(30);
            entity.setStatusNum(chat.getPosition());
            if (view.getView() != null) {
                view.getView().showQueuePosition(String.valueOf(entity.getStatusNum()));
            }
        } else if (ChatMessageMatcher.isChatEstablished(type)) {
            entity.setStatus(40);
            entity.setStatusNum(0);
            this.delayStatus = true;
            if (view.getView() != null) {
                view.getView().showAgentJoined(chat.getName());
            }
            ThreadExecutors.getInstance().postDelayed(queueUpdateTask, 2000);
        } else if (ChatMessageMatcher.isChatMessage(type)) {
            if (entity.getStatus() == 30) {
                entity.setStatusNum(0);
            }
            entity.setStatus(40);
            entity.setStatusNum(entity.getStatusNum() + chat.getUnReadNum());
            if (!delayStatus && view.getView() != null) {
                view.getView().showAgentTime(entity.getStatusNum());
            }
        } else if (ChatMessageMatcher.isChatEnded(type)) {
            if (entity.getStatus() == 40) {
                if ("agent".equals(chat.getReason())) {
                    notifyFeedback(key, "agent");
                } else {
                    notifyFeedback(key, "system");
                }
            }
            entity.setStatus(50);
            disablePolling();
            setFeedbackEnabled(false);
        } else if (ChatMessageMatcher.isChatFailed(type)) {
            entity.setStatus(50);
            entity.setShow(entity.getStatusNum() != 0);
            disablePolling();
            setFeedbackEnabled(false);
        }
        ChatBot.getInstance().getChatStore().putEntity(UserSessionHelper.getUserRole(), entity);
        pollMessages();
    }

    private void initOrderBy() {
        orderBy.put(ChatMessageType.CHATREQUESTSUCCESS.getValue(), ChatMessageType.CHATREQUESTSUCCESS.ordinal());
        orderBy.put(ChatMessageType.QUEUEUPDATE.getValue(), ChatMessageType.QUEUEUPDATE.ordinal());
        orderBy.put(ChatMessageType.CHATESTABLISHED.getValue(), ChatMessageType.CHATESTABLISHED.ordinal());
        orderBy.put(ChatMessageType.CHATMESSAGE.getValue(), ChatMessageType.CHATMESSAGE.ordinal());
        orderBy.put(ChatMessageType.AGENTTYPING.getValue(), ChatMessageType.AGENTTYPING.ordinal());
        orderBy.put(ChatMessageType.AGENTNOTTYPING.getValue(), ChatMessageType.AGENTNOTTYPING.ordinal());
        orderBy.put(ChatMessageType.CHATEND.getValue(), ChatMessageType.CHATEND.ordinal());
        orderBy.put(ChatMessageType.CHATREQUESTFAIL.getValue(), ChatMessageType.CHATREQUESTFAIL.ordinal());
        orderBy.put(ChatMessageType.AGENTDISCONNECT.getValue(), ChatMessageType.AGENTDISCONNECT.ordinal());

        statusTrackingNames.put(10, "queue");
        statusTrackingNames.put(20, "queue");
        statusTrackingNames.put(30, "queue");
        statusTrackingNames.put(40, "live_chat");
        statusTrackingNames.put(50, "end");
    }

    private final Runnable queueUpdateTask = new Runnable() {
        @Override
        public void run() {
            ChatBubblePresenter.this.delayStatus = false;
            ChatLocalCacheEntity entity = ChatBubblePresenter.this.getEntity(key);
            if (entity != null && ChatBubblePresenter.this.view.getView() != null) {
                ChatBubblePresenter.this.view.getView().showAgentTime(entity.getStatusNum());
            }
        }
    };

    public void hideWidget() {
        disablePolling();
        ThreadExecutors.getInstance().post(this::notifyHidden);
    }

    public void reportStatus() {
        ChatLocalCacheEntity entity = getEntity(key);
        if (entity != null) {
            ChatEventTracker.getInstance().trackBubbleClick(entity.getSessionId(),
                    statusTrackingNames.get(entity.getStatus()));
        }
    }

    public synchronized void checkSessionStatus(final ChatLocalCacheEntity entity) {
        prepareEntity(entity);
        initChatService(entity);
        if (entity == null || chatService == null) {
            return;
        }
        chatService.checkChatStatus(entity.getSessionKey(), new ResultCallback<ChatCheckEntity>() {
            @Override
            public void onSuccess(ChatCheckEntity result) {
                if (result != null && result.is_exist() == 1) {
                    switch (result.getStatus()) {
                        case 10:
                        case 20:
                        case 30:
                            entity.setStatus(30);
                            entity.setStatusNum(NumberParserKt.parseLongOrZero(result.getQueue_position()));
                            break;
                        case 40:
                            if (entity.getStatus() != 40) {
                                entity.setStatusNum(0);
                            }
                            entity.setStatus(40);
                            break;
                    }
                    ChatBot.getInstance().getChatStore()
                            .putEntity(UserSessionHelper.getUserRole(), entity);
                    showChat();
                } else {
                    ChatBot.getInstance().clearState();
                    hideWidget();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ResultCallback.super.onFailed(code, message);
            }
        });
    }

    public void pollMessages() {
        if (chatService == null || TextUtils.isEmpty(key)
                || !pausePoll || pollDelay) {
            return;
        }
        pollDelay = true;
        chatService.fetchMessages(key, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage result) {
                retryCount = 0;
                pollDelay = false;
                Task.callInBackground(() -> {
                    try {
                        ChatLocalCacheEntity entity = ChatBubblePresenter.this.getEntity(key);
                        if (entity != null) {
                            ChatBubblePresenter.this.postMessageUpdate(entity, pickLatestMessage(
                                    entity, result.getMessages()));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return null;
                });
            }

            @Override
            public void onFailed(int code, String message) {
                pollDelay = false;
                handleError(code);
            }
        });
    }

    // -99 and 409 poll again, 204 polls at once, 40000 is retried up to three times in a row
    private void handleError(int code) {
        if (code != -99 &&
                code != 409) {
            if (code != 40000) {
                if (code == 204) {
                    pollMessages();
                } else {
                    ChatLocalCacheEntity entity = getEntity(key);
                    if (entity != null) {
                        entity.setStatus(50);
                        ChatBot.getInstance().getChatStore()
                                .putEntity(UserSessionHelper.getUserRole(), entity);
                    }
                    disablePolling();
                }
            } else if (retryCount < 3) {
                schedulePoll();
            } else {
                ChatLocalCacheEntity entity = getEntity(key);
                if (entity != null) {
                    entity.setStatus(50);
                    ChatBot.getInstance().getChatStore()
                            .putEntity(UserSessionHelper.getUserRole(), entity);
                }
            }
        } else {
            schedulePoll();
        }
        if (code == 40000) {
            ++retryCount;
        } else {
            retryCount = 0;
        }
    }

    private void schedulePoll() {
        ThreadExecutors.getInstance().cancel(pollTask);
        ThreadExecutors.getInstance().postDelayed(pollTask, 1000);
    }

    public void disablePolling() {
        pausePoll = false;
        cancelPolling();
    }

    public void setFeedbackEnabled(boolean enable) {
        this.isAutoHide = enable;
    }

    public void setCurrentEntity(ChatLocalCacheEntity entity) {
        if (entity == null) {
            return;
        }
        key = entity.getSessionKey();
        entities.put(key, entity);
        ChatBot.getInstance().getChatStore().putEntity(UserSessionHelper.getUserRole(), entity);
    }

    public synchronized ChatLocalCacheEntity getEntity(String key) {
        ChatLocalCacheEntity entity = null;
        if (!TextUtils.isEmpty(key)) {
            entity = entities.get(key);
        }
        if (entity == null) {
            entity = ChatBot.getInstance().getChatStore()
                    .getEntity(UserSessionHelper.getUserRole());
            if (entity != null) {
                entities.put(entity.getSessionKey(), entity);
            }
        }
        return entity;
    }

    public void prepareEntity(ChatLocalCacheEntity entity) {
        reposition = true;
        if (entity == null) {
            return;
        }
        if (entity.getShow()) {
            pausePoll = true;
        }
        setCurrentEntity(entity);
    }

    public ChatDataEntity getChatData(String key) {
        ChatLocalCacheEntity entity = getEntity(key);
        return entity == null ? null : ChatEntityMapperKt.toChatDataEntity(entity);
    }

    public void onWidgetTapped() {
        ChatLocalCacheEntity entity = getEntity(key);
        if (entity != null) {
            if (entity.getStatus() == 50) {
                entity.setShow(false);
                hideWidget();
            } else {
                if (view.getView() != null) {
                    view.getView().openRatingDialog(entity.getSessionId(),
                            statusTrackingNames.get(entity.getStatus()));
                }
            }
            ChatEventTracker.getInstance().trackBubbleClose(entity.getSessionId(),
                    statusTrackingNames.get(entity.getStatus()));
        } else {
            hideWidget();
        }
    }

    public void endChat() {
        ChatLocalCacheEntity entity = getEntity(key);
        if (chatService != null && entity != null && !entity.getShowFeedback()) {
            entity.setShowFeedback(true);
            entity.setShow(false);
            disablePolling();
            chatService.endSession(entity.getSessionKey(), new ResultCallback<NullEntity>() {
                @Override
                public void onSuccess(NullEntity result) {
                }

                @Override
                public void onFailed(int code, String message) {
                    AppLog.debug("ChatBot: %s", message);
                }
            });
            if (view.getView() != null && entity.getStatus() == 40) {
                view.getView().openRatingRn(entity.getChatKey(), entity.getSessionId(), "user");
            }
            entity.setStatus(50);
            setFeedbackEnabled(false);
            ChatBot.getInstance().getChatStore().putEntity(UserSessionHelper.getUserRole(), entity);
            recordSessionStatus(entity.getSessionId(), entity.getStatus());
        } else {
            if (view.getView() != null) {
                view.getView().hideStatusText();
            }
        }
    }

    public void moveWithinBounds(int x, int y, int width, int height) {
        int newX = x;
        int newY = y;

        if (x < bounds.left) {
            newX = bounds.left;
        } else if (width > bounds.right) {
            newX = bounds.right - (width - x);
        }

        if (y < bounds.top) {
            newY = bounds.top;
        } else if (height > bounds.bottom) {
            newY = bounds.bottom - (height - y);
        }

        if (view != null) {
            view.updatePosition(newX, newY);
        }
    }

    public void resetState() {
        pollDelay = false;
        pausePoll = false;
        entities.clear();
        sessionStatusMap.clear();
    }

    public void showChat() {
        ChatLocalCacheEntity entity = getEntity(key);
        if (entity == null) {
            return;
        }

        initChatService(entity);
        boolean enabled = PermissionHelper.check(ChatBot.getAppContext());
        view.switchWindow(enabled);

        if (view.getView() != null) {
            view.getView().setAgentImg(entity.getAgentAvatar());
            view.getView().setQueueImg(entity.getQueuingAvatar());
        }

        ThreadExecutors.getInstance().post(() -> showWidget(entity));
    }


    public void snapToEdge(int width, int stickWidth) {
        int offsetX = width < bounds.width() / 2 ? bounds.left : bounds.right - stickWidth;
        if (view != null) {
            view.updateX(offsetX);
        }
    }

    public void cancelPolling() {
        if (chatService != null) {
            chatService.cancelRequests();
        }
        ThreadExecutors.getInstance().cancel(pollTask);
    }

    private void repositionWidget(int boundRight) {
        if (reposition) {
            reposition = false;
        } else {
            return;
        }
        ChatLocalCacheEntity entity = getEntity(key);
        if (entity != null) {
            if (view.getView() != null) {
                switch (entity.getStatus()) {
                    case 10:
                    case 20:
                    case 30:
                        view.getView().showQueuePosition(String.valueOf(entity.getStatusNum()));
                        break;
                    case 40:
                        view.getView().showAgentTime(entity.getStatusNum());
                        break;
                    case 50:
                        view.getView().hideStatusText();
                        break;
                }
                recordSessionStatus(entity.getSessionId(), entity.getStatus());
            }
        }
        int edgeSpacing = ResourceHelper.getDimenPixelSize(Dimens.edge_spacing);
        int bottomSpacing = ResourceHelper.getDimenPixelSize(Dimens.bottom_spacing);
        if (view != null) {
            view.updatePosition(boundRight - edgeSpacing,
                    ChatScreenHelper.getScreenHeight(ChatBot.getAppContext()) - bottomSpacing -
                            ChatBot.getAppContext().getResources().getDimensionPixelSize(Dimens.bottom_offset));
        }
    }

    private synchronized void recordSessionStatus(String sessionId, int status) {
        List<String> list = sessionStatusMap.get(sessionId);
        String statusTag = statusTrackingNames.get(status);
        if (list == null) {
            list = new ArrayList<>();
            list.add(statusTag);
            sessionStatusMap.put(sessionId, list);
            ChatEventTracker.getInstance().trackBubbleImpression(sessionId, statusTag);
        } else {
            if (!list.contains(statusTag)) {
                list.add(statusTag);

                ChatEventTracker.getInstance().trackBubbleImpression(sessionId, statusTag);
            }
        }
    }

    private ResponseMessage.MessagesBean pickLatestMessage(ChatLocalCacheEntity entity,
                                                           List<ResponseMessage.MessagesBean> messages) {
        int unreadCount = 0;
        int orderByIndex = ChatMessageType.CHATREQUESTSUCCESS.ordinal();
        ResponseMessage.MessagesBean latestMessage = null;
        if (entity == null || messages == null) {
            return null;
        }
        for (ResponseMessage.MessagesBean item : messages) {
            mapMessageType(entity.getSessionId(), item.getType());
            Integer index = orderBy.get(item.getType());
            if (index != null) {
                if (index >= orderByIndex) {
                    orderByIndex = index;
                    latestMessage = item;
                }
                if (TextUtils.equals(item.getType(), ChatMessageType.CHATMESSAGE.getValue())) {
                    ++unreadCount;
                }
            }
        }
        if (latestMessage != null && latestMessage.getMessage() != null) {
            latestMessage.getMessage().setUnReadNum(unreadCount);
        }
        return latestMessage;
    }

    private void mapMessageType(String sessionId, String messageType) {
        if (messageType == null) {
            return;
        }
        if (messageType.equals(ChatMessageType.CHATREQUESTSUCCESS.getValue()) ||
                messageType.equals(ChatMessageType.QUEUEUPDATE.getValue())) {
            recordSessionStatus(sessionId, 30);
        } else {
            if (messageType.equals(ChatMessageType.CHATESTABLISHED.getValue()) ||
                    messageType.equals(ChatMessageType.CHATMESSAGE.getValue()) ||
                    messageType.equals(ChatMessageType.AGENTTYPING.getValue()) ||
                    messageType.equals(ChatMessageType.AGENTNOTTYPING.getValue())) {
                recordSessionStatus(sessionId, 40);
            } else {
                if (messageType.equals(ChatMessageType.CHATEND.getValue()) ||
                        messageType.equals(ChatMessageType.CHATREQUESTFAIL.getValue()) ||
                        messageType.equals(ChatMessageType.AGENTDISCONNECT.getValue())) {
                    recordSessionStatus(sessionId, 50);
                }
            }
        }
    }

    private void notifyFeedback(String key, String source) {
        ChatLocalCacheEntity entity = getEntity(key);
        if (entity == null || entity.getShowFeedback()) {
            return;
        }
        entity.setShowFeedback(true);
        entity.setShow(entity.getStatusNum() != 0);
        if (view.getView() != null) {
            view.getView().openRatingRn(entity.getChatKey(), entity.getSessionId(), source);
        }
    }

    private final Runnable pollTask = this::pollMessages;

    public void notifyHidden() {
        if (view != null) {
            view.removeView();
        }
    }

    private void postMessageUpdate(ChatLocalCacheEntity entity, ResponseMessage.MessagesBean msg) {
        ThreadExecutors.getInstance().post(() -> ChatBubblePresenter.this.handleMessage(msg, entity));
    }
}
