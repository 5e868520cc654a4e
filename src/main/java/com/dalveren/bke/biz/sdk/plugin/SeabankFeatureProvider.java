/*
 * Plugs the SeaBank SDK into the host app: it initialises the SDK, supplies its navigation routes
 * and React packages, reports the host user session, and gives the network layer a client key
 * manager and a pinning trust manager for the SDK host. init stores the application, creates a
 * main-thread Handler and runs initSDK only once ShopeeSdk modules exist. Otherwise
 * onShopeeSdkInit runs it later, skipped if SeaBankSDK already reports hasInit. initSDK registers
 * handlers on the AdapterCore singleton, and the certificate providers and lifecycle callbacks
 * read that singleton's handler fields. Both certificate providers key their single entry by the
 * SDK host name for the current environment.
 */
package com.dalveren.bke.biz.sdk.plugin;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BaseAppContext;
import com.dalveren.base.react.ReactFeatureProvider;
import com.dalveren.base.network.KeyManagerProvider;
import com.dalveren.base.network.TrustManagerProvider;
import com.dalveren.base.route.RouteProvider;
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.biz.sdk.cer.CerUtils;
import com.dalveren.bke.biz.sdk.implement.AppCerHandler;
import com.dalveren.bke.biz.sdk.implement.AppStateHandler;
import com.dalveren.bke.biz.sdk.implement.ConfigHandler;
import com.dalveren.bke.biz.sdk.implement.FeatureDynamicHandler;
import com.dalveren.bke.biz.sdk.implement.LanguageHandler;
import com.dalveren.bke.biz.sdk.implement.LogHandler;
import com.dalveren.bke.biz.sdk.implement.NetHandler;
import com.dalveren.bke.biz.sdk.implement.PNProcessHandler;
import com.dalveren.bke.biz.sdk.implement.ReactAdapterHandler;
import com.dalveren.bke.biz.sdk.implement.RouterHandler;
import com.dalveren.bke.biz.sdk.interfaces.IProvider;
import com.dalveren.bke.biz.sdk.interfaces.InitResultListener;
import com.dalveren.bke.biz.sdk.rn.SeabankSdkPackage;
import com.dalveren.bke.biz.sdk.route.CustomerServiceBeginRoute;
import com.dalveren.bke.biz.sdk.route.CustomerServiceCallRoute;
import com.dalveren.bke.biz.sdk.route.EkycKtpRoute;
import com.dalveren.bke.biz.sdk.route.EnterPhoneNumRoute;
import com.dalveren.bke.biz.sdk.route.EnterPwdRoute;
import com.dalveren.bke.biz.sdk.route.FacialUserInfoRoute;
import com.dalveren.bke.biz.sdk.route.FacialVerificationRoue;
import com.dalveren.bke.biz.sdk.route.LoginRoute;
import com.dalveren.bke.biz.sdk.route.PreLoginRoute;
import com.dalveren.bke.biz.sdk.route.ProxyRoute;
import com.dalveren.bke.biz.sdk.route.SeaBankWebRoute;
import com.dalveren.bke.biz.sdk.route.SetPwdRoute;
import com.dalveren.bke.biz.sdk.route.VerifyCodeRoute;
import com.dalveren.bke.biz.sdk.route.VerifyPinCodeRoute;
import com.dalveren.bke.biz.sdk.route.VideoAuthEntryRoute;
import com.dalveren.bke.biz.sdk.route.VideoAuthServiceRoute;
import com.dalveren.bke.lib.compactmodule.rn.ReactAppPackage;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.NetAdapterHandler;
import com.dalveren.bke.lib.core.adapter.ConfigHandler2;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserStatus;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.navigator.routing.NavigationRoute;

import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

public class SeabankFeatureProvider extends BaseAppContext implements ReactFeatureProvider, KeyManagerProvider, TrustManagerProvider, IProvider, RouteProvider, InitResultListener, ShopeeSdkInitListener, AppLifecycleListener {
    public static final String TAG = "SeabankFeatureProvider";
    /**
     * Set in init; used by initSDK as the application passed to SeaBankSDK.init.
     */
    public Application app;
    /**
     * Holds the application context, not the context passed to init.
     */
    public Context context;
    /**
     * Caches the last value built by getShopeeUserInfo; it is replaced on each successful call and
     * left as is when that method returns null.
     */
    public ShopeeUserInfo shopeeUserInfo;
    /**
     * Bound to the main looper in init, so getSpsData relies on init having run first.
     */
    public Handler handler;

    @Override
    public void init(Application application, Context context) {
        // The base class is initialised before any field here is set.
        super.init(application, context);
        handler = new Handler(application.getMainLooper());
        LogFacade.debug(TAG, "---init---");
        this.app = application;
        this.context = application.getApplicationContext();
        // When ShopeeSdk modules are not ready yet, initialisation waits for onShopeeSdkInit.
        if (ShopeeSdk.getModules() != null) {
            initSDK();
        }
    }

    private void getSpsData() {
        LogFacade.debug(TAG, "---getSpsData---");
        // Deferred by 500 ms on the main thread rather than run inline in initSDK; any exception
        // from the fetch is only logged, so a failure never reaches the caller.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogFacade.debug(TAG, "---inner getSpsData---");
                try {
                    SeaBankSDK.getInstance().getSPSData();
                } catch (Exception e) {
                    LogFacade.debug(TAG, e.getMessage());
                }
            }
        }, 500L);
    }

    /**
     * Can be reached from init or from onShopeeSdkInit; the second path checks hasInit first so
     * the SDK is not initialised twice.
     */
    private void initSDK() {
        LogFacade.debug(TAG, "---initSDK---");
        // The log printer is set before anything else, so the adapter registration and SDK init
        // that follow log through it.
        LogFacade.setPrinter(new LogHandler());
        // All handlers are registered on AdapterCore before SeaBankSDK.init is called.
        AdapterCore.getInstance().adaptRouter(new RouterHandler());
        AdapterCore.getInstance().adaptLanguage(new LanguageHandler());
        AdapterCore.getInstance().adaptConfig(new ConfigHandler());
        AdapterCore.getInstance().adaptReact(new ReactAdapterHandler());
        AdapterCore.getInstance().adaptNet(new NetHandler());
        AdapterCore.getInstance().adaptAppState(new AppStateHandler());
        AdapterCore.getInstance().adaptCer(new AppCerHandler());
        AdapterCore.getInstance().adaptDynamicHandler(new FeatureDynamicHandler());
        AdapterCore.getInstance().adaptPNProcessHandler(new PNProcessHandler());
        try {
            // This class is passed twice, once as the IProvider and once as the
            // InitResultListener; context falls back to app if it is null.
            SeaBankSDK.getInstance().init(app, (context != null) ? context : app, this, this);
            // SPS data is fetched only when init reports success; any exception from init is
            // swallowed and only "init error" is logged.
            if (SeaBankSDK.getInstance().hasInit()) {
                getSpsData();
            }
        } catch (Exception e) {
            LogFacade.debug(TAG, "init error");
        }
    }

    @Override
    public List<NavigationRoute> provideApprlRoutes() {
        LogFacade.debug(TAG, "---provideApprlRoutes---");
        List<NavigationRoute> list = new ArrayList<>();
        list.add(new LoginRoute());
        list.add(new PreLoginRoute());
        list.add(new EnterPwdRoute());
        list.add(new VerifyCodeRoute());
        list.add(new VerifyPinCodeRoute());
        list.add(new CustomerServiceBeginRoute());
        list.add(new CustomerServiceCallRoute());
        list.add(new EkycKtpRoute());
        list.add(new EnterPhoneNumRoute());
        list.add(new FacialUserInfoRoute());
        list.add(new FacialVerificationRoue());
        list.add(new SeaBankWebRoute());
        list.add(new SetPwdRoute());
        list.add(new VideoAuthEntryRoute());
        list.add(new VideoAuthServiceRoute());
        list.add(new ProxyRoute());
        return list;
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        LogFacade.debug(TAG, "---provideReactPackages---");
        List<ReactPackage> list = new ArrayList<>();
        list.add(new ReactAppPackage());
        list.add(new SeabankSdkPackage());
        return list;
    }

    @Override
    public List<Pair<String, X509KeyManager>> provideX509KeyManager() {
        LogFacade.debug(TAG, "---provideX509KeyManager---");
        NetAdapterHandler netAdapterHandler = AdapterCore.getInstance().netAdapterHandler;
        ConfigHandler2 configHandler = AdapterCore.getInstance().configHandler;
        if (netAdapterHandler != null && configHandler != null) {
            // The host app's environment value is mapped through the config handler to the int env
            // used for both the certificate lookup and the host URL.
            int env = configHandler.env(ShopeeSdk.getModules().getApplication().getAppConfig().getEnvironment());
            String defaultSceneClientCer = AdapterCore.getInstance().cerHandler.getDefaultSceneClientCer(env);
            if (TextUtils.isEmpty(defaultSceneClientCer)) {
                return Collections.emptyList();
            }
            List<Pair<String, X509KeyManager>> list = new ArrayList<>();
            KeyManagerFactory kmf;
            // A value starting with "http" is loaded as a remote resource; anything else is
            // treated as a path inside the app's assets.
            if (defaultSceneClientCer.startsWith("http")) {
                kmf = CerUtils.initKeyManagerFactory(defaultSceneClientCer);
            } else {
                kmf = CerUtils.initKeyManagerFactory(getContext().getAssets(), defaultSceneClientCer);
            }
            // The bundled keystore could not be opened (its password comes from the native library)
            if (kmf == null) {
                return Collections.emptyList();
            }
            String domain = SdkConfig.getInstance().getHostUrl(env);
            list.add(new Pair<>(domain.replace("https://", ""), (X509KeyManager) kmf.getKeyManagers()[0]));
            return list;
        }
        return Collections.emptyList();
    }

    @Override
    public List<Pair<String, X509TrustManager>> provideX509TrustManager() {
        LogFacade.debug(TAG, "---provideX509TrustManager---");
        NetAdapterHandler netAdapterHandler = AdapterCore.getInstance().netAdapterHandler;
        ConfigHandler2 configHandler = AdapterCore.getInstance().configHandler;
        if (netAdapterHandler != null && configHandler != null) {
            int env = configHandler.env(ShopeeSdk.getModules().getApplication().getAppConfig().getEnvironment());
            String serverCer = AdapterCore.getInstance().cerHandler.getDefaultSceneServerCer(env);
            if (TextUtils.isEmpty(serverCer)) {
                return Collections.emptyList();
            }
            // serverCer, env and this flag are captured by the anonymous trust managers below, so
            // every handshake checks against the values read at the time this method ran.
            boolean hasServerCer = !TextUtils.isEmpty(serverCer);
            X509TrustManager trustManager;
            // From API 24 the extended interface is implemented so socket and SSLEngine handshakes
            // reach the same checks as the plain two-argument methods.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                trustManager = new X509ExtendedTrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType, Socket socket) throws CertificateException {
                        // Every client-check overload delegates to one helper and every
                        // server-check overload to another, so a change to the rules belongs in
                        // those helpers.
                        innerCheckClientTrusted(hasServerCer, x509Certificates, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType, Socket socket) throws CertificateException {
                        innerCheckServerTrusted(hasServerCer, serverCer, env, x509Certificates, authType);
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType, SSLEngine sslEngine) throws CertificateException {
                        innerCheckClientTrusted(hasServerCer, x509Certificates, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType, SSLEngine sslEngine) throws CertificateException {
                        innerCheckServerTrusted(hasServerCer, serverCer, env, x509Certificates, authType);
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                        innerCheckClientTrusted(hasServerCer, x509Certificates, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                        innerCheckServerTrusted(hasServerCer, serverCer, env, x509Certificates, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // No accepted issuers are advertised to the peer.
                        return new X509Certificate[0];
                    }
                };
            } else {
                // Below API 24 only the basic interface is available, with the same delegation.
                trustManager = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
                        innerCheckClientTrusted(hasServerCer, x509Certificates, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                        innerCheckServerTrusted(hasServerCer, serverCer, env, x509Certificates, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
            }

            List<Pair<String, X509TrustManager>> pinManagers = new ArrayList<>();
            String domain = SdkConfig.getInstance().getHostUrl(env);
            pinManagers.add(new Pair<>(domain.replace("https://", ""), trustManager));
            return pinManagers;
        }
        return Collections.emptyList();
    }

    /**
     * Runs the chain through every default platform trust manager, built from the system store by
     * passing a null KeyStore, then logs the leaf's subject and issuer.
     */
    private void innerCheckClientTrusted(boolean hasServerCer, X509Certificate[] x509Certificates, String authType) {
        if (hasServerCer) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] dtms = trustManagerFactory.getTrustManagers();
                for (final TrustManager tm : dtms) {
                    X509TrustManager dtm = (X509TrustManager) tm;
                    dtm.checkClientTrusted(x509Certificates, authType);
                }
                // The first element is the leaf certificate of the chain.
                String subject = x509Certificates[0].getSubjectDN().getName();
                String issuer = x509Certificates[0].getIssuerDN().getName();
                LogFacade.debug(TAG, subject + " " + issuer);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs the default platform trust managers, then compares a hash of the leaf's encoded public
     * key with the configured value.
     */
    private void innerCheckServerTrusted(boolean hasServerCer, String serverCer, int env, X509Certificate[] x509Certificates, String authType) throws CertificateException {
        if (hasServerCer) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] dtms = trustManagerFactory.getTrustManagers();
                for (final TrustManager tm : dtms) {
                    X509TrustManager dtm = (X509TrustManager) tm;
                    dtm.checkServerTrusted(x509Certificates, authType);
                }
            } catch (Exception e) {
            }
            // The leaf certificate's public key hash must match the pinned value or the cached list
            String hash = AdapterCore.getInstance().cerHandler.getPublicKeyHash(x509Certificates[0].getPublicKey().getEncoded());
            // The computed hash is lowercased but serverCer is not, so a configured value with
            // uppercase letters never matches here directly and falls through to the cache check.
            // checkSoCache gets the hash, a fixed 0 and the env. A false result throws
            // CertificateException, which rejects the handshake.
            if (!hash.toLowerCase().equals(serverCer)) {
                boolean flag = AdapterCore.getInstance().cerHandler.checkSoCache(hash, 0, env);
                if (!flag) {
                    throw new CertificateException();
                }
            }
        }
    }

    @Override
    public ShopeeUserInfo getShopeeUserInfo() {
        LogFacade.debug(TAG, "---getShopeeUserInfo---");
        com.dalveren.sdk.modules.app.userinfo.UserSession userSession = ShopeeSdk.getModules().getUserInfo().getUserSession();
        if (userSession == null) return null;
        String token = userSession.getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        } else if (token.startsWith("00")) {
            token = token.substring(2);
        }
        // Ensure the number carries the 62 country prefix
        if (!token.startsWith("62")) {
            token = "62" + token;
        }
        // The role id is converted to a string, and the token, after prefix handling, is passed as
        // the fourth argument.
        shopeeUserInfo = new ShopeeUserInfo(String.valueOf(userSession.getRoleId()), userSession.getNickname(), userSession.getAvatarUrl(), token, userSession.getSessionId(), getShopeeUserStatus(userSession.getStatus()));
        return shopeeUserInfo;
    }

    private ShopeeUserStatus getShopeeUserStatus(int status) {
        // Maps 0 to DELETED, 1 to NORMAL, 2 to BANNED. Status 3 and any other value, such as -1 or
        // 7, become FROZEN.
        switch (status) {
            case 0: {
                return ShopeeUserStatus.DELETED;
            }
            case 1: {
                return ShopeeUserStatus.NORMAL;
            }
            case 2: {
                return ShopeeUserStatus.BANNED;
            }
            case 3:
            default: {
                return ShopeeUserStatus.FROZEN;
            }
        }

    }

    @Override
    public boolean enableLog() {
        // Logging is on in every environment except live.
        return !SdkConfig.getInstance().isLiveEnv();
    }

    @Override
    public void onSuccess() {
        LogFacade.verboseText(TAG, "SDK initialised successfully");
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        LogFacade.verbose(TAG, "SDK initialised fail %s, %s", errorCode, errorMsg);
    }

    @Override
    public void onPostLaunchTask() {
        LogFacade.debug(TAG, "---onPostLaunchTask---");
    }

    @Override
    public void onWarmUpHeavyObjects() {
        LogFacade.debug(TAG, "---onWarmUpHeavyObjects---");
    }

    @Override
    public void onShopeeSdkInit() {
        LogFacade.debug(TAG, "---onShopeeSdkInit---");
        // Skips initSDK when the SDK already reports hasInit, for example after init ran it
        // because the modules were ready.
        if (SeaBankSDK.getInstance().hasInit()) return;
        initSDK();
    }

    @Override
    public void onAppInBackground() {
        LogFacade.debug(TAG, "---onAppInBackground---");
        // Before an app state handler is registered on AdapterCore, background and foreground
        // events are dropped.
        if (AdapterCore.getInstance().appStateHandler != null) {
            AdapterCore.getInstance().appStateHandler.onAppInBackground(getApp().getApplicationContext());
        }
    }

    @Override
    public void onAppInForeground() {
        LogFacade.debug(TAG, "---onAppInForeground---");
        if (AdapterCore.getInstance().appStateHandler != null) {
            AdapterCore.getInstance().appStateHandler.onAppInForeground(getApp().getApplicationContext());
        }
    }
}
