/*
 * Injects the login, sign-up, OTP, captcha, password and phone-binding screens and a few shared
 * widgets with their dependencies. A Builder takes an ActivityModule and a UserComponent, and the
 * constructor turns them into providers. Those wrapped in DoubleCheck.provider hold one instance
 * per component; the rest are unscoped, so each get() goes back to the UserComponent or to a
 * factory. Each public inject or show method hands its target to a private bind method, which sets
 * fields through MembersInjector helpers. App-wide objects are read from the UserComponent under a
 * null check, while presenters, interactors and tracking sessions are built fresh by create
 * methods.
 */
package com.dalveren.app.ui.auth.login;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CaptchaApiFactory;
import com.dalveren.app.activity.CommonControllerFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.CommonUiHelperFactory;
import com.dalveren.app.activity.InAppUpdateFactory;
import com.dalveren.app.activity.InAppUpdateProviderFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilFactory;
import com.dalveren.app.activity.UtilServiceFactory;
import com.dalveren.app.activity.WalletApiFactory;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.ActivityInteractor;
import com.dalveren.app.domain.interactor.CheckCaptchaInteractor;
import com.dalveren.app.domain.interactor.CheckCaptchaV4Interactor;
import com.dalveren.app.domain.interactor.CheckUnbindPhoneByVcodeInteractor;
import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetCaptchaInteractor;
import com.dalveren.app.domain.interactor.GetCaptchaV4Interactor;
import com.dalveren.app.domain.interactor.ProcessImageInteractor;
import com.dalveren.app.domain.interactor.SignUpInteractor;
import com.dalveren.app.domain.interactor.UnbindPhoneByVcodeInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.otp.CheckWhatsAppRegistrationStatusInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.CaptchaApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.api.UnbindPhoneApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth.AuthActivity;
import com.dalveren.app.ui.auth.AuthActivityMembersInjector;
import com.dalveren.app.ui.auth.AuthFragment;
import com.dalveren.app.ui.auth.phone.PhoneAuthActivity;
import com.dalveren.app.ui.auth.phone.PhoneAuthPresenter;
import com.dalveren.app.ui.auth.phone.PhoneAuthView;
import com.dalveren.app.ui.auth.phone.PhoneAuthViewMembersInjector;
import com.dalveren.app.ui.auth.phone.PhoneFragment;
import com.dalveren.app.ui.auth.phone.PhonePresenter;
import com.dalveren.app.ui.auth.phone.PhoneSetupFragment;
import com.dalveren.app.ui.auth.phone.PhoneSetupFragmentMembersInjector;
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter;
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter;
import com.dalveren.app.ui.auth.tracking.PhoneTrackingSession;
import com.dalveren.app.ui.auth2.BaseAuthActivityMembersInjector;
import com.dalveren.app.ui.auth2.captcha.CaptchaPresenter;
import com.dalveren.app.ui.auth2.captcha.CaptchaView;
import com.dalveren.app.ui.auth2.captcha.CaptchaViewMembersInjector;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity;
import com.dalveren.app.ui.auth2.login.LoginAccountActivity;
import com.dalveren.app.ui.auth2.login.LoginAccountPresenter;
import com.dalveren.app.ui.auth2.login.LoginAccountView;
import com.dalveren.app.ui.auth2.login.LoginAccountViewMembersInjector;
import com.dalveren.app.ui.auth2.login.LoginActivity2;
import com.dalveren.app.ui.auth2.login.LoginActivity3;
import com.dalveren.app.ui.auth2.login.LoginActivity3MembersInjector;
import com.dalveren.app.ui.auth2.login.LoginPresenter;
import com.dalveren.app.ui.auth2.login.LoginView;
import com.dalveren.app.ui.auth2.login.LoginViewMembersInjector;
import com.dalveren.app.ui.auth2.otp.OtpActivity;
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter;
import com.dalveren.app.ui.auth2.otp.VerifyOtpView2;
import com.dalveren.app.ui.auth2.otp.VerifyOtpView2MembersInjector;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordInputView;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordInputViewMembersInjector;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordPresenter;
import com.dalveren.app.ui.auth2.password.reset.email.MaskedEmailView;
import com.dalveren.app.ui.auth2.password.reset.email.MaskedEmailViewMembersInjector;
import com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailActivity;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity;
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter;
import com.dalveren.app.ui.auth2.password.set.SetPasswordView;
import com.dalveren.app.ui.auth2.password.set.SetPasswordViewMembersInjector;
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberPresenter;
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberView;
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberViewMembersInjector;
import com.dalveren.app.ui.auth2.phone.AuthAddPhoneActivity;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountPresenter;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountView;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountViewMembersInjector;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneActivity;
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailurePresenter;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneView;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneViewMembersInjector;
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity;
import com.dalveren.app.ui.auth2.signup.ExistedUserPresenter;
import com.dalveren.app.ui.auth2.signup.ExistedUserView;
import com.dalveren.app.ui.auth2.signup.ExistedUserViewMembersInjector;
import com.dalveren.app.ui.auth2.signup.SignUpActivity;
import com.dalveren.app.ui.auth2.signup.SignUpActivity2;
import com.dalveren.app.ui.auth2.signup.SignUpPresenter;
import com.dalveren.app.ui.auth2.signup.SignUpView;
import com.dalveren.app.ui.auth2.signup.SignUpViewMembersInjector;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivityMembersInjector;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpView;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpViewMembersInjector;
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker;
import com.dalveren.app.ui.auth2.tracking.ClickTrackingSession;
import com.dalveren.app.ui.auth2.tracking.AvatarLoginTrackingSession;
import com.dalveren.app.ui.auth2.tracking.LoginTrackingSession;
import com.dalveren.app.ui.auth2.tracking.VerificationTrackingSession;
import com.dalveren.app.ui.auth2.tracking.SetPasswordTracker;
import com.dalveren.app.ui.auth2.tracking.SignUpTrackingSession;
import com.dalveren.app.ui.auth2.tracking.ThirdPartyTracker;
import com.dalveren.app.ui.auth2.tracking.VerifyOtpTracker;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.filepreview.FilePreviewInjector;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCaptchaInteractor;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCaptchaInteractor_Factory;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LoginActivityComponent implements LoginComponent {
  /**
   * Unscoped factory over the data event bus provider. Its only use is inside DoubleCheck.lazy in
   * createCaptchaPresenter, so a MockCaptchaInteractor is built only if a CaptchaPresenter
   * actually asks for one, and then at most once for that presenter.
   */
  private Provider<MockCaptchaInteractor> mockCaptchaInteractorProvider;

  /**
   * Scoped UnbindPhoneApi that WalletApiFactory builds from the module and the component's
   * Retrofit. It is shared by createAccountInteractor and createExistedUserInteractor, so the
   * set-password and existed-user flows of one component talk through one API object.
   */
  private Provider<UnbindPhoneApi> authApiProvider;

  /**
   * Scoped Navigator from UtilFactory and the most widely shared object here. Activities get it as
   * language util and as navigator, views get it as navigator, AvatarView as image-loader helper,
   * ScamPopupView as helper and the home activity row as action handler, and getAppUtil returns
   * it. Every get() on one component returns the same instance.
   */
  private Provider<Navigator> utilProvider;

  /**
   * Scoped PresenterScope from UtilServiceFactory. Nearly every view binding injects it,
   * FilePreviewView through injectAppUtils, so all those views under one component share a single
   * PresenterScope.
   */
  private Provider<PresenterScope> navigationHelperProvider;

  /**
   * Scoped ShadowLayout from CommonUiHelperFactory. Its only consumer is bindMaterialTabView, so
   * every MaterialTabView injected through this component receives the same shadow helper.
   */
  private Provider<ShadowLayout> tabViewProvider;

  /**
   * Unscoped forwarder to userComponent.loginStore(), passed only into PermissionsFactory. The
   * bind and create methods do not use it and call loginStore() on the UserComponent directly
   * instead.
   */
  private Provider<LoginStore> loginStoreProvider;

  /**
   * Unscoped forwarder to userComponent.permissionStore(). It is passed only into
   * PermissionsFactory and is read when that factory builds the PermissionService.
   */
  private Provider<PermissionRequestStore> permissionStoreProvider;

  /**
   * Scoped PermissionService made from the module and the two store providers above. Nothing is
   * built until getPermissionsHandler is first called; later calls return that same service.
   */
  private Provider<PermissionService> permissionsProvider;

  /**
   * Scoped Activity from ActivityFactory. Every view that takes an activity gets this one, and
   * InAppUpdateFactory receives the provider, so the in-app update objects and the views all refer
   * to the same Activity.
   */
  private Provider<Activity> activityProvider;

  /**
   * Unscoped forwarder to userComponent.inAppUpdateStore(). Both InAppUpdateFactory and
   * InAppUpdateProviderFactory receive it, and each of them reads the store through it when it is
   * built.
   */
  private Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Unscoped forwarder to userComponent.activityTracker(). Its only consumer is
   * InAppUpdateFactory.
   */
  private Provider<ActivityTracker> activityTrackerProvider;

  /**
   * Scoped in-app update object. It is not exposed directly: its only consumer is
   * InAppUpdateProviderFactory, so it is built only when the add-on below is first requested.
   */
  private Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  /**
   * Scoped in-app update add-on returned by getInAppUpdateProvider. The first call builds it, and
   * with it the activity, store, tracker and update object it depends on, once per component.
   */
  private Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

  /**
   * Scoped ActionBarController from ActionBarFactory. Its only consumer is bindFilePreviewView.
   */
  private Provider<ActionBarController> actionBarProvider;

  /**
   * Scoped LoadingOverlay from CommonUiFactory. Activities and fragments get it as their common
   * view and views get it as their loading overlay, so a screen and the views inside it share one
   * overlay object.
   */
  private Provider<LoadingOverlay> uiStateProvider;

  /**
   * Must be assigned in initProviders before CommonControllerFactory, AuthInteractorFactory and
   * MockCaptchaInteractor_Factory are created, because they receive this field's value at that
   * moment and would otherwise get null.
   */
  private Provider<NetworkEventBus> dataEventBusProvider;

  /**
   * Scoped CommonHelper from CommonControllerFactory. Each binding that runs the
   * BaseMembersInjector steps calls get() twice, once for BaseMembersInjector.injectCommonHelper
   * and once for BaseActivityMembersInjector.injectCommonController, and both calls yield the same
   * instance.
   */
  private Provider<CommonHelper> baseComponentProvider;

  /**
   * Unscoped forwarder to userComponent.settingConfigStore(). It feeds TrackingV3Factory and the
   * lazy settings field of each WhatsappLoginReceiveController; the create methods call
   * settingConfigStore() directly instead.
   */
  private Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Scoped TrackingV3Tracker built from the module and the setting store. Activities receive it
   * directly, and every tracking session made by a create method wraps it, so sessions are new per
   * screen but all of them report through one tracker per component.
   */
  private Provider<TrackingV3Tracker> trackingProvider;

  /**
   * Unscoped forwarder to userComponent.whatsappAuthApi(), read only when AuthInteractorFactory
   * builds an interactor.
   */
  private Provider<WhatsappUrlApi> whatsappAuthApiProvider;

  /**
   * Unscoped forwarder to userComponent.whatsappAuthStore(). LoginView and SignUpView get it
   * through DoubleCheck.lazy, and AuthInteractorFactory receives it too; each Lazy calls
   * whatsappAuthStore() once on its first get() and then keeps that result.
   */
  private Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Unscoped CheckWhatsappUrlInteractor factory built from the data bus, WhatsApp API and auth
   * store providers. Each WhatsappLoginReceiveController holds its own Lazy over it, so
   * controllers do not share an interactor.
   */
  private Provider<CheckWhatsappUrlInteractor> authInteractorProvider;

  /**
   * Unscoped forwarder to userComponent.marketingTrackingSession(). Only the WhatsApp controller
   * uses it, lazily; the view bindings call marketingTrackingSession() directly.
   */
  private Provider<ScreenTracker> marketingTrackingSessionProvider;

  /**
   * Unscoped forwarder to userComponent.userLoginStore(). Only the WhatsApp controller uses it,
   * lazily; bindLoginView reads userLoginStore() directly.
   */
  private Provider<UserLoginStore> userLoginStoreProvider;

  /**
   * Unscoped WhatsappLoginTrackingSession factory over the scoped tracker. It must be created
   * after trackingProvider has been assigned, and each controller's Lazy over it yields that
   * controller's own session.
   */
  private Provider<WhatsappLoginTrackingSession> whatsappTrackingSessionProvider;

  /**
   * Unscoped forwarder to userComponent.retrofit(). Its consumers are the two scoped API
   * factories, so retrofit() is read once when the CaptchaApi is first built and once when the
   * UnbindPhoneApi is.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Scoped CaptchaApi from CaptchaApiFactory. createGetCaptchaInteractor and createApiInteractor
   * share it, so both captcha interactors of a presenter use one API object.
   */
  private Provider<CaptchaApi> networkApiProvider;

  /**
   * Parent source of app-wide objects, set once in the constructor. The bind and create methods
   * read it at call time, so each screen gets whatever the UserComponent returns when that screen
   * is injected, not when this component was built.
   */
  private final UserComponent userComponent;

  /**
   * Builds a new AppleSignUpPresenter on each call from the data bus and a fresh
   * ProcessImageInteractor. Its only caller is bindThirdPartySignUpActivity, which builds it last
   * of the four third-party presenters.
   */
  private AppleSignUpPresenter createAppleSignUpPresenter() {
    // Preconditions.checkNotNull turns a null from the UserComponent into a NullPointerException
    // with this message right away, instead of letting the null reach the presenter; every
    // UserComponent read in this class follows the same rule.
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ProcessImageInteractor settingsInteractor = createSettingsInteractor();
    return new AppleSignUpPresenter(netEventBus, settingsInteractor);
  }

  /**
   * Builds a SignUpInteractor from the data bus and the setting store. It takes the same two
   * inputs as createSettingsInteractor but yields a different type; its only caller is
   * createFacebookSignUpPresenter, and each call makes a new one.
   */
  private SignUpInteractor createSignUpInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    SettingConfigStore configStore =
        Preconditions.checkNotNull(
            this.userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method");
    return new SignUpInteractor(netEventBus, configStore);
  }

  /**
   * Builds an UnbindPhoneByVcodeInteractor from the data bus and the scoped UnbindPhoneApi.
   * createSetPasswordPresenter is its caller, so each SetPasswordView gets its own interactor over
   * the shared API.
   */
  private UnbindPhoneByVcodeInteractor createAccountInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    // The first get() anywhere in the component builds the API from Retrofit through
    // WalletApiFactory; every later get(), here or in createExistedUserInteractor, returns that
    // same API.
    UnbindPhoneApi authApi = this.authApiProvider.get();
    return new UnbindPhoneByVcodeInteractor(netEventBus, authApi);
  }

  /**
   * Builds a CaptchaPresenter from five parts: two interactors over the scoped CaptchaApi (check
   * and get), two over OtpApi (CheckCaptchaV4 and GetCaptchaV4), and a lazy mock interactor. The
   * OtpApi ones each read otpV4Api() again, so this one presenter reads the data bus four times.
   */
  private CaptchaPresenter createCaptchaPresenter() {
    return new CaptchaPresenter(
        createApiInteractor(),
        createCaptchaInteractor(),
        DoubleCheck.lazy(this.mockCaptchaInteractorProvider),
        createGetCaptchaInteractor(),
        createOtpInteractor());
  }

  /**
   * Builds a VerifyOtpPresenter. The reads happen in argument order: data bus, then the WhatsApp
   * registration interactor, which reads the data bus and OtpApi again, then the setting store; a
   * null from any of them stops with a NullPointerException before the presenter exists.
   */
  private VerifyOtpPresenter createVerifyOtpPresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    CheckWhatsAppRegistrationStatusInteractor checkWhatsAppRegistrationStatusInteractor =
        createOtpVerifyInteractor();
    SettingConfigStore settingConfigStore =
        Preconditions.checkNotNull(
            this.userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method");
    return new VerifyOtpPresenter(
        netEventBus, checkWhatsAppRegistrationStatusInteractor, settingConfigStore);
  }

  /**
   * Wraps the shared tracker in a new VerifyOtpTracker, so each VerifyOtpView2 gets its own
   * session object.
   */
  private VerifyOtpTracker createOtpTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new VerifyOtpTracker(tracker);
  }

  /**
   * Builds the WhatsappLoginReceiveController for one activity or fragment binding, reading
   * featureToggleManager() at once. Each binding that runs the BaseMembersInjector steps calls it,
   * so no two screens share a controller.
   */
  private WhatsappLoginReceiveController createWhatsappController() {
    FeatureToggleManager featureToggleManager =
        Preconditions.checkNotNull(
            this.userComponent.featureToggleManager(),
            "Cannot return null from a non-@Nullable component method");
    // The factory supplies only the constructor argument; the lazy fields are still unset at this
    // point.
    WhatsappLoginReceiveController instance =
        WhatsappLoginReceiveControllerFactory.create(featureToggleManager);
    // Members injection must run before the controller is returned, otherwise the screen would
    // receive a controller whose five Lazy fields are null.
    bindWhatsappController(instance);
    return instance;
  }

  /**
   * Builds every provider field once, in dependency order. A factory receives the value a field
   * holds at the moment it is called, so each provider must be assigned before any factory that
   * takes it; moving a line above its dependencies would hand that factory null. Scoped providers
   * build nothing here: DoubleCheck.provider only creates on the first get().
   */
  private void initProviders(ActivityModule activityModule, UserComponent userComponent) {
    // DoubleCheck.provider makes this one instance per component: with three screens injected,
    // UtilFactory runs once and all later get() calls return the same Navigator.
    this.utilProvider = DoubleCheck.provider(UtilFactory.create(activityModule));
    this.navigationHelperProvider = DoubleCheck.provider(UtilServiceFactory.create(activityModule));
    this.tabViewProvider = DoubleCheck.provider(CommonUiHelperFactory.create(activityModule));
    // The forwarders are plain objects holding the UserComponent; each get() calls it again and
    // null-checks the result.
    this.loginStoreProvider = new LoginStoreProvider(userComponent);
    this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
    // Needs loginStoreProvider and permissionStoreProvider from the two lines above.
    this.permissionsProvider = DoubleCheck.provider(PermissionsFactory.create(activityModule, this.loginStoreProvider, this.permissionStoreProvider));
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.activityTrackerProvider = new ActivityTrackerProvider(userComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and activityTrackerProvider, which are all
    // assigned above.
    this.inAppUpdateProvider = DoubleCheck.provider(InAppUpdateFactory.create(activityModule, this.activityProvider, this.inAppUpdateStoreProvider, this.activityTrackerProvider));
    // Receives the scoped update provider, so the add-on and any later use of the update provider
    // share one update object.
    this.inAppUpdateAddonProvider = DoubleCheck.provider(InAppUpdateProviderFactory.create(activityModule, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(ActionBarFactory.create(activityModule));
    this.uiStateProvider = DoubleCheck.provider(CommonUiFactory.create(activityModule));
    this.dataEventBusProvider = new DataEventBusProvider(userComponent);
    // Needs dataEventBusProvider from the line above.
    this.baseComponentProvider = DoubleCheck.provider(CommonControllerFactory.create(activityModule, this.dataEventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // Needs settingConfigStoreProvider. trackingProvider must in turn come before
    // WhatsappLoginTrackingSessionFactory further down.
    this.trackingProvider = DoubleCheck.provider(TrackingV3Factory.create(activityModule, this.settingConfigStoreProvider));
    this.whatsappAuthApiProvider = new WhatsappAuthApiProvider(userComponent);
    this.whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(userComponent);
    // Not wrapped in DoubleCheck.provider, so nothing here caches its results; the only caching is
    // the per-controller Lazy set in bindWhatsappController.
    this.authInteractorProvider = AuthInteractorFactory.create(this.dataEventBusProvider, this.whatsappAuthApiProvider, this.whatsappAuthStoreProvider);
    this.marketingTrackingSessionProvider = new MarketingTrackingSessionProvider(userComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(userComponent);
    // Unscoped like the interactor factory, so each Lazy over it in a controller produces that
    // controller's own session.
    this.whatsappTrackingSessionProvider = WhatsappLoginTrackingSessionFactory.create(this.trackingProvider);
    this.retrofitProvider = new RetrofitProvider(userComponent);
    // Needs retrofitProvider from the line above; Retrofit is read only when the CaptchaApi is
    // first requested.
    this.networkApiProvider = DoubleCheck.provider(CaptchaApiFactory.create(activityModule, this.retrofitProvider));
    // Unscoped; createCaptchaPresenter wraps it in DoubleCheck.lazy per presenter.
    this.mockCaptchaInteractorProvider = MockCaptchaInteractor_Factory.create(this.dataEventBusProvider);
    // Assigned last because nothing else in this method depends on it; its only requirement is
    // that retrofitProvider is assigned before it.
    this.authApiProvider =
            DoubleCheck.provider(
                    WalletApiFactory.create(
                            activityModule,
                            this.retrofitProvider));
  }

  /**
   * Builds a GetCaptchaInteractor from the data bus and the scoped CaptchaApi;
   * createCaptchaPresenter is its caller, so one is made per CaptchaView.
   */
  private GetCaptchaInteractor createGetCaptchaInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    // The first call to networkApiProvider.get() in a component builds the CaptchaApi; this call
    // and the one in createApiInteractor then share it.
    CaptchaApi captchaApi = this.networkApiProvider.get();
    return new GetCaptchaInteractor(netEventBus, captchaApi);
  }

  /**
   * Sets fields in class-hierarchy order: BaseActivity, then BaseActionActivity, then
   * BaseAuthActivity. Scoped values stay the same instances across all screens of this component:
   * loading overlay, CommonHelper, Navigator and TrackingV3Tracker. The WhatsApp controller,
   * the LoginPresenter2 and TrackLogHelper are new for each activity.
   */
  private AuthAddPhoneActivity bindAuthAddPhoneActivity(AuthAddPhoneActivity instance) {
    // Each UserComponent getter is read at injection time under checkNotNull. A null stops
    // injection with a NullPointerException, leaving the fields set by earlier lines in place and
    // later ones unset.
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    // The same CommonHelper instance is injected again below as the common controller, because
    // baseComponentProvider is scoped.
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    // The scoped TrackingV3Tracker; the per-screen tracking sessions built elsewhere wrap this
    // same object.
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    // One base binding reads userComponent.loginStore() three times: here, for LoginPresenter2 and
    // for TrackLogHelper. All three get whatever the UserComponent returns at that moment.
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    // BaseActivityMembersInjector.injectCommonHelper takes a new LoginPresenter2, not the
    // CommonHelper given to BaseMembersInjector.injectCommonHelper above; the two methods share a
    // name but fill different fields.
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    // Same Navigator as the language util above, so an auth activity holds one Navigator in two
    // fields.
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Wraps the shared tracker in a new PhoneTrackingSession; bindPhoneSetupFragment is its caller.
   */
  private PhoneTrackingSession createPhoneTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new PhoneTrackingSession(tracker);
  }

  /**
   * Sets three fields on an AddPhoneNumberView. The presenter is constructed with no arguments
   * here, so each view gets its own, while the overlay and PresenterScope are the component's
   * scoped ones.
   */
  private AddPhoneNumberView bindAddPhoneNumberView(AddPhoneNumberView instance) {
    AddPhoneNumberViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    AddPhoneNumberViewMembersInjector.injectPresenter(instance, new AddPhoneNumberPresenter());
    AddPhoneNumberViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    return instance;
  }

  /**
   * Sets one field: the scoped Navigator becomes the view's image-loader helper, so every
   * AvatarView under this component shares it.
   */
  private AvatarView bindAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on a SignUpActivity: base fields, base-activity fields,
   * then the navigator. It has no fields of its own; a fresh WhatsApp controller, LoginPresenter2
   * and TrackLogHelper are built for each call.
   */
  private SignUpActivity bindSignUpActivity(SignUpActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Sets five fields on a BindThirdPartyAccountView: scoped activity, navigator, overlay and
   * PresenterScope, and a new no-argument BindThirdPartyAccountPresenter.
   */
  private BindThirdPartyAccountView bindBindThirdPartyAccountView(BindThirdPartyAccountView instance) {
    BindThirdPartyAccountViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    BindThirdPartyAccountViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    BindThirdPartyAccountViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    BindThirdPartyAccountViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    BindThirdPartyAccountViewMembersInjector.injectPresenter(instance, new BindThirdPartyAccountPresenter());
    return instance;
  }

  /**
   * Builds a GetCaptchaV4Interactor from the data bus and userComponent.otpV4Api(), read fresh on
   * each call; createCaptchaPresenter is its caller.
   */
  private GetCaptchaV4Interactor createOtpInteractor() {
    NetworkEventBus networkEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    OtpApi otpApi =
        Preconditions.checkNotNull(
            this.userComponent.otpV4Api(), "Cannot return null from a non-@Nullable component method");
    return new GetCaptchaV4Interactor(networkEventBus, otpApi);
  }

  /**
   * Runs the full auth-activity sequence on a ResetPasswordEmailActivity, with no extra fields;
   * its views are injected separately through bindMaskedEmailView.
   */
  private ResetPasswordEmailActivity bindResetPasswordEmailActivity(ResetPasswordEmailActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Builds a new LineSignUpPresenter from the data bus and a fresh ProcessImageInteractor; same
   * shape as the Apple and Google ones, and only bindThirdPartySignUpActivity calls it.
   */
  private LineSignUpPresenter createLineSignUpPresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ProcessImageInteractor settingsInteractor = createSettingsInteractor();
    return new LineSignUpPresenter(netEventBus, settingsInteractor);
  }

  /**
   * Sets four scoped objects on a MaskedEmailView and no presenter. It is reached through
   * injectPasswordResetEmailPage, so that page's view shares its activity, overlay, navigator and
   * PresenterScope with the rest of the component.
   */
  private MaskedEmailView bindMaskedEmailView(MaskedEmailView instance) {
    MaskedEmailViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    MaskedEmailViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    MaskedEmailViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    MaskedEmailViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on an ExistedUserActivity with no extra fields; the
   * presenter and tracker live on ExistedUserView and come from bindExistedUserView.
   */
  private ExistedUserActivity bindExistedUserActivity(ExistedUserActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Sets six fields on an ExistedUserView. The presenter sits on a new
   * CheckUnbindPhoneByVcodeInteractor over the scoped UnbindPhoneApi, and the tracker is a new
   * ClickTrackingSession over the shared tracker.
   */
  private ExistedUserView bindExistedUserView(ExistedUserView instance) {
    ExistedUserViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    ExistedUserViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    ExistedUserViewMembersInjector.injectPresenter(instance, createExistedUserPresenter());
    ExistedUserViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    ExistedUserViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    ExistedUserViewMembersInjector.injectTracker(instance, createExistedUserTracker());
    return instance;
  }

  /**
   * Builds an ExistedUserPresenter around a new CheckUnbindPhoneByVcodeInteractor; one of each per
   * ExistedUserView.
   */
  private ExistedUserPresenter createExistedUserPresenter() {
    CheckUnbindPhoneByVcodeInteractor checkUnbindPhoneByVcodeInteractor = createExistedUserInteractor();
    return new ExistedUserPresenter(checkUnbindPhoneByVcodeInteractor);
  }

  /**
   * Builds a ProcessImageInteractor from the data bus and the setting store. It has four callers,
   * the Facebook, Line, Google and Apple presenter builders, and each call makes a new one, so one
   * ThirdPartySignUpActivity injection creates four.
   */
  private ProcessImageInteractor createSettingsInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    SettingConfigStore configStore =
        Preconditions.checkNotNull(
            this.userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method");
    return new ProcessImageInteractor(netEventBus, configStore);
  }

  /**
   * Runs the base and base-activity steps on a FilePreviewBaseActivity but stops there, with no
   * BaseAuthActivityMembersInjector step, so it has no separate navigator field set here; the
   * Navigator still arrives as language util.
   */
  private FilePreviewBaseActivity bindFilePreviewBaseActivity(FilePreviewBaseActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    return instance;
  }

  /**
   * Wraps the shared tracker in a new ClickTrackingSession for an ExistedUserView.
   */
  private ClickTrackingSession createExistedUserTracker() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new ClickTrackingSession(tracker);
  }

  /**
   * Builds an ActivityInteractor from the data and UI event buses; only
   * createFacebookSignUpPresenter calls it.
   */
  private ActivityInteractor createSessionInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    EventBusHelper eventBusHelper =
        Preconditions.checkNotNull(
            this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    return new ActivityInteractor(netEventBus, eventBusHelper);
  }

  /**
   * Sets five fields on a FilePreviewView. It is the only consumer of the scoped
   * ActionBarController; the PresenterScope goes in through injectAppUtils and the overlay through
   * injectHelper, and the presenter downloads through a FileDownloadInteractor on the
   * UserComponent's OkHttpClient.
   */
  private FilePreviewView bindFilePreviewView(FilePreviewView instance) {
    FilePreviewInjector.injectAppUtils(instance, this.navigationHelperProvider.get());
    FilePreviewInjector.injectPresenter(instance, createFilePreviewPresenter());
    FilePreviewInjector.injectActionBar(instance, this.actionBarProvider.get());
    FilePreviewInjector.injectActivity(instance, this.activityProvider.get());
    FilePreviewInjector.injectHelper(instance, this.uiStateProvider.get());
    return instance;
  }

  /**
   * Builds the heaviest sign-up presenter from five inputs in this order: data bus, UI bus, a new
   * SignUpInteractor, a new ActivityInteractor and a new ProcessImageInteractor. The data bus is
   * therefore read four times and the UI bus twice for one presenter.
   */
  private FacebookSignUpPresenter createFacebookSignUpPresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    EventBusHelper uiEventBus = Preconditions.checkNotNull(this.userComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable component method");
    SignUpInteractor signUpInteractor = createSignUpInteractor();
    ActivityInteractor activityInteractor = createSessionInteractor();
    ProcessImageInteractor processImageInteractor = createSettingsInteractor();
    return new FacebookSignUpPresenter(netEventBus, uiEventBus, signUpInteractor, activityInteractor, processImageInteractor);
  }

  /**
   * Wraps the shared tracker in a new AvatarLoginTrackingSession for each LoginAccountView.
   */
  private AvatarLoginTrackingSession createLoginAccountTracker() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new AvatarLoginTrackingSession(tracker);
  }

  /**
   * Runs the base and base-activity steps on an AuthActivity without the auth-activity navigator;
   * instead it ends with AuthActivityMembersInjector.injectUserInfo.
   */
  private AuthActivity bindAuthActivity(AuthActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    // loggedInUser() is read a second time here, separately from the BaseMembersInjector read
    // above, and null-checked again; both fields get what the UserComponent returns at each call.
    AuthActivityMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Builds a new GoogleSignUpPresenter from the data bus and a fresh ProcessImageInteractor,
   * called only from bindThirdPartySignUpActivity.
   */
  private GoogleSignUpPresenter createGoogleSignUpPresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    ProcessImageInteractor settingsInteractor = createSettingsInteractor();
    return new GoogleSignUpPresenter(netEventBus, settingsInteractor);
  }

  /**
   * Runs the base and base-activity steps on an AuthFragment, exactly as for activities, without a
   * navigator step. A fragment injected here still gets its own WhatsApp controller,
   * LoginPresenter2 and TrackLogHelper.
   */
  private AuthFragment bindAuthFragment(AuthFragment instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    return instance;
  }

  /**
   * Builds a CheckCaptchaInteractor from the data bus and the scoped CaptchaApi, which it shares
   * with the GetCaptchaInteractor of the same CaptchaPresenter.
   */
  private CheckCaptchaInteractor createApiInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    CaptchaApi captchaApi = this.networkApiProvider.get();
    return new CheckCaptchaInteractor(netEventBus, captchaApi);
  }

  /**
   * Wraps the shared tracker in a new VerificationTrackingSession; bindResetPasswordInputView is
   * its caller.
   */
  private VerificationTrackingSession createResetPasswordTracker() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new VerificationTrackingSession(tracker);
  }

  /**
   * Runs the full auth-activity sequence on a LoginAccountActivity with no extra fields; its view
   * is injected separately through bindLoginAccountView.
   */
  private LoginAccountActivity bindLoginAccountActivity(LoginAccountActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on a BindThirdPartyAccountActivity with no extra fields;
   * the presenter belongs to the view injected by bindBindThirdPartyAccountView.
   */
  private BindThirdPartyAccountActivity bindBindThirdPartyAccountActivity(BindThirdPartyAccountActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Builds the nested ActionBarView2.ActionBarPresenter on the UI event bus; each ActionBarView2
   * injection gets a new one.
   */
  private ActionBarView2.ActionBarPresenter createActionBarPresenter() {
    EventBusHelper uiEventBus =
        Preconditions.checkNotNull(
            this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    return new ActionBarView2.ActionBarPresenter(uiEventBus);
  }

  /**
   * Sets seven fields on a LoginAccountView. The presenter is a new no-argument
   * LoginAccountPresenter, the marketing session comes straight from the UserComponent, and the
   * tracker is a new AvatarLoginTrackingSession.
   */
  private LoginAccountView bindLoginAccountView(LoginAccountView instance) {
    LoginAccountViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    LoginAccountViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    LoginAccountViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    LoginAccountViewMembersInjector.injectPresenter(instance, new LoginAccountPresenter());
    LoginAccountViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    LoginAccountViewMembersInjector.injectMarketingTrackingSession(instance, Preconditions.checkNotNull(
        this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method"));
    LoginAccountViewMembersInjector.injectTracker(instance, createLoginAccountTracker());
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on a LoginActivity3 and then adds two fields of its own,
   * the RN config provider and the feature toggle manager.
   */
  private LoginActivity3 bindLoginActivity3(LoginActivity3 instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    LoginActivity3MembersInjector.injectRnConfigProvider(instance, Preconditions.checkNotNull(
        this.userComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method"));
    // featureToggleManager() is read again here, apart from the read inside
    // createWhatsappController earlier in this binding; each read is null-checked on its own.
    LoginActivity3MembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(
        this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /** The auth-activity sequence; LoginActivity2 has no fields of its own. */
  private LoginActivity2 bindLoginActivity2(LoginActivity2 instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Sets the most fields of any view here, twelve. Presenter, overlay, navigator, activity and
   * PresenterScope come as for other views; six more come from the UserComponent, the tracking
   * session is a new LoginTrackingSession, and the WhatsApp store is left lazy.
   */
  private LoginView bindLoginView(LoginView instance) {
    LoginViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    LoginViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    LoginViewMembersInjector.injectPresenter(instance, new LoginPresenter());
    LoginViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    LoginViewMembersInjector.injectAppLifeCycleManager(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    LoginViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    LoginViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(
        this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    LoginViewMembersInjector.injectDeviceStore(instance, Preconditions.checkNotNull(
        this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"));
    LoginViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    LoginViewMembersInjector.injectMarketingTrackingSession(instance, Preconditions.checkNotNull(
        this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method"));
    LoginViewMembersInjector.injectTrackingSession(instance, createLoginTrackingSession());
    LoginViewMembersInjector.injectUserLoginStore(instance, Preconditions.checkNotNull(
        this.userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"));
    // Wrapping the store in a Lazy means whatsappAuthStore() is not called during injection; its
    // null check runs on the view's first get(), which then caches the result for this view.
    LoginViewMembersInjector.injectWhatsappAuthStore(instance, DoubleCheck.lazy(this.whatsappAuthStoreProvider));
    return instance;
  }

  /**
   * Sets one field: the scoped ShadowLayout, shared by every MaterialTabView under this component.
   */
  private MaterialTabView bindMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectShadowHelper(instance, this.tabViewProvider.get());
    return instance;
  }

  /**
   * Sets one field, the logged-in user read from the UserComponent under a null check.
   */
  private OptionRow bindOptionRow(OptionRow instance) {
    OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Runs the base and base-activity steps on a PhoneFragment with no navigator step and no fields
   * of its own, like bindAuthFragment.
   */
  private PhoneFragment bindPhoneFragment(PhoneFragment instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    return instance;
  }

  /**
   * Sets seven fields on a PhoneAuthView: a new no-argument PhoneAuthPresenter, four scoped
   * objects, and the logged-in user and device store read from the UserComponent.
   */
  private PhoneAuthView bindPhoneAuthView(PhoneAuthView instance) {
    PhoneAuthViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    PhoneAuthViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    PhoneAuthViewMembersInjector.injectPresenter(instance, new PhoneAuthPresenter());
    PhoneAuthViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    PhoneAuthViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    PhoneAuthViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    PhoneAuthViewMembersInjector.injectDeviceStore(instance, Preconditions.checkNotNull(
        this.userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Runs the base and base-activity steps on a PhoneAuthActivity and, unlike most activities here,
   * sets no auth-activity navigator.
   */
  private PhoneAuthActivity bindPhoneAuthActivity(PhoneAuthActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    return instance;
  }

  /**
   * Builds a CheckCaptchaV4Interactor from the data bus and a fresh otpV4Api() read; one per
   * CaptchaPresenter.
   */
  private CheckCaptchaV4Interactor createCaptchaInteractor() {
    NetworkEventBus networkEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    OtpApi otpApi =
        Preconditions.checkNotNull(
            this.userComponent.otpV4Api(), "Cannot return null from a non-@Nullable component method");
    return new CheckCaptchaV4Interactor(networkEventBus, otpApi);
  }

  /**
   * Builds a SetPasswordPresenter from the data bus and a new UnbindPhoneByVcodeInteractor; one
   * per SetPasswordView.
   */
  private SetPasswordPresenter createSetPasswordPresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    UnbindPhoneByVcodeInteractor accountInteractor = createAccountInteractor();
    return new SetPasswordPresenter(netEventBus, accountInteractor);
  }

  /**
   * Sets ten fields on a PhoneSetupFragment through its own injector, not through the base steps
   * the other fragments here run. The presenter is built first, with a new EventInteractor, and
   * the tracking session last, as a new PhoneTrackingSession.
   */
  private PhoneSetupFragment bindPhoneSetupFragment(PhoneSetupFragment instance) {
    PhoneSetupFragmentMembersInjector.injectPresenter(instance, createPhonePresenter());
    PhoneSetupFragmentMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    PhoneSetupFragmentMembersInjector.injectNavigator(instance, this.utilProvider.get());
    PhoneSetupFragmentMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    PhoneSetupFragmentMembersInjector.injectActivity(instance, this.activityProvider.get());
    PhoneSetupFragmentMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    PhoneSetupFragmentMembersInjector.injectActionTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    PhoneSetupFragmentMembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(
        this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    PhoneSetupFragmentMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(
        this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    PhoneSetupFragmentMembersInjector.injectTrackingSession(instance, createPhoneTrackingSession());
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on a DelinkPhoneActivity with no extra fields;
   * bindDelinkPhoneView supplies its view.
   */
  private DelinkPhoneActivity bindDelinkPhoneActivity(DelinkPhoneActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Wraps the shared tracker in a new LoginTrackingSession for each LoginView.
   */
  private LoginTrackingSession createLoginTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new LoginTrackingSession(tracker);
  }

  /**
   * Sets five fields on a DelinkPhoneView; the presenter is a new no-argument
   * ReclaimPhoneFailurePresenter and the rest are the component's scoped objects.
   */
  private DelinkPhoneView bindDelinkPhoneView(DelinkPhoneView instance) {
    DelinkPhoneViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    DelinkPhoneViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    DelinkPhoneViewMembersInjector.injectPresenter(instance, new ReclaimPhoneFailurePresenter());
    DelinkPhoneViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    DelinkPhoneViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    return instance;
  }

  /**
   * Wraps the shared tracker in a new SetPasswordTracker for each SetPasswordView.
   */
  private SetPasswordTracker createSetPasswordTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new SetPasswordTracker(tracker);
  }

  /**
   * Runs the full auth-activity sequence on a ResetPasswordActivity with no extra fields;
   * ResetPasswordInputView is injected separately.
   */
  private ResetPasswordActivity bindResetPasswordActivity(ResetPasswordActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Builds an EventInteractor on the data bus; only createPhonePresenter calls it.
   */
  private EventInteractor createEventInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    return new EventInteractor(netEventBus);
  }

  /**
   * Wraps the shared tracker in a new CaptchaTracker for each CaptchaView.
   */
  private CaptchaTracker createCaptchaTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new CaptchaTracker(tracker);
  }

  /**
   * Sets six fields on a ResetPasswordInputView: four scoped objects, a new
   * VerificationTrackingSession and a new no-argument ResetPasswordPresenter.
   */
  private ResetPasswordInputView bindResetPasswordInputView(ResetPasswordInputView instance) {
    ResetPasswordInputViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    ResetPasswordInputViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    ResetPasswordInputViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    ResetPasswordInputViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    ResetPasswordInputViewMembersInjector.injectTracker(instance, createResetPasswordTracker());
    ResetPasswordInputViewMembersInjector.injectPresenter(instance, new ResetPasswordPresenter());
    return instance;
  }

  /**
   * Sets one field: the scoped Navigator as the popup's helper.
   */
  private ScamPopupView bindScamPopupView(ScamPopupView instance) {
    ScamPopupMembersInjector.injectHelper(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Builds a CheckUnbindPhoneByVcodeInteractor from the data bus and the scoped UnbindPhoneApi,
   * the same API the set-password interactor uses.
   */
  private CheckUnbindPhoneByVcodeInteractor createExistedUserInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    UnbindPhoneApi authApi = this.authApiProvider.get();
    return new CheckUnbindPhoneByVcodeInteractor(netEventBus, authApi);
  }

  /**
   * Injects an ActionBarView2 through SearchViewMembersInjector, so the helpers it sets are the
   * search view's fields. The search helper is a new ActionBarPresenter, and the feature toggle
   * manager and UI bus come from the UserComponent.
   */
  private ActionBarView2 bindActionBarView(ActionBarView2 instance) {
    SearchViewMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    SearchViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    SearchViewMembersInjector.injectSearchHelper(instance, createActionBarPresenter());
    SearchViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    SearchViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(
        this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on a SetPasswordActivity with no extra fields; its
   * presenter and tracker belong to SetPasswordView.
   */
  private SetPasswordActivity bindSetPasswordActivity(SetPasswordActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Sets six fields on a SetPasswordView; the presenter, built with a new unbind-phone interactor,
   * and the SetPasswordTracker are new for each view.
   */
  private SetPasswordView bindSetPasswordView(SetPasswordView instance) {
    SetPasswordViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    SetPasswordViewMembersInjector.injectPresenter(instance, createSetPasswordPresenter());
    SetPasswordViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    SetPasswordViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    SetPasswordViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    SetPasswordViewMembersInjector.injectTracker(instance, createSetPasswordTrackingSession());
    return instance;
  }

  /**
   * Runs the full auth-activity sequence on a SignUpActivity2 with no extra fields, exactly as
   * bindSignUpActivity does for SignUpActivity.
   */
  private SignUpActivity2 bindSignUpActivity2(SignUpActivity2 instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Sets ten fields on a SignUpView. The presenter and SignUpTrackingSession are new, four objects
   * are scoped, three come from the UserComponent at once, and the WhatsApp store stays lazy until
   * the view first asks for it.
   */
  private SignUpView bindSignUpView(SignUpView instance) {
    SignUpViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    SignUpViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    SignUpViewMembersInjector.injectPresenter(instance, createSignUpPresenter());
    SignUpViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    SignUpViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    SignUpViewMembersInjector.injectAppLifeCycleManager(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    SignUpViewMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(
        this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    SignUpViewMembersInjector.injectMarketingTrackingSession(instance, Preconditions.checkNotNull(
        this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method"));
    SignUpViewMembersInjector.injectTrackingSession(instance, createSignUpTrackingSession());
    SignUpViewMembersInjector.injectRnConfigProvider(instance, Preconditions.checkNotNull(
        this.userComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method"));
    SignUpViewMembersInjector.injectWhatsappAuthStore(instance, DoubleCheck.lazy(this.whatsappAuthStoreProvider));
    return instance;
  }

  /**
   * Builds a FileDownloadInteractor from the data bus and the UserComponent's OkHttpClient; one
   * per FilePreviewView.
   */
  private FileDownloadInteractor createFileDownloadInteractor() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient =
        Preconditions.checkNotNull(
            this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    return new FileDownloadInteractor(netEventBus, okHttpClient);
  }

  /**
   * Builds a SignUpPresenter on the data bus alone; one per SignUpView.
   */
  private SignUpPresenter createSignUpPresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    return new SignUpPresenter(netEventBus);
  }

  /**
   * Runs the full auth-activity sequence on a ThirdPartySignUpActivity, then sets four sign-up
   * presenters. Each presenter is new and has its own ProcessImageInteractor, so one injection
   * builds four such interactors plus the Facebook presenter's SignUpInteractor and
   * ActivityInteractor.
   */
  private ThirdPartySignUpActivity bindThirdPartySignUpActivity(ThirdPartySignUpActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    ThirdPartySignUpActivityMembersInjector.injectFacebookSignUpPresenter(instance, createFacebookSignUpPresenter());
    ThirdPartySignUpActivityMembersInjector.injectLineSignUpPresenter(instance, createLineSignUpPresenter());
    ThirdPartySignUpActivityMembersInjector.injectGoogleSignUpPresenter(instance, createGoogleSignUpPresenter());
    ThirdPartySignUpActivityMembersInjector.injectAppleSignUpPresenter(instance, createAppleSignUpPresenter());
    return instance;
  }

  /**
   * Builds a LoginPresenter2 over the login store. Each binding that runs the base-activity steps
   * calls it, so every activity and fragment gets its own.
   */
  private LoginPresenter2 createLoginStateHelper() {
    LoginStore loginStore =
        Preconditions.checkNotNull(
            this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    return new LoginPresenter2(loginStore);
  }

  /**
   * Sets six fields on a ThirdPartySignUpView; the marketing session comes from the UserComponent
   * and the tracker is a new ThirdPartyTracker.
   */
  private ThirdPartySignUpView bindThirdPartySignUpView(ThirdPartySignUpView instance) {
    ThirdPartySignUpViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    ThirdPartySignUpViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    ThirdPartySignUpViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    ThirdPartySignUpViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    ThirdPartySignUpViewMembersInjector.injectMarketingTrackingSession(instance, Preconditions.checkNotNull(
        this.userComponent.marketingTrackingSession(), "Cannot return null from a non-@Nullable component method"));
    ThirdPartySignUpViewMembersInjector.injectTracker(instance, createThirdPartyTrackingSession());
    return instance;
  }

  /**
   * Runs the base and base-activity steps on a VerifyCaptchaActivity with no auth-activity
   * navigator step; its view is injected through bindCaptchaView.
   */
  private VerifyCaptchaActivity bindVerifyCaptchaActivity(VerifyCaptchaActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    return instance;
  }

  /**
   * The only way to get a component, since both its constructor and Builder's are private; callers
   * must set the activity module and the user component before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets six fields on a CaptchaView. The presenter and CaptchaTracker are new per view, and the
   * presenter's CaptchaApi interactors share the scoped API.
   */
  private CaptchaView bindCaptchaView(CaptchaView instance) {
    CaptchaViewMembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    CaptchaViewMembersInjector.injectActivity(instance, this.activityProvider.get());
    CaptchaViewMembersInjector.injectPresenter(instance, createCaptchaPresenter());
    CaptchaViewMembersInjector.injectNavigator(instance, this.utilProvider.get());
    CaptchaViewMembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    CaptchaViewMembersInjector.injectTracker(instance, createCaptchaTrackingSession());
    return instance;
  }

  /**
   * Wraps the shared tracker in a new SignUpTrackingSession for each SignUpView.
   */
  private SignUpTrackingSession createSignUpTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new SignUpTrackingSession(tracker);
  }

  /**
   * Runs the full auth-activity sequence on an OtpActivity with no extra fields; VerifyOtpView2
   * receives the OTP presenter separately.
   */
  private OtpActivity bindOtpActivity(OtpActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
        this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
        this.userComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        this.userComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonView(instance, this.uiStateProvider.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
        this.userComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        this.userComponent.loggedInUser(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectCommonHelper(instance, this.baseComponentProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, this.utilProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        this.userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectTrackingV3(instance, this.trackingProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
        this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        this.userComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        this.userComponent.activityCounter(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        this.userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method"));
    BaseActivityMembersInjector.injectCommonController(instance, this.baseComponentProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createLoginStateHelper());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogTracker());
    BaseAuthActivityMembersInjector.injectNavigator(instance, this.utilProvider.get());
    return instance;
  }

  /**
   * Sets eight fields on a VerifyOtpView2. The presenter and VerifyOtpTracker are new, and the
   * feature toggle manager and RN config provider are read from the UserComponent at once.
   */
  private VerifyOtpView2 bindVerifyOtpView2(VerifyOtpView2 instance) {
    VerifyOtpView2MembersInjector.injectPresenterScope(instance, this.navigationHelperProvider.get());
    VerifyOtpView2MembersInjector.injectPresenter(instance, createVerifyOtpPresenter());
    VerifyOtpView2MembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(
        this.userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method"));
    VerifyOtpView2MembersInjector.injectRnConfigProvider(instance, Preconditions.checkNotNull(
        this.userComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method"));
    VerifyOtpView2MembersInjector.injectLoadingOverlay(instance, this.uiStateProvider.get());
    VerifyOtpView2MembersInjector.injectActivity(instance, this.activityProvider.get());
    VerifyOtpView2MembersInjector.injectNavigator(instance, this.utilProvider.get());
    VerifyOtpView2MembersInjector.injectTracker(instance, createOtpTrackingSession());
    return instance;
  }

  /**
   * Sets five Lazy fields and resolves none of them here. Each Lazy calls its provider once, on
   * the controller's first get(), and keeps the result; the auth interactor and tracking session
   * are unscoped, so each controller ends up with its own.
   */
  private WhatsappLoginReceiveController bindWhatsappController(WhatsappLoginReceiveController instance) {
    WhatsappLoginReceiveControllerMembersInjector.injectAuthInteractor(instance, DoubleCheck.lazy(this.authInteractorProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackerFactory(instance, DoubleCheck.lazy(this.marketingTrackingSessionProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectUserLoginStore(instance, DoubleCheck.lazy(this.userLoginStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectSettingConfigStore(instance, DoubleCheck.lazy(this.settingConfigStoreProvider));
    WhatsappLoginReceiveControllerMembersInjector.injectTrackingSession(instance, DoubleCheck.lazy(this.whatsappTrackingSessionProvider));
    return instance;
  }

  /**
   * Builds a PhonePresenter from the data bus and a new EventInteractor; one per
   * PhoneSetupFragment.
   */
  private PhonePresenter createPhonePresenter() {
    NetworkEventBus netEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    EventInteractor eventInteractor = createEventInteractor();
    return new PhonePresenter(netEventBus, eventInteractor);
  }

  /**
   * Builds a CheckWhatsAppRegistrationStatusInteractor from the data bus and a fresh otpV4Api()
   * read; createVerifyOtpPresenter is its caller.
   */
  private CheckWhatsAppRegistrationStatusInteractor createOtpVerifyInteractor() {
    NetworkEventBus networkEventBus =
        Preconditions.checkNotNull(
            this.userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
    OtpApi otpApi =
        Preconditions.checkNotNull(
            this.userComponent.otpV4Api(), "Cannot return null from a non-@Nullable component method");
    return new CheckWhatsAppRegistrationStatusInteractor(networkEventBus, otpApi);
  }

  /**
   * Wraps the shared tracker in a new ThirdPartyTracker for each ThirdPartySignUpView.
   */
  private ThirdPartyTracker createThirdPartyTrackingSession() {
    TrackingV3Tracker tracker = this.trackingProvider.get();
    return new ThirdPartyTracker(tracker);
  }

  /**
   * Builds a FilePreviewPresenter around a new FileDownloadInteractor.
   */
  private FilePreviewPresenter createFilePreviewPresenter() {
    FileDownloadInteractor fileDownloadInteractor = createFileDownloadInteractor();
    return new FilePreviewPresenter(fileDownloadInteractor);
  }

  /**
   * Builds a TrackLogHelper over the login store; like LoginPresenter2, a new one goes to each
   * activity or fragment binding.
   */
  private TrackLogHelper createTrackLogTracker() {
    LoginStore loginStore =
        Preconditions.checkNotNull(
            this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    return new TrackLogHelper(loginStore);
  }

  @Override
  public void injectPasswordSetPage(SetPasswordActivity setPasswordActivity) {
    // SetPasswordActivity entry; runs the full auth-activity sequence.
    bindSetPasswordActivity(setPasswordActivity);
  }

  @Override
  public void injectPasswordResetEmailPage(MaskedEmailView maskedEmailView) {
    // Despite the page name, the target is a MaskedEmailView, which gets only scoped objects.
    bindMaskedEmailView(maskedEmailView);
  }

  @Override
  public void injectThirdPartySignUpActivity(ThirdPartySignUpActivity thirdPartySignUpActivity) {
    // ThirdPartySignUpActivity entry; base sequence plus four new sign-up presenters.
    bindThirdPartySignUpActivity(thirdPartySignUpActivity);
  }

  @Override
  public void injectOtpScreen(VerifyOtpView2 verifyOtpView2) {
    // VerifyOtpView2 entry; builds a new OTP presenter and tracker.
    bindVerifyOtpView2(verifyOtpView2);
  }

  @Override
  public void injectPasswordResetScreen(ResetPasswordActivity resetPasswordActivity) {
    // One of two overloads with this name; Java picks this one when the argument's static type is
    // ResetPasswordActivity.
    bindResetPasswordActivity(resetPasswordActivity);
  }

  @Override
  public void injectActionBarView(ActionBarView2 actionBarView2) {
    // ActionBarView2 entry; its fields are set through the search view injector.
    bindActionBarView(actionBarView2);
  }

  @Override
  public void injectAuthActivity(AuthActivity authActivity) {
    // AuthActivity entry; base steps plus a second logged-in user field, without a navigator step.
    bindAuthActivity(authActivity);
  }

  @Override
  public void injectSignUpActivity(SignUpActivity2 signUpActivity2) {
    // Takes SignUpActivity2; SignUpActivity goes through injectSignupScreenA instead.
    bindSignUpActivity2(signUpActivity2);
  }

  @Override
  public void injectCaptchaScreen(CaptchaView captchaView) {
    // CaptchaView entry; builds a CaptchaPresenter whose mock interactor stays lazy.
    bindCaptchaView(captchaView);
  }

  @Override
  public void injectVerifyCaptchaActivity(VerifyCaptchaActivity verifyCaptchaActivity) {
    // VerifyCaptchaActivity entry; base steps without a navigator step.
    bindVerifyCaptchaActivity(verifyCaptchaActivity);
  }

  @Override
  public void injectDelinkPhoneView(DelinkPhoneView delinkPhoneView) {
    // DelinkPhoneView entry; a new ReclaimPhoneFailurePresenter plus scoped objects.
    bindDelinkPhoneView(delinkPhoneView);
  }

  @Override
  public void injectPhoneScreenD(PhoneFragment phoneFragment) {
    // PhoneFragment entry; base steps without a navigator step.
    bindPhoneFragment(phoneFragment);
  }

  @Override
  public void injectLoginAccountActivity(LoginAccountActivity loginAccountActivity) {
    // LoginAccountActivity entry; full auth-activity sequence.
    bindLoginAccountActivity(loginAccountActivity);
  }

  @Override
  public void injectBindThirdPartyAccountActivity(BindThirdPartyAccountActivity bindThirdPartyAccountActivity) {
    // BindThirdPartyAccountActivity entry; full auth-activity sequence.
    bindBindThirdPartyAccountActivity(bindThirdPartyAccountActivity);
  }

  @Override
  public void injectPhoneAuthView(PhoneAuthView phoneAuthView) {
    // PhoneAuthView entry; new presenter plus scoped objects, user and device store.
    bindPhoneAuthView(phoneAuthView);
  }

  @Override
  public void injectPasswordResetScreen(ResetPasswordInputView resetPasswordInputView) {
    // Overload of injectPasswordResetScreen chosen when the static argument type is
    // ResetPasswordInputView.
    bindResetPasswordInputView(resetPasswordInputView);
  }

  @Override
  public void injectLoginAccountView(LoginAccountView loginAccountView) {
    // LoginAccountView entry; new presenter and AvatarLoginTrackingSession.
    bindLoginAccountView(loginAccountView);
  }

  @Override
  public void injectPhoneAuthScreenC(AddPhoneNumberView addPhoneNumberView) {
    // Takes an AddPhoneNumberView and gives it a new presenter.
    bindAddPhoneNumberView(addPhoneNumberView);
  }

  @Override
  public void inject10(AvatarView avatarView) {
    // Takes an AvatarView and sets only its image-loader helper.
    bindAvatarView(avatarView);
  }

  @Override
  public void injectSetPasswordView(SetPasswordView setPasswordView) {
    // SetPasswordView entry; new presenter with its own unbind-phone interactor.
    bindSetPasswordView(setPasswordView);
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the scoped Navigator, the same instance this component injects into screens; the
    // first call, from here or from any binding, creates it.
    return this.utilProvider.get();
  }

  @Override
  public void inject8(ScamPopupView scamPopupView) {
    // Takes a ScamPopupView and sets only its helper.
    bindScamPopupView(scamPopupView);
  }

  @Override
  public void injectLoginScreenF(LoginActivity3 loginActivity3) {
    // Takes a LoginActivity3; full auth-activity sequence plus two extra fields.
    bindLoginActivity3(loginActivity3);
  }

  @Override
  public void injectLoginScreenA(LoginActivity2 loginActivity2) {
    // Takes a LoginActivity2; full auth-activity sequence.
    bindLoginActivity2(loginActivity2);
  }

  /** Injects an activity row of the home page: its action handler is the shared Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, this.utilProvider.get());
  }

  @Override
  public void injectSignupScreenA(SignUpActivity signUpActivity) {
    // Takes SignUpActivity, the counterpart of injectSignUpActivity, which takes SignUpActivity2.
    bindSignUpActivity(signUpActivity);
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    // The first call builds the add-on and its update object; later calls return the same add-on.
    return this.inAppUpdateAddonProvider.get();
  }

  @Override
  public void injectThirdPartySignUpView(ThirdPartySignUpView thirdPartySignUpView) {
    // ThirdPartySignUpView entry; a new ThirdPartyTracker per view.
    bindThirdPartySignUpView(thirdPartySignUpView);
  }

  @Override
  public void showFilePreviewer(FilePreviewView filePreviewView) {
    // Only injects the given FilePreviewView; the preview's presenter and interactor are new.
    bindFilePreviewView(filePreviewView);
  }

  @Override
  public void injectPhoneScreenM(PhoneSetupFragment phoneSetupFragment) {
    // Takes a PhoneSetupFragment, injected through its own injector rather than the base steps.
    bindPhoneSetupFragment(phoneSetupFragment);
  }

  @Override
  public void inject9(MaterialTabView materialTabView) {
    // Takes a MaterialTabView and sets only the shared shadow helper.
    bindMaterialTabView(materialTabView);
  }

  @Override
  public void injectPasswordResetEmailScreen(ResetPasswordEmailActivity resetPasswordEmailActivity) {
    // ResetPasswordEmailActivity entry; full auth-activity sequence.
    bindResetPasswordEmailActivity(resetPasswordEmailActivity);
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    // OptionRow entry; sets only the logged-in user.
    bindOptionRow(optionRow);
  }

  @Override
  public void inject(BindThirdPartyAccountView bindThirdPartyAccountView) {
    // One of three inject overloads, chosen by the static argument type; this one takes a
    // BindThirdPartyAccountView.
    bindBindThirdPartyAccountView(bindThirdPartyAccountView);
  }

  @Override
  public void injectPhoneAuthActivity(PhoneAuthActivity phoneAuthActivity) {
    // PhoneAuthActivity entry; base steps without a navigator step.
    bindPhoneAuthActivity(phoneAuthActivity);
  }

  @Override
  public void inject(LoginView loginView) {
    // inject overload for LoginView; sets twelve fields, one of them lazy.
    bindLoginView(loginView);
  }

  @Override
  public PermissionService getPermissionsHandler() {
    // Returns the scoped PermissionService, built on the first call from the module and the two
    // store providers.
    return this.permissionsProvider.get();
  }

  @Override
  public void showFilePreviewPage(FilePreviewBaseActivity filePreviewBaseActivity) {
    // Only injects the given FilePreviewBaseActivity with base and base-activity fields.
    bindFilePreviewBaseActivity(filePreviewBaseActivity);
  }

  @Override
  public void inject(SignUpView signUpView) {
    // inject overload for SignUpView; new presenter and tracking session.
    bindSignUpView(signUpView);
  }

  @Override
  public void injectOtpActivity(OtpActivity otpActivity) {
    // OtpActivity entry; full auth-activity sequence.
    bindOtpActivity(otpActivity);
  }

  @Override
  public void injectDelinkPhoneActivity(DelinkPhoneActivity delinkPhoneActivity) {
    // DelinkPhoneActivity entry; full auth-activity sequence.
    bindDelinkPhoneActivity(delinkPhoneActivity);
  }

  @Override
  public void injectAuthScreenF(AuthFragment authFragment) {
    // AuthFragment entry; base steps without a navigator step.
    bindAuthFragment(authFragment);
  }

  @Override
  public void injectExistedUserView(ExistedUserView existedUserView) {
    // ExistedUserView entry; new presenter and ClickTrackingSession.
    bindExistedUserView(existedUserView);
  }

  @Override
  public void injectExistedUserActivity(ExistedUserActivity existedUserActivity) {
    // ExistedUserActivity entry; full auth-activity sequence.
    bindExistedUserActivity(existedUserActivity);
  }

  @Override
  public void injectPhoneAuthScreenA(AuthAddPhoneActivity authAddPhoneActivity) {
    // Takes an AuthAddPhoneActivity; full auth-activity sequence.
    bindAuthAddPhoneActivity(authAddPhoneActivity);
  }

  /**
   * Private so that only Builder.build() creates components, after both inputs are checked for
   * null.
   */
  private LoginActivityComponent(ActivityModule activityModule, UserComponent userComponent) {
    // The final field is set here; the bind and create methods read it later, on every injection.
    this.userComponent = userComponent;
    // initProviders uses the parameters, so all provider fields exist before any public method can
    // run.
    initProviders(activityModule, userComponent);
  }

  /**
   * Forwards to userComponent.retrofit() on every get(); the two scoped API providers wrap it, so
   * Retrofit is read once for each API per component.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final UserComponent component;

    RetrofitProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      // A null Retrofit fails here with a NullPointerException, when an API is first built rather
      // than at component creation.
      return Preconditions.checkNotNull(this.component.retrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.userLoginStore() on every get(); the WhatsApp controller wraps it
   * lazily.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final UserComponent component;

    UserLoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      return Preconditions.checkNotNull(this.component.userLoginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.marketingTrackingSession() on every get(); the WhatsApp controller
   * wraps it lazily.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final UserComponent component;

    MarketingTrackingSessionProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ScreenTracker get() {
      return Preconditions.checkNotNull(this.component.marketingTrackingSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.whatsappAuthStore() on every get(); callers wrap it in a Lazy to
   * cache one result each.
   */
  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final UserComponent component;

    WhatsappAuthStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      return Preconditions.checkNotNull(this.component.whatsappAuthStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by AuthInteractorFactory, which is unwrapped, so each new
   * CheckWhatsappUrlInteractor reads the API again.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final UserComponent component;

    WhatsappAuthApiProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      // A null API fails here, when a CheckWhatsappUrlInteractor is first built.
      return Preconditions.checkNotNull(this.component.whatsappAuthApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.settingConfigStore() on every get(); it feeds TrackingV3Factory and
   * the WhatsApp controller.
   */
  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final UserComponent component;

    SettingConfigStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      return Preconditions.checkNotNull(this.component.settingConfigStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by CommonControllerFactory, AuthInteractorFactory and MockCaptchaInteractor_Factory.
   * Each get() reads userComponent again, while the create* methods bypass this provider
   * altogether.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final UserComponent component;

    DataEventBusProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public NetworkEventBus get() {
      // Throws a NullPointerException with this message if the bus is null, at the time a factory
      // reads it.
      return Preconditions.checkNotNull(this.component.dataEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.activityTracker() on every get(); read by InAppUpdateFactory.
   */
  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final UserComponent component;

    ActivityTrackerProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      return Preconditions.checkNotNull(this.component.activityTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.inAppUpdateStore() on every get(); read by both update factories.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final UserComponent component;

    InAppUpdateStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      return Preconditions.checkNotNull(this.component.inAppUpdateStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.permissionStore() on every get(); read by PermissionsFactory.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final UserComponent component;

    PermissionStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionRequestStore get() {
      return Preconditions.checkNotNull(this.component.permissionStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userComponent.loginStore() on every get(); read only by PermissionsFactory.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final UserComponent component;

    LoginStoreProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      return Preconditions.checkNotNull(this.component.loginStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs a component needs. Each build() call makes a new component with its
   * own scoped instances, so two components built from one Builder share no Navigator, overlay or
   * tracker.
   */
  public static final class Builder {
    private ActivityModule activity;

    private UserComponent userComponent;

    public Builder setActivity(ActivityModule activityModule) {
      // A null module is rejected here at once with a NullPointerException, not later in build().
      this.activity = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public LoginComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming ActivityModule if
      // setActivity was never called.
      Preconditions.checkBuilderRequirement(this.activity, ActivityModule.class);
      // Same check for the user component; both setters must run before build(), in any order.
      Preconditions.checkBuilderRequirement(this.userComponent, UserComponent.class);
      // Constructing the component builds only providers; no scoped object is created until a
      // screen or getter first asks for it.
      return new LoginActivityComponent(this.activity, this.userComponent);
    }

    public Builder setUserComponent(UserComponent userComponent) {
      // Rejects a null user component at once, as setActivity does for the module.
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    /**
     * Private so builder() is the only way to get a Builder.
     */
    private Builder() {}
  }
}
