/*
 * Assembles an OkHttpClient from seven collaborators. get() resolves each of the seven providers,
 * then the static provide passes the resulting values to AppModule.provideOkHttpClient and rejects
 * a null client. Nothing is cached, so every get() asks every provider again and calls the module
 * once more. The TcpHeartbeatScheduler input is the same type that TcpClientFactory returns, and
 * SettingConfigStore is an input to both factories.
 */
package com.dalveren.app.application;

import com.beetalklib.network.app.client.BeetalkClient;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.network.tracking.TcpErrorTracker;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;
import com.dalveren.arch.network.store.NetworkStoreHandle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory2 implements Factory<OkHttpClient> {

  private final AppModule module;
  /**
   * The providers are stored unresolved, so no collaborator is requested until get() runs.
   */
  private final Provider<ForbiddenZoneStore> storeProvider;
  private final Provider<NetworkStoreHandle> networkStoreProvider;
  private final Provider<SettingConfigStore> settingConfigProvider;
  private final Provider<ServerUrlRotator> managerProvider;
  private final Provider<BeetalkClient> clientProvider;
  private final Provider<TcpErrorTracker> trackingProvider;
  private final Provider<TcpHeartbeatScheduler> tcpProvider;

  public OkHttpClientFactory2(AppModule module, Provider<ForbiddenZoneStore> storeProvider,
      Provider<NetworkStoreHandle> networkStoreProvider,
      Provider<SettingConfigStore> settingConfigProvider,
      Provider<ServerUrlRotator> managerProvider, Provider<BeetalkClient> clientProvider,
      Provider<TcpErrorTracker> trackingProvider, Provider<TcpHeartbeatScheduler> tcpProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.networkStoreProvider = networkStoreProvider;
    this.settingConfigProvider = settingConfigProvider;
    this.managerProvider = managerProvider;
    this.clientProvider = clientProvider;
    this.trackingProvider = trackingProvider;
    this.tcpProvider = tcpProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates these arguments left to right, so the providers are queried in order from
    // storeProvider to tcpProvider. If one throws, the later providers are not queried and the
    // module is never called.
    return provide(module, storeProvider.get(),
        networkStoreProvider.get(),
        settingConfigProvider.get(),
        managerProvider.get(), clientProvider.get(), trackingProvider.get(),
        tcpProvider.get());
  }

  public static OkHttpClientFactory2 create(AppModule module,
      Provider<ForbiddenZoneStore> storeProvider,
      Provider<NetworkStoreHandle> networkStoreProvider,
      Provider<SettingConfigStore> settingConfigProvider,
      Provider<ServerUrlRotator> managerProvider,
      Provider<BeetalkClient> clientProvider, Provider<TcpErrorTracker> trackingProvider,
      Provider<TcpHeartbeatScheduler> tcpProvider) {
    return new OkHttpClientFactory2(
        module,
        storeProvider,
        networkStoreProvider,
        settingConfigProvider,
        managerProvider,
        clientProvider,
        trackingProvider,
        tcpProvider
    );
  }

  /**
   * Code that already holds all seven values can call this directly and skip the providers. The
   * parameter named trackingProvider holds a TcpErrorTracker value, not a Provider.
   */
  public static OkHttpClient provide(AppModule instance, ForbiddenZoneStore store,
      NetworkStoreHandle arch, SettingConfigStore settingConfigStore, ServerUrlRotator manager,
      BeetalkClient client, TcpErrorTracker trackingProvider, TcpHeartbeatScheduler tcp) {
    // A null OkHttpClient from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(store, arch, settingConfigStore, manager,
        client, trackingProvider, tcp),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
