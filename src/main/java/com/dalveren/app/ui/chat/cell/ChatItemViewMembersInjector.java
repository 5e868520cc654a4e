/*
 * Dagger members injector that fills the uiEventBus field of ShopAgentView from a single
 * EventBusHelper provider. The extra static setters write directly into ChatCellBaseView fields.
 * injectMembers does not call them, so they only take effect where other code calls them.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;


public final class ChatItemViewMembersInjector implements MembersInjector<ShopAgentView> {
  private final Provider<EventBusHelper> dependencyProvider;

  public ChatItemViewMembersInjector(Provider<EventBusHelper> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<ShopAgentView> create(Provider<EventBusHelper> dependencyProvider) {
    return new ChatItemViewMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(ShopAgentView instance) {
    // get() is called on every injection, so whether instances share one bus depends on the
    // provider's scope.
    injectDependency(instance, dependencyProvider.get());
  }

   public static void injectDependency(ShopAgentView t, EventBusHelper uiEventBus) {
      t.uiEventBus = uiEventBus;
   }

    /*
     * The static setters below fill ChatCellBaseView; go by the field in the body, e.g.
     * injectUserPreference fills navigator and injectSettings fills eventBusHelper.
     */

    public static void injectTrackingTag(ChatCellBaseView instance,
                                         TrackingV3Tracker trackingTag) {
        // Each setter assigns one field with no null check, so passing null clears that dependency
        // on the cell.
        instance.tracker = trackingTag;
    }

    public static void injectUserPreference(ChatCellBaseView instance,
                                            Navigator userPreference) {
        instance.navigator = userPreference;
    }

    public static void injectUserInfo(ChatCellBaseView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }

    /**
     * The ChatDraftStore argument lands in the field named chatStore.
     */
    public static void injectChatStore(ChatCellBaseView instance, ChatDraftStore chatDraftStore) {
        instance.chatStore = chatDraftStore;
    }

    public static void injectSettings(ChatCellBaseView instance, EventBusHelper settings) {
        instance.eventBusHelper = settings;
    }
}
