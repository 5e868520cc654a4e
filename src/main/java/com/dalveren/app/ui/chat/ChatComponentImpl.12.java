package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatInfoInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.MarketingTrackingSession;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatAgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatBubbleViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatCellSettingsInjector;
import com.dalveren.app.ui.chat.cell.ChatItemBaseView;
import com.dalveren.app.ui.chat.cell.ChatItemBaseViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ShopAgentView;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectMembersInjector;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryListView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryListViewInjector;
import com.dalveren.app.ui.chat2.offer.make.OfferProductListCell;
import com.dalveren.app.ui.chat2.offer.make.OfferProductListCell_MembersInjector;
import com.dalveren.app.ui.chat2.popup.OfferPopupMembersInjector;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.chat2.product.ProductItemBase;
import com.dalveren.app.ui.chat2.product.ProductItemMembersInjector;
import com.dalveren.app.ui.chat2.product.ProductListPresenter;
import com.dalveren.app.ui.chat2.product.ProductSelectionPresenter;
import com.dalveren.app.ui.chat2.product.ProductSiblingsPresenter;
import com.dalveren.app.ui.chat2.sticker.StickerMembersInjector;
import com.dalveren.app.ui.chat2.sticker.StickerView;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.TagInputViewMembersInjector;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ResolveCancelOrderWarningInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerReplyOfferChatInteractor;
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.DataEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.navigator.Navigator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds chat screens, cells, presenters and interactors from the parent component. Every object
 * taken from the parent passes a non-null check, so a null binding fails with a
 * NullPointerException at injection time rather than on first use.
 */
public final class ChatComponentImpl implements ChatComponent {
  /**
   * The parent component that every checkNotNull call and every delegating provider below reads
   * from.
   */
  private final ReactUserComponent component;

  /**
   * Held as providers, so each get() is resolved when a view or activity is injected. Whether
   * repeated get() calls return one shared instance depends on how each provider was bound, not on
   * this class.
   */
  private Provider<Activity> activityProvider;

  private Provider<CommonHelper> commonHelperProvider;

  private Provider<com.dalveren.app.util.Navigator> uiHelperProvider;

  private Provider<PresenterScope> presenterScopeProvider;

  private Provider<LoadingOverlay> commonProvider2;

  private Provider<TrackingV3Tracker> trackerProvider;

  private Provider<Navigator> navigatorProvider;

  // Providers that delegate to the parent component and reject null results.
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    /**
     * Each delegating provider keeps only the parent and asks it again on every get(); nothing is
     * cached at this level.
     */
    private final ReactUserComponent component;

    ReactInstanceManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ReactInstanceManager get() {
      // Throws NullPointerException with this message if the parent returns null, so no caller of
      // get() ever receives null.
      return Preconditions.checkNotNull(
          component.reactInstanceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent component;

    ActionTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionTracker get() {
      return Preconditions.checkNotNull(
          component.actionTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UploadManagerProvider implements Provider<UploadManager> {
    private final ReactUserComponent component;

    UploadManagerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UploadManager get() {
      return Preconditions.checkNotNull(
          component.getUploadManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoggedInUserProvider implements Provider<UserInfo> {
    private final ReactUserComponent component;

    LoggedInUserProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserInfo get() {
      return Preconditions.checkNotNull(
          component.loggedInUser(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NavigatorProvider implements Provider<Navigator> {
    private final ReactUserComponent component;

    NavigatorProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNull(
          component.navigator2(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MarketingTrackingSessionProvider
      implements Provider<MarketingTrackingSession> {
    private final ReactUserComponent component;

    MarketingTrackingSessionProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public MarketingTrackingSession get() {
      return Preconditions.checkNotNull(
          component.marketingTrackingSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataEventBusProvider implements Provider<DataEventBus> {
    private final ReactUserComponent component;

    DataEventBusProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DataEventBus get() {
      return Preconditions.checkNotNull(
          component.dataEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(
          component.activityTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final ReactUserComponent component;

    PermissionStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(
          component.permissionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent component;

    LoginStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(
          component.loginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Members are set in call order. If a check throws partway through, the earlier members stay set
   * and the later ones stay unset on the view.
   */
  private ProductItemBase injectProductView(ProductItemBase view) {
    ProductItemMembersInjector.injectNetwork(
        view,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    ProductItemMembersInjector.injectConfig(
        view,
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    // The presenter scope is fetched once per injected view.
    ProductItemMembersInjector.injectSession(view, presenterScopeProvider.get());
    // Each view gets its own ProductSiblingsPresenter, because createProductInteractor2 constructs
    // a new one on every call.
    ProductItemMembersInjector.injectEventBus(view, createProductInteractor2());
    return view;
  }

  private FilePreviewPresenter createFilePreviewView() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }

  /**
   * A new presenter on every call, wired to the parent's data event bus.
   */
  private ProductSelectionPresenter createProductDataSource() {
    return new ProductSelectionPresenter(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call builds a new ChatBadgeStore2, so enrichers made by separate calls never share that
   * store. The two stores from the parent pass the same non-null check as everything else.
   */
  private ChatMessageEnricher createSubAccountChatDomain() {
    return new ChatMessageEnricher(
        OfferStoreFactory.create(),
        Preconditions.checkNotNull(
            component.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"),
        new ChatBadgeStore2(),
        Preconditions.checkNotNull(
            component.subAccountConversationInfoStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The presenter is created fresh for this view. The scope, activity and helper come from
   * providers.
   */
  private BuyProductSelectView injectBuyView2(BuyProductSelectView view) {
    BuyProductSelectMembersInjector.injectPresenter(view, createBuyChatPresenter());
    BuyProductSelectMembersInjector.injectEventBus(view, presenterScopeProvider.get());
    BuyProductSelectMembersInjector.injectActivity(view, activityProvider.get());
    BuyProductSelectMembersInjector.injectToastHelper(view, uiHelperProvider.get());
    return view;
  }

  private OfferHistoryListView injectOfferHistoryView(OfferHistoryListView view) {
    OfferHistoryListViewInjector.injectPresenter(view, createOfferHistoryPresenter());
    OfferHistoryListViewInjector.injectBusHelper(view, presenterScopeProvider.get());
    OfferHistoryListViewInjector.injectActivity(view, activityProvider.get());
    return view;
  }

  /**
   * The tag listener is built per view. The input helper and user info come straight from the
   * parent.
   */
  private TagInputView injectCommonView(TagInputView view) {
    TagInputViewMembersInjector.injectTagListener(view, createUiEventHelper());
    TagInputViewMembersInjector.injectInputHelper(
        view,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    TagInputViewMembersInjector.injectEditTextBinder(view, presenterScopeProvider.get());
    TagInputViewMembersInjector.injectUserInfo(
        view,
        Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return view;
  }

  /**
   * A new uploader per call, combining the parent's server manager and logged-in user.
   */
  private FileUploader createFileManager() {
    return new FileUploader(
        Preconditions.checkNotNull(
            component.serverManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProductSiblingsPresenter createProductInteractor2() {
    return new ProductSiblingsPresenter(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes the same four arguments in the same order as createSaToBuyerChatInteractor. Both helper
   * arguments are obtained again on each call rather than kept in a field.
   */
  private ProcessPendingCancelOrderWarningInteractor createSaToBuyerInteractor() {
    return new ProcessPendingCancelOrderWarningInteractor(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            component.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"),
        createSubAccountChatHelper(),
        buildSubAccountHelper());
  }

  /**
   * Sets 19 members: 13 through BaseMembersInjector first, then 6 through
   * BaseActivityMembersInjector. A failing check stops the sequence and leaves the remaining
   * members unset.
   */
  private BaseChatActivity injectBaseChatView(BaseChatActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            component.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable component method"));
    // commonProvider2 supplies the LoadingOverlay.
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            component.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // commonHelperProvider is queried here and again for the common controller below. The two
    // slots hold one instance only if that provider returns the same object each time.
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            component.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            component.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            component.loginStore(), "Cannot return null from a non-@Nullable component method"));
    // The controller is built by this component for each injected activity.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance,
        Preconditions.checkNotNull(
            component.actionRequiredCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance,
        Preconditions.checkNotNull(
            component.activityCounter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance,
        Preconditions.checkNotNull(
            component.chatBadgeUpdateInteractor(),
            "Cannot return null from a non-@Nullable component method"));
    // Second query of commonHelperProvider; see the note on the first one.
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }

  /**
   * The presenter is created per popup. The scope, helper and logged-in user are taken at
   * injection time.
   */
  private OfferPopupView injectPopupView(OfferPopupView view) {
    OfferPopupMembersInjector.injectPresenter(view, createChatPopupPresenter());
    OfferPopupMembersInjector.injectEventBus(view, presenterScopeProvider.get());
    OfferPopupMembersInjector.injectHelper(view, uiHelperProvider.get());
    OfferPopupMembersInjector.injectUserInfo(
        view,
        Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return view;
  }

  /**
   * ShopAgentView receives only the UI event bus, and it arrives through the bubble-view injector.
   */
  private ShopAgentView injectCellView(ShopAgentView view) {
    ChatBubbleViewMembersInjector.injectDependency(
        view,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return view;
  }

  /**
   * Each call builds a new interactor over the parent's data event bus, biz chat API and
   * participant store.
   */
  private GetBizChatInfoInteractor createBizChatInteractor5() {
    return new GetBizChatInfoInteractor(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            component.bizChatApi(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            component.bizChatParticipantStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call builds a new presenter, together with the objects returned by buildProductInteractor
   * and createChatInteractor8.
   */
  private ProductListPresenter createProductPresenter2() {
    return new ProductListPresenter(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            component.loggedInUser(), "Cannot return null from a non-@Nullable component method"),
        buildProductInteractor(),
        createChatInteractor8());
  }

  /**
   * The conversation info store is checked for null on each call, like every other value taken
   * from the parent.
   */
  private SAToBuyerReplyOfferChatInteractor createSaReplyOfferInteractor() {
    return new SAToBuyerReplyOfferChatInteractor(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        createSubAccountChatHelper(),
        Preconditions.checkNotNull(
            component.subAccountConversationInfoStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The only member set on a chat item cell is the UI event bus.
   */
  private ChatItemBaseView injectChatCellView(ChatItemBaseView view) {
    ChatItemBaseViewMembersInjector.injectUiEventBus(
        view,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return view;
  }

  /**
   * The presenter is made per cell. The scroll helper slot receives the presenter scope.
   */
  private OfferProductListCell injectOfferMakeView2(OfferProductListCell view) {
    OfferProductListCell_MembersInjector.injectPresenter(view, createOfferMakePresenter());
    OfferProductListCell_MembersInjector.injectScrollHelper(view, presenterScopeProvider.get());
    OfferProductListCell_MembersInjector.injectActivity(view, activityProvider.get());
    return view;
  }

  /**
   * The only member set on a sticker view is the UI event bus.
   */
  private StickerView injectStickerView2(StickerView view) {
    StickerMembersInjector.injectUiEventBus(
        view,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return view;
  }

  private GetBizChatMessageShortcutInteractor createBizChatDataInteractor() {
    return new GetBizChatMessageShortcutInteractor(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new filler on every call, wrapping the parent's chat store.
   */
  private ChatMessageFiller createChatRoomHelper() {
    return new ChatMessageFiller(
        Preconditions.checkNotNull(
            component.chatStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same argument list and order as createSaToBuyerInteractor. Both helpers are obtained again on
   * each call.
   */
  private ResolveCancelOrderWarningInteractor createSaToBuyerChatInteractor() {
    return new ResolveCancelOrderWarningInteractor(
        Preconditions.checkNotNull(
            component.dataEventBus(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            component.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"),
        createSubAccountChatHelper(),
        buildSubAccountHelper());
  }

  /**
   * The only member set on the agent prompt view is the UI event bus, passed in through the cell
   * settings injector.
   */
  private ChatAgentPromptView injectImageCellView(ChatAgentPromptView view) {
    ChatCellSettingsInjector.injectSettings(
        view,
        Preconditions.checkNotNull(
            component.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    return view;
  }

}
