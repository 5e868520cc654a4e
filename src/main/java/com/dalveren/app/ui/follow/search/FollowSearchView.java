package com.dalveren.app.ui.follow.search;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

import java.util.List;

/**
 * The user search of the search screen and of the comment screens: the users found for the words
 * in the search bar (SEARCH_USER_LOAD on the network bus: the keyword and its users), one
 * {@link UserSearchItemView} row each, the signed-in user left out. Results of an older keyword
 * are dropped; new words (SEARCH_TEXT_CHANGED on the UI bus) clear the list, no users found
 * (SEARCH_USER_EMPTY) too. A tapped row opens the user's profile.
 */
public class FollowSearchView extends ScrollView {

    /** Set by {@link FollowSearchInjector}. */
    EventBusHelper eventBus;
    UserInfo userInfo;
    Navigator navigator;

    private final LinearLayout list;
    private String keyword = "";

    private final EventBusListener textListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String text = (String) event.data;
            keyword = text == null ? "" : text.trim();
            list.removeAllViews();
        }
    };

    private final EventBusListener resultListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            Pair<String, List<UserBriefInfo>> result = (Pair<String, List<UserBriefInfo>>) event.data;
            if (keyword.equals(result.first)) {
                showUsers(result.second);
            }
        }
    };

    private final EventBusListener emptyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            list.removeAllViews();
        }
    };

    public FollowSearchView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        // The screen's graph fills the members: the search graph under its injector's name, the
        // comment graph under its component's.
        Object component = ((Provider2<?>) context).get();
        if (component instanceof Injector) {
            ((Injector) component).injectFollowSearchDelegate(this);
        } else {
            ((FollowSearchComponent) component).inject(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus.subscribeUi(ActionBarView2.SEARCH_TEXT_CHANGED, textListener);
        EventBus.register("SEARCH_USER_LOAD", resultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEARCH_USER_EMPTY", emptyListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    protected void onDetachedFromWindow() {
        eventBus.postToUi(ActionBarView2.SEARCH_TEXT_CHANGED, textListener);
        EventBus.unregister("SEARCH_USER_LOAD", resultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEARCH_USER_EMPTY", emptyListener, EventBus.BusType.NETWORK_BUS);
        super.onDetachedFromWindow();
    }

    /** Shows the users, one row each, without the signed-in user. */
    void showUsers(List<UserBriefInfo> users) {
        list.removeAllViews();
        for (final UserBriefInfo user : users) {
            if (userInfo.getUserId() == user.getUserId()) {
                continue;
            }
            UserSearchItemView row = UserSearchItemView.build(getContext());
            row.accept(user);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigator.openUserProfile(user.getUserId());
                }
            });
            list.addView(row);
        }
    }

    /** The search graph's name for injecting this view. */
    public interface Injector {
        void injectFollowSearchDelegate(FollowSearchView view);
    }

    /** The comment graph's name for injecting this view. */
    public interface FollowSearchComponent {
        void inject(FollowSearchView view);
    }
}
