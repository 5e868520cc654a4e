package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemViewInjector;
import com.dalveren.app.ui.chat.cell.ChatFaqItemView;
import com.dalveren.app.ui.chat.cell.ChatFaqItemViewMembersInjector;
import com.dalveren.app.ui.chat.cell.GotoCartViewMembersInjector;
import com.dalveren.app.ui.chat2.order.OrderSelectionCellMembersInjector;
import com.dalveren.app.ui.order.detail.OrderDetailInjector;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendOrderChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendProductChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendTextChatInteractor;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Chat-screen dependency graph. Dependencies either come from the parent ReactUserComponent, come
 * from the Provider fields, or are built fresh with new, so each create or inject call returns its
 * own objects unless the parent or a provider hands out a shared one.
 */
public final class ChatComponentImpl implements ChatComponent{

  private Provider<RegionConfig> regionConfigProvider;

  private Provider<Navigator> uiHelperProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<Activity> activityProvider;

  private Provider<com.dalveren.app.ui.common.LoadingOverlay> commonProvider2;

  private Provider<com.dalveren.app.ui.common.CommonHelper> dialogProvider;

  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackerProvider;

  private Provider<com.dalveren.navigator.AppNavigator> navigatorProvider;

  /**
   * All parent lookups go through this reference. None of its results are cached in this class, so
   * every create or inject call asks the parent again.
   */
  private final ReactUserComponent component;

    /**
     * Adapts a single parent-component accessor to the Provider interface. The other nested
     * Provider classes below follow the same pattern, each wrapping a different accessor.
     */
    private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
      private final ReactUserComponent component;

      ReactInstanceManagerProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public ReactInstanceManager get() {
        // Calls the parent on every get(), so repeated calls reflect whatever the parent returns
        // at that moment rather than a value captured at construction.
        ReactInstanceManager provided = component.reactInstanceManager();
        // A null from the parent fails here with a NullPointerException, at lookup time, instead
        // of being passed on to a consumer that expects a non-null value.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class ActionTrackerProvider implements Provider<ActionTracker> {
      private final ReactUserComponent component;

      ActionTrackerProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public ActionTracker get() {
        ActionTracker provided = component.actionTracker();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class UploadManagerProvider implements Provider<UploadManager> {
      private final ReactUserComponent component;

      UploadManagerProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public UploadManager get() {
        UploadManager provided = component.getUploadManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class UserInfoProvider implements Provider<UserInfo> {
      private final ReactUserComponent component;

      UserInfoProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public UserInfo get() {
        // The logged-in user is read on each get(), so a consumer that holds this Provider and
        // calls it later sees the parent's current answer.
        UserInfo provided = component.loggedInUser();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class NavigatorProvider implements Provider<com.dalveren.navigator.AppNavigator> {
      private final ReactUserComponent component;

      NavigatorProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public com.dalveren.navigator.AppNavigator get() {
        com.dalveren.navigator.AppNavigator provided = component.navigator2();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    /**
     * The class name and the accessor say marketing tracking session, but the provided type is
     * ScreenTracker; consumers are keyed by the type.
     */
    private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
      private final ReactUserComponent component;

      MarketingTrackingSessionProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public ScreenTracker get() {
        ScreenTracker provided = component.marketingTrackingSession();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class DataEventBusProvider implements Provider<NetworkEventBus> {
      private final ReactUserComponent component;

      DataEventBusProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public NetworkEventBus get() {
        NetworkEventBus provided = component.dataEventBus();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
      private final ReactUserComponent component;

      ActivityTrackerProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public ActivityTracker get() {
        ActivityTracker provided = component.activityTracker();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
      private final ReactUserComponent component;

      PermissionStoreProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public PermissionRequestStore get() {
        PermissionRequestStore provided = component.permissionStore();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

    private static class LoginStoreProvider implements Provider<LoginStore> {
      private final ReactUserComponent component;

      LoginStoreProvider(ReactUserComponent component) {
        this.component = component;
      }

      @Override
      public LoginStore get() {
        LoginStore provided = component.loginStore();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    }

  /**
   * Every call builds a new helper. Each SAToBuyerSend*ChatInteractor created below therefore gets
   * its own instance rather than a shared one.
   */
  private com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper createSubAccountChatHelper() {
    // Preconditions.checkNotNull throws a NullPointerException with the given message when the
    // parent returns null, so an incomplete parent component stops construction here.
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper(Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.toBuyerChatMessageStore(), "Cannot return null from a non-@Nullable component method"), buildSubAccountHelper(), Preconditions.checkNotNull(component.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable component method"));
  }

  private ChatBundleMessageItemView injectBundleMessageView(
      ChatBundleMessageItemView instance) {
    ChatBundleMessageItemViewInjector.injectSettings(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private com.dalveren.app.ui.order.detail.OrderDetailView injectOrderDetailView(
      com.dalveren.app.ui.order.detail.OrderDetailView instance) {
    OrderDetailInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    OrderDetailInjector.injectNavigator(instance, uiHelperProvider.get());
    // A new ChatDraftStore is constructed for every OrderDetailView injected through this method.
    OrderDetailInjector.injectChatDraftStore(instance, new ChatDraftStore());
    return instance;
  }

  private com.dalveren.app.domain.interactor.ProductListInteractor createProductListInteractor2() {
    // ItemStore and ChatDraftStore are created per interactor, while the event bus and product
    // list store come from the parent.
    return com.dalveren.app.domain.interactor.ProductListInteractorFactory.create(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.productListStore(), "Cannot return null from a non-@Nullable component method"), new ItemStore(), new ChatDraftStore());
  }

  private com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor createChatListLoadingInteractor() {
    return com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractorFactory.create(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatListLoadingStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  private SAToBuyerSendOrderChatInteractor createSendOrderChatInteractor() {
    return new SAToBuyerSendOrderChatInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createSubAccountChatHelper());
  }

  private com.dalveren.app.ui.chat.cell.GotoCartView injectChatCell(
      com.dalveren.app.ui.chat.cell.GotoCartView instance) {
    GotoCartViewMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    GotoCartViewMembersInjector.injectRegionConfig(instance, regionConfigProvider.get());
    return instance;
  }

  /**
   * Fields declared on the base types are injected first, then those declared on the activity base
   * type. The activity-level helpers are built fresh for each injected instance.
   */
  private com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity injectChatOrderActivity(
      com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity instance) {
    // The parent's dataEventBus goes into injectAppUtil and its uiEventBus into injectNetworkUtil.
    // Swapping the two calls changes which bus each field receives, because both arguments are
    // passed by position.
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(component.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(component.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // dialogProvider.get() is called again at injectCommonController below. Whether both fields
    // receive the same object depends on how that provider is scoped.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(component.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(component.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // A new controller is created per activity instance, not shared across activities.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(component.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(component.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(component.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * Takes the same leading dependencies as createFriendChatInteractor2, plus the badge resync
   * manager and the friend-info interactor. UserStore and PChatStore are newly constructed on each
   * call.
   */
  private com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor createChatBadgeInteractor3() {
    return com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory.create(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new UserStore(), Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.friendsModule(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  private com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor createBizChatInteractor6() {
    // Argument order follows the ResendBizChatMessageInteractor constructor. The two chat stores
    // are passed by position, so swapping them would still compile.
    return new ResendBizChatMessageInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.bizChatStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.bizChatMessageStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private SAToBuyerSendProductChatInteractor createSendProductChatInteractor() {
    return new SAToBuyerSendProductChatInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createSubAccountChatHelper());
  }

  private ChatFaqItemView injectChatFaqItemView(ChatFaqItemView instance) {
    ChatFaqItemViewMembersInjector.injectDependency(instance, Preconditions.checkNotNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private com.dalveren.app.ui.chat2.order.OrderSelectionCell injectChatOrderFragment(
      com.dalveren.app.ui.chat2.order.OrderSelectionCell instance) {
    // Each injected cell gets the result of its own createOrderAdapter() call, while the scope,
    // activity and navigator come from the shared Provider fields.
    OrderSelectionCellMembersInjector.injectPresenter(instance, createOrderAdapter());
    OrderSelectionCellMembersInjector.injectAnalytics(instance, presenterScopeProvider.get());
    OrderSelectionCellMembersInjector.injectActivity(instance, activityProvider.get());
    OrderSelectionCellMembersInjector.injectOrderActions(instance, uiHelperProvider.get());
    return instance;
  }

  private com.dalveren.app.domain.interactor.newi.FriendChatInteractor createFriendChatInteractor2() {
    // New UserStore and PChatStore instances are made per call, so this interactor and the one
    // from createChatBadgeInteractor3 do not receive the same store objects through this class.
    return com.dalveren.app.domain.interactor.newi.FriendChatInteractorFactory.create(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), new UserStore(), Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatBadgeStore(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.friendsModule(), "Cannot return null from a non-@Nullable component method"));
  }

  private ChatSyncInteractor createChatSyncInteractor2() {
    // PChatStore is constructed here rather than taken from the parent, so each sync interactor
    // gets a fresh one. The job manager comes from the parent.
    return new ChatSyncInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.chatStore(), "Cannot return null from a non-@Nullable component method"), new PChatStore(), Preconditions.checkNotNull(component.loggedInUser(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(component.jobManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private SAToBuyerSendTextChatInteractor createSendTextChatInteractor() {
    // The text, order and product send interactors share this shape: the data event bus plus a
    // newly built sub-account chat helper.
    return new SAToBuyerSendTextChatInteractor(Preconditions.checkNotNull(component.dataEventBus(), "Cannot return null from a non-@Nullable component method"), createSubAccountChatHelper());
  }
}
