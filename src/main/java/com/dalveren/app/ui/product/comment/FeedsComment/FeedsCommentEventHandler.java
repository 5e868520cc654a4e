package com.dalveren.app.ui.product.comment.FeedsComment;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.FeedCommentInfo;
import com.dalveren.app.domain.interactor.FeedsCommentInteractor;
import com.dalveren.app.ui.common.EventBarHelper;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.app.ui.product.comment.CommentEvent;

import java.util.List;

/**
 * The feed comments' events: a deleted comment's reply (NETWORK_BUS) reloads them; the feed's
 * cached comments (NETWORK_BUS) fill the list; a comment's delete and a reply to a commenter
 * (UI_BUS) go to the presenter.
 */
public final class FeedsCommentEventHandler implements EventBusRegistration {

    private final FeedsCommentPresenter presenter;

    private final EventBusListener deleteSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.reloadComments();
        }
    };

    private final EventBusListener localLoadListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.updateComments((List<FeedCommentInfo>) event.data);
        }
    };

    private final EventBusListener deleteListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.deleteComment((CommentEvent) event);
        }
    };

    private final EventBusListener replyListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onMentionSelected((Pair<String, Integer>) event.data);
        }
    };

    private final EventBusListener sendListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.addComment((Pair<String, MarginHolder[]>) event.data);
        }
    };

    public FeedsCommentEventHandler(FeedsCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("DEL_ITEM_COMMENT_SUCCESS", deleteSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(FeedsCommentInteractor.EVENT_LOCAL_LOAD, localLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register(EventBarHelper.COMMENT_SEND, sendListener, EventBus.BusType.UI_BUS);
        EventBus.register("ITEM_COMMENT_DELETE", deleteListener, EventBus.BusType.UI_BUS);
        EventBus.register("ITEM_COMMENT_REPLY", replyListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("DEL_ITEM_COMMENT_SUCCESS", deleteSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(FeedsCommentInteractor.EVENT_LOCAL_LOAD, localLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister(EventBarHelper.COMMENT_SEND, sendListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ITEM_COMMENT_DELETE", deleteListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ITEM_COMMENT_REPLY", replyListener, EventBus.BusType.UI_BUS);
    }
}
