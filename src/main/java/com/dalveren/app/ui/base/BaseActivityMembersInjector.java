/*
 * Fills six dependencies into a constructed BaseActivity2. injectMembers draws one instance from
 * each provider and passes it to a static setter that writes the activity field directly. Several
 * setters are aliases that delegate to another setter, so the field that gets written depends on
 * the argument type, not the method name. Both injectLoginHelper and injectLoginPresenter end at
 * the LoginPresenter2 overload of injectCommonHelper. Provider names do not match the types they
 * hold: commonHelperProvider supplies a LoginPresenter2, and commonControllerProvider supplies a
 * CommonHelper.
 */
package com.dalveren.app.ui.base;

import javax.inject.Provider;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.tracklog.TrackLogHelper;

import dagger.MembersInjector;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity2> {
  private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
  private final Provider<ActivityCounter> activityCounterProvider;
  private final Provider<CommonHelper> commonControllerProvider;
  private final Provider<ChatBadgeUpdateInteractor> chatInteractorProvider;
  private final Provider<LoginPresenter2> commonHelperProvider;
  private final Provider<TrackLogHelper> trackLoggerProvider;

  /**
   * Only stores the providers; nothing is drawn from them until injectMembers runs.
   */
  public BaseActivityMembersInjector(Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<ActivityCounter> activityCounterProvider, Provider<CommonHelper> commonControllerProvider, Provider<ChatBadgeUpdateInteractor> chatInteractorProvider, Provider<LoginPresenter2> commonHelperProvider, Provider<TrackLogHelper> trackLoggerProvider) {
    this.actionRequiredCounterProvider = actionRequiredCounterProvider;
    this.activityCounterProvider = activityCounterProvider;
    this.commonControllerProvider = commonControllerProvider;
    this.chatInteractorProvider = chatInteractorProvider;
    this.commonHelperProvider = commonHelperProvider;
    this.trackLoggerProvider = trackLoggerProvider;
  }

  public static MembersInjector<BaseActivity2> create(Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<ActivityCounter> activityCounterProvider, Provider<CommonHelper> commonControllerProvider, Provider<ChatBadgeUpdateInteractor> chatInteractorProvider, Provider<LoginPresenter2> commonHelperProvider, Provider<TrackLogHelper> trackLoggerProvider) {
    return new BaseActivityMembersInjector(actionRequiredCounterProvider, activityCounterProvider, commonControllerProvider, chatInteractorProvider, commonHelperProvider, trackLoggerProvider);
  }

  @Override
  public void injectMembers(BaseActivity2 instance) {
    // Each provider is asked once per injection; whether it returns a shared instance depends on
    // its binding.
    injectActionRequiredCounter(instance, actionRequiredCounterProvider.get());
    injectActivityCounter(instance, activityCounterProvider.get());
    // The CommonHelper goes into commonController, not commonHelper.
    injectCommonController(instance, commonControllerProvider.get());
    injectChatInteractor(instance, chatInteractorProvider.get());
    // The argument's static type is LoginPresenter2, so this call picks the overload that writes
    // instance.commonHelper; the CommonHelper overload is never reached from injectMembers.
    injectCommonHelper(instance, commonHelperProvider.get());
    injectTrackLogger(instance, trackLoggerProvider.get());
  }

  public static void injectActionRequiredCounter(BaseActivity2 instance,
      ActionRequiredCounter actionRequiredCounter) {
    instance.actionRequiredCounter = actionRequiredCounter;
  }

  public static void injectActivityCounter(BaseActivity2 instance,
      ActivityCounter activityCounterProvider) {
    instance.activityCounter = activityCounterProvider;
  }

  public static void injectCommonController(BaseActivity2 instance,
      CommonHelper commonController) {
    instance.commonController = commonController;
  }

  public static void injectChatInteractor(BaseActivity2 instance,
      ChatBadgeUpdateInteractor chatInteractor) {
    instance.chatInteractor = chatInteractor;
  }

  /** The screen's common helper, a field of its BaseActivity3 base (the injectors call it through this name). */
  public static void injectCommonHelper(BaseActivity2 instance, CommonHelper commonHelper) {
    BaseMembersInjector.injectCommonHelper(instance, commonHelper);
  }

  public static void injectCommonHelper(BaseActivity2 instance, LoginPresenter2 commonHelper) {
    instance.commonHelper = commonHelper;
  }

  /** The wholesale graph's name for {@link #injectCommonHelper(BaseActivity2, LoginPresenter2)}. */
  public static void injectLoginHelper(BaseActivity2 instance, LoginPresenter2 loginHelper) {
    // loginHelper has static type LoginPresenter2, so this resolves to the overload just above,
    // not the CommonHelper one.
    injectCommonHelper(instance, loginHelper);
  }

  public static void injectTrackLogger(BaseActivity2 instance, TrackLogHelper trackLogger) {
    instance.trackLogger = trackLogger;
  }

  // The names the activity and chat-block graphs call the setters above by.

  public static void injectChatBadgeUpdateInteractor(BaseActivity2 instance, ChatBadgeUpdateInteractor chatInteractor) {
    // Alias that only forwards to injectChatInteractor.
    injectChatInteractor(instance, chatInteractor);
  }

  public static void injectLoginPresenter(BaseActivity2 instance, LoginPresenter2 loginPresenter) {
    // This alias writes the same field as injectLoginHelper and injectMembers, so whichever call
    // runs last decides the value.
    injectCommonHelper(instance, loginPresenter);
  }

  public static void injectTrackLogHelper(BaseActivity2 instance, TrackLogHelper trackLogger) {
    // Alias that only forwards to injectTrackLogger.
    injectTrackLogger(instance, trackLogger);
  }
}
