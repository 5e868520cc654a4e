/*
 * Singleton that drives a floating chat entry bubble. init stores the Application, creates a
 * FloatViewManager and listens for activity resume and pause. start does nothing until init has
 * run and runs only once; it builds the entry view, registers itself for drag and click callbacks,
 * creates the presenter and has it check the cached session for the current user role. Activity
 * changes move the bubble's host activity and tell the presenter to show or hide. handleChatData
 * takes JSON commands and answers with an error code (0 success, 1 failure), a message and a data
 * object.
 */
package com.dalveren.sz.chatbot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.chatbot.entity.SendDataEntity;
import com.dalveren.sz.chatbot.entity.SendDataResponseEntity;
import com.dalveren.sz.chatbot.permission.PermissionHelper;
import com.dalveren.sz.chatbot.presenter.ChatBubblePresenter;
import com.dalveren.sz.chatbot.util.ActivityTracker2;
import com.dalveren.sz.chatbot.util.ChatEntityMapperKt;
import com.dalveren.sz.chatbot.util.ChatEventTracker;
import com.dalveren.sz.chatbot.util.ChatLocalCache;
import com.dalveren.sz.chatbot.util.UserSessionHelper;
import com.dalveren.sz.chatbot.view.ChatBotEntryView;
import com.dalveren.sz.chatbot.view.DraggableLayout;
import com.dalveren.sz.chatbot.view.ProxyActivity;

public class ChatBot implements DraggableLayout.DragListener, ChatBotEntryView.ChatBotCallback {

    /**
     * Static so getAppContext works without the instance; it stays null until init, so calling
     * getAppContext earlier throws NullPointerException.
     */
    private static Application application;

    /**
     * Set only by start; until then handleChatData rejects every command.
     */
    private boolean initialized = false;

    private ChatBot() {

    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile ChatBot instance;

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static ChatBot getInstance() {
        if (instance == null) {
            synchronized (ChatBot.class) {
                if (instance == null) {
                    instance = new ChatBot();
                }
            }
        }
        return instance;
    }

    private ChatBubblePresenter presenter;
    private FloatViewManager floatViewManager;
    private ChatLocalCache chatStore;
    /**
     * Set while the login screen is paused and consumed by the next resumed activity other than
     * the embedded web page.
     */
    private boolean loginPending = false;

    /**
     * Either part may still be null before start or before the first getChatStore call, so each is
     * reset only if present.
     */
    public void clearState() {
        if (presenter != null) {
            presenter.resetState();
        }
        if (chatStore != null) {
            chatStore.clear();
        }
    }

    public ChatLocalCache getChatStore() {
        // Created lazily from the stored Application, so init must have run first.
        if (chatStore == null) {
            chatStore = new ChatLocalCache(application.getApplicationContext()
                                                      .getSharedPreferences("sz_chat_bot_store",
                                                                            Context.MODE_PRIVATE));
        }
        return chatStore;
    }

    public SendDataResponseEntity handleChatData(String conversationData) {
        // Empty input and a call before start both get the same error response.
        if (TextUtils.isEmpty(conversationData) || !initialized) {
            return createErrorResponse("chatData should be not null");
        }
        JsonObject data = new JsonObject();
        // A null result here is treated as a conversion failure in the check below.
        SendDataEntity chatData = BaseBean.fromJson(conversationData, SendDataEntity.class);
        if (application == null || chatData == null || chatData.getData() == null
                || presenter == null) {
            return createErrorResponse("chatData can not conversion to Entity");
        }
        // Every accepted command turns feedback off first, whatever its action.
        presenter.setFeedbackEnabled(false);
        if ("toggleShow".equals(chatData.getAction())) {
            presenter.prepareEntity(
                    ChatEntityMapperKt.toChatLocalCacheEntity(chatData.getData()));
            // The show check is posted to ThreadExecutors after the entity is prepared;
            // handleShowState shows the bubble only when the incoming data has isShow false.
            ThreadExecutors.getInstance()
                           .post(() -> handleShowState(chatData));
        } else if ("checkFeedbackHasShow".equals(
                chatData.getAction())) {
            // Polling stops, then the cached chat for the session key is returned as JSON, or an
            // empty object when none is cached.
            presenter.cancelPolling();
            BaseBean baseBean = presenter.getChatData(chatData.getData()
                                                              .getSession_key());
            if (baseBean != null) {
                data = baseBean.toJsonObject();
            }
        } else if ("updateStatus".equals(
                chatData.getAction()) && chatData.getData() != null) {
            // Replaces the presenter's current entity, using the mapper variant that keeps the
            // status.
            presenter.setCurrentEntity(
                    ChatEntityMapperKt.toChatLocalCacheKeepStatus(chatData.getData()));
        }
        // Unrecognised actions still get error 0 with an empty data object.
        return createResponse(0, "", data);
    }

    private void handleShowState(SendDataEntity entity) {
        if (!entity.getData()
                   .isShow() && floatViewManager != null) {
            floatViewManager.show();
        }
    }

    /**
     * Every response carries a non-null data object, including error responses.
     */
    private SendDataResponseEntity createResponse(int error, String errorMessage, JsonObject data) {
        SendDataResponseEntity responseDataBean = new SendDataResponseEntity();
        responseDataBean.setError(error);
        responseDataBean.setErrorMessage(errorMessage);
        responseDataBean.setData(data);
        return responseDataBean;
    }

    /**
     * Failures always use error code 1 and an empty data object.
     */
    private SendDataResponseEntity createErrorResponse(String errorMessage) {
        return createResponse(1, errorMessage, new JsonObject());
    }

    /**
     * Each call replaces the FloatViewManager and creates a new ActivityTracker2 with its own
     * listener.
     */
    public synchronized void init(Application application) {
        ChatBot.application = application;

        floatViewManager = new FloatViewManager();
        new ActivityTracker2(application).setListener(new ActivityTracker2.ActivityStateListener() {
            @Override
            public void onResumed(Activity result) {
                // onPaused is not filtered the same way, so while this page is in front the host
                // activity stays cleared from the previous pause.
                if (result != null && result.getComponentName() != null && TextUtils.equals(
                        result.getComponentName()
                              .getClassName(), "com.dalveren.app.ui.webview.WebPageActivity_")) {
                    /*当前页面是内嵌的WebView，不处理*/
                    return;
                }
                if (floatViewManager != null) {
                    floatViewManager.setActivity(result);
                }
                // After returning from login the session is checked again for the current user
                // role, instead of simply showing the chat.
                if (loginPending && presenter != null) { // login恢复
                    loginPending = false;
                    presenter.checkSessionStatus(getChatStore().getEntity(UserSessionHelper.getUserRole()));
                } else if (presenter != null) {
                    presenter.showChat();
                }
            }

            @Override
            public void onPaused(Activity activity) {
                // Besides flagging the login screen, every paused activity detaches the bubble's
                // host and tells the presenter it is hidden.
                if (activity != null && activity.getComponentName() != null && TextUtils.equals(
                        activity.getComponentName()
                            .getClassName(), "com.dalveren.app.ui.auth2.login.LoginActivity_")) {
                    loginPending = true; // login界面展现时，记录状态
                }
                if (floatViewManager != null) {
                    floatViewManager.clearActivity();
                }
                if (presenter != null) {
                    presenter.notifyHidden();
                }
            }
        });
    }

    /**
     * Requires init to have stored the Application; repeated calls return at once.
     */
    public synchronized void start() {
        if (initialized || application == null) {
            return;
        }
        // Set before the steps below, so if a later step throws, start is not retried.
        initialized = true;
        ChatEventTracker.getInstance().init(application);
        // Records whether the overlay permission is granted at startup.
        ChatEventTracker.getInstance()
                        .trackFloatingAccess(PermissionHelper.check(application));
        if (floatViewManager == null) {
            floatViewManager = new FloatViewManager();
        }
        floatViewManager.setView(new ChatBotEntryView(application.getApplicationContext()));
        floatViewManager.getView()
                        .setFloatViewPostionChangeListener(this);
        floatViewManager.getView()
                        .setChatBotCallback(this);
        // The presenter controls the bubble window through the manager.
        presenter = new ChatBubblePresenter(floatViewManager);
        // Initial session check using the cached entity for the current user role.
        presenter.checkSessionStatus(getChatStore().getEntity(UserSessionHelper.getUserRole()));
    }

    @Override
    public void onDragging(int x, int y, int initY, int maxY) {
        if (presenter != null) {
            presenter.moveWithinBounds(x, y, initY, maxY);
        }
    }

    @Override
    public void onDragEnd(int x, int y) {
        if (presenter != null) {
            presenter.snapToEdge(x, y);
        }
    }

    @Override
    public void onEntryClick() {
        // Launched from the application context, which on Android requires FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent();
        intent.setClass(getAppContext(), ProxyActivity.class);
        intent.setAction(ProxyActivity.class.getName());
        intent.putExtra("KEY_JUMP_DES", 1);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getAppContext().startActivity(intent);
        // After the launch the presenter reports status and stops polling.
        if (presenter != null) {
            presenter.reportStatus();
            presenter.disablePolling();
        }
    }

    @Override
    public void onCloseClick() {
        if (presenter != null) {
            presenter.onWidgetTapped();
        }
    }

    @Override
    public void onDismiss() {
        if (presenter != null) {
            presenter.notifyHidden();
        }
    }

    /**
     * Asks the presenter to end the chat; does nothing before start.
     */
    public void onResume() {
        if (presenter != null) {
            presenter.endChat();
        }
    }
}
