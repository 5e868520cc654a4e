package com.dalveren.app.ui.product.comment;

import android.util.Pair;

import com.dalveren.app.data.viewmodel.UserData;
import java.util.List;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.common.EventBarHelper;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.app.domain.interactor.CommentDataInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * The comment list's events: the stored comments as loaded and the delete replies (NETWORK_BUS);
 * a comment's delete and a user picked to mention (UI_BUS). Each listener casts the data to the
 * type its sender posts.
 */
public final class CommentListEventHandler2 implements EventBusRegistration {

    private final CommentListPresenter2 presenter;

    private final EventBusListener localLoadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onLocalCommentsLoaded((CommentDataInteractor.CommentListInteractorResult) event.data);
        }
    };

    /** A page of comments from the server is stored (ItemCommentListProcessor): the list reloads them. */
    private final EventBusListener serverLoadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCommentListChanged();
        }
    };

    /** The comments' writers arrived (asked for with the page): the list shows their names. */
    private final EventBusListener userLoadListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onUserDataLoaded((List<UserData>) event.data);
        }
    };

    private final EventBusListener deleteSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onDeleteCommentSuccess();
        }
    };

    private final EventBusListener deleteFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onDeleteCommentError((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener deleteListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.deleteComment((CommentEvent) event);
        }
    };

    private final EventBusListener mentionListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onMentionUser((Pair<String, Integer>) event.data);
        }
    };

    private final EventBusListener sendListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.postComment((Pair<String, MarginHolder[]>) event.data);
        }
    };

    public CommentListEventHandler2(CommentListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("COMMENT_LIST_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("COMMENT_LIST_LOAD", serverLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", userLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("DEL_ITEM_COMMENT_SUCCESS", deleteSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("DEL_ITEM_COMMENT_FAIL", deleteFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register(EventBarHelper.COMMENT_SEND, sendListener, EventBus.BusType.UI_BUS);
        EventBus.register("ITEM_COMMENT_DELETE", deleteListener, EventBus.BusType.UI_BUS);
        EventBus.register("COMMENT_USER_SELECTED", mentionListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("COMMENT_LIST_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("COMMENT_LIST_LOAD", serverLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", userLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("DEL_ITEM_COMMENT_SUCCESS", deleteSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("DEL_ITEM_COMMENT_FAIL", deleteFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister(EventBarHelper.COMMENT_SEND, sendListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ITEM_COMMENT_DELETE", deleteListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("COMMENT_USER_SELECTED", mentionListener, EventBus.BusType.UI_BUS);
    }
}
