package com.dalveren.app.ui.setting.CustomerService;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Sets fields directly, so those fields must stay non-private and inside this package.
 */
public final class CustomerContactViewMembersInjector
  implements b<CustomerContactView>
{
  public static void injectNavigator(CustomerContactView paramCustomerContactView, Navigator paramNavigator)
  {
    paramCustomerContactView.navigator = paramNavigator;
  }
  
  public static void injectUserInfo(CustomerContactView paramCustomerContactView, UserInfo paramUserInfo)
  {
    paramCustomerContactView.userInfo = paramUserInfo;
  }
}
