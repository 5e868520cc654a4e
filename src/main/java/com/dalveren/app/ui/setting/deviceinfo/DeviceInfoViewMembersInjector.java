package com.dalveren.app.ui.setting.deviceinfo;

import com.dalveren.app.util.Navigator;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of DeviceInfoView: sets its injected fields.
 */
public final class DeviceInfoViewMembersInjector implements MembersInjector<DeviceInfoView> {
  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;
  private final Provider<Navigator> navigatorProvider;

  public DeviceInfoViewMembersInjector(Provider<DeviceInfoCollector> deviceInfoCollectorProvider, Provider<Navigator> navigatorProvider) {
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DeviceInfoView> create(Provider<DeviceInfoCollector> deviceInfoCollectorProvider, Provider<Navigator> navigatorProvider) {
    return new DeviceInfoViewMembersInjector(deviceInfoCollectorProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(DeviceInfoView instance) {
    injectDeviceInfoCollector(instance, deviceInfoCollectorProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectDeviceInfoCollector(DeviceInfoView instance, DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }

  public static void injectNavigator(DeviceInfoView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
