/*
 * Dagger members injector that writes a Navigator and a UserInfo into a CustomerContactView.
 * injectMembers takes one value from each provider and passes it to the matching static method,
 * which assigns the package-private field directly. The static methods can also be called on their
 * own to set a single field.
 */
package com.dalveren.app.ui.setting.CustomerService;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerContactViewMembersInjector
  implements MembersInjector<CustomerContactView>
{
  private final Provider<Navigator> navigatorProvider;
  private final Provider<UserInfo> userInfoProvider;

  public CustomerContactViewMembersInjector(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<CustomerContactView> create(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    return new CustomerContactViewMembersInjector(navigatorProvider, userInfoProvider);
  }

  /**
   * Calls get() on each provider once per injection. Whether that yields a new object depends on
   * the provider's binding.
   */
  @Override
  public void injectMembers(CustomerContactView instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectNavigator(CustomerContactView paramCustomerContactView, Navigator paramNavigator)
  {
    paramCustomerContactView.navigator = paramNavigator;
  }
  
  public static void injectUserInfo(CustomerContactView paramCustomerContactView, UserInfo paramUserInfo)
  {
    paramCustomerContactView.userInfo = paramUserInfo;
  }
}
