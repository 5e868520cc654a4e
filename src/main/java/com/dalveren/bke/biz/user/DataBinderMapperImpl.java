/*
 * Maps this module's data-binding layouts to their binding classes for the Android data binding
 * framework. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks the switch case that checks the root view's tag
 * string and constructs the matching binding. InnerLayoutIdLookup runs the other direction, from
 * tag string back to layout resource id, and InnerBrLookup turns variable ids into names. Layouts
 * not listed here give null or 0, and collectDependencies returns the other mappers consulted for
 * them; all tables are static, filled once in static initialisers, and not changed by this class
 * afterwards.
 */
package com.dalveren.bke.biz.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.databinding.CustomerServiceBeginBinding;
import com.dalveren.bke.biz.user.databinding.CustomerServiceCallBinding;
import com.dalveren.bke.biz.user.databinding.FacialUserInfoBindingImpl;
import com.dalveren.bke.biz.user.databinding.FacialVerificationBindingImpl;
import com.dalveren.bke.biz.user.databinding.LoginBindingImpl;
import com.dalveren.bke.biz.user.databinding.LoginNormalBinding;
import com.dalveren.bke.biz.user.databinding.LoginQuickBinding;
import com.dalveren.bke.biz.user.databinding.LoginQuickFingerBinding;
import com.dalveren.bke.biz.user.databinding.PasswordBinding;
import com.dalveren.bke.biz.user.databinding.PhoneNumBindingImpl;
import com.dalveren.bke.biz.user.databinding.PinCodeBindingImpl;
import com.dalveren.bke.biz.user.databinding.SetPwdBindingImpl;
import com.dalveren.bke.biz.user.databinding.VerifyCodeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, so every instance of this mapper behaves identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stays
   * free to mean a layout this mapper does not own.
   */
  private static final int LAYOUT_SEABANKSDKACTIVITYCUSTOMERSERVICEBEGIN = 1;

  private static final int LAYOUT_SEABANKSDKACTIVITYCUSTOMERSERVICECALL = 2;

  private static final int LAYOUT_SEABANKSDKACTIVITYENTERPASSWORD = 3;

  private static final int LAYOUT_SEABANKSDKACTIVITYENTERPHONENUM = 4;

  private static final int LAYOUT_SEABANKSDKACTIVITYFACIALUSERINFO = 5;

  private static final int LAYOUT_SEABANKSDKACTIVITYFACIALVERIFICATION = 6;

  private static final int LAYOUT_SEABANKSDKACTIVITYLOGIN = 7;

  private static final int LAYOUT_SEABANKSDKACTIVITYPINCODE = 8;

  private static final int LAYOUT_SEABANKSDKACTIVITYSETPWD = 9;

  private static final int LAYOUT_SEABANKSDKACTIVITYVERIFYCODE = 10;

  private static final int LAYOUT_SEABANKSDKFRAGMENTLOGINNORMAL = 11;

  private static final int LAYOUT_SEABANKSDKFRAGMENTLOGINPIN = 12;

  private static final int LAYOUT_SEABANKSDKFRAGMENTLOGINQUICK = 13;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above; the capacity of 13
   * matches the 13 entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each put pairs one layout resource with its local number. A layout added here also needs a
    // case in getDataBinder, or it falls through to null, and a tag entry in InnerLayoutIdLookup,
    // or getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_customer_service_begin, LAYOUT_SEABANKSDKACTIVITYCUSTOMERSERVICEBEGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_customer_service_call, LAYOUT_SEABANKSDKACTIVITYCUSTOMERSERVICECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_enter_password, LAYOUT_SEABANKSDKACTIVITYENTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_enter_phone_num, LAYOUT_SEABANKSDKACTIVITYENTERPHONENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_facial_user_info, LAYOUT_SEABANKSDKACTIVITYFACIALUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_facial_verification, LAYOUT_SEABANKSDKACTIVITYFACIALVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_login, LAYOUT_SEABANKSDKACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_pincode, LAYOUT_SEABANKSDKACTIVITYPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_setpwd, LAYOUT_SEABANKSDKACTIVITYSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_activity_verifycode, LAYOUT_SEABANKSDKACTIVITYVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_fragment_login_normal, LAYOUT_SEABANKSDKFRAGMENTLOGINNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_fragment_login_pin, LAYOUT_SEABANKSDKFRAGMENTLOGINPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seabank_sdk_fragment_login_quick, LAYOUT_SEABANKSDKFRAGMENTLOGINQUICK);
  }

  /**
   * Resolves a single root view in two steps: layoutId becomes a local number, then the view's tag
   * must equal the one string expected for that number. For example, the login layout id gives 7,
   * so a view tagged with the login entry's _0 string yields a LoginBindingImpl, and any other tag
   * on that view throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A lookup result of 0 means the layout is not in this module's table, so every check is
    // skipped and the method returns null.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a view with no tag throws RuntimeException for any
      // owned layout before its expected string is even compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares against exactly one tag ending in _0. Calling equals on the literal
      // needs no null guard, and no case can fall into the next because every case body ends in
      // return or throw.
      switch(localizedLayoutId) {
        case  LAYOUT_SEABANKSDKACTIVITYCUSTOMERSERVICEBEGIN: {
          if("layout/seabank_sdk_activity_customer_service_begin_0".equals(tag)) {
            return new CustomerServiceBeginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_customer_service_begin is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYCUSTOMERSERVICECALL: {
          if("layout/seabank_sdk_activity_customer_service_call_0".equals(tag)) {
            return new CustomerServiceCallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_customer_service_call is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYENTERPASSWORD: {
          if("layout/seabank_sdk_activity_enter_password_0".equals(tag)) {
            return new PasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_enter_password is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYENTERPHONENUM: {
          if("layout/seabank_sdk_activity_enter_phone_num_0".equals(tag)) {
            return new PhoneNumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_enter_phone_num is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYFACIALUSERINFO: {
          if("layout/seabank_sdk_activity_facial_user_info_0".equals(tag)) {
            return new FacialUserInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_facial_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYFACIALVERIFICATION: {
          if("layout/seabank_sdk_activity_facial_verification_0".equals(tag)) {
            return new FacialVerificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_facial_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYLOGIN: {
          if("layout/seabank_sdk_activity_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYPINCODE: {
          if("layout/seabank_sdk_activity_pincode_0".equals(tag)) {
            return new PinCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_pincode is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYSETPWD: {
          if("layout/seabank_sdk_activity_setpwd_0".equals(tag)) {
            return new SetPwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_setpwd is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKACTIVITYVERIFYCODE: {
          if("layout/seabank_sdk_activity_verifycode_0".equals(tag)) {
            return new VerifyCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_activity_verifycode is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKFRAGMENTLOGINNORMAL: {
          if("layout/seabank_sdk_fragment_login_normal_0".equals(tag)) {
            return new LoginNormalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_fragment_login_normal is invalid. Received: " + tag);
        }
        // This case builds LoginQuickBinding for the pin-fragment layout, and the next one builds
        // LoginQuickFingerBinding for the quick-fragment layout. The binding class names do not
        // follow the layout names, so match layouts to bindings by this switch rather than by
        // name.
        case  LAYOUT_SEABANKSDKFRAGMENTLOGINPIN: {
          if("layout/seabank_sdk_fragment_login_pin_0".equals(tag)) {
            return new LoginQuickBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_fragment_login_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_SEABANKSDKFRAGMENTLOGINQUICK: {
          if("layout/seabank_sdk_fragment_login_quick_0".equals(tag)) {
            return new LoginQuickFingerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seabank_sdk_fragment_login_quick is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the table, since local numbers 1 to 13 each have a case
    // that returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. A null or empty array gives null at once. For an
   * owned layout only the first view's tag is checked, and only for presence. No case builds a
   * binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-unknown rule as the single-view method applies here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. A null or unknown tag gives 0, the
   * same not-found value the forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check matters because HashMap.get returns null for an absent key, and unboxing that
    // null into the int return would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id other than 0, 1 or 2, because SparseArray.get yields null for keys it
   * does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the libraries this module builds on (the base adapters, the base
   * business module and two collection-adapter mappers), so layouts and ids they own can be
   * resolved when this mapper gives null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below; a new dependency module needs its
    // own line here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalveren.bke.biz.base.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names indexed by local id, read only by convertBrIdToString; the three entries are
   * fixed in the static block.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Each key is exactly the tag string getDataBinder
   * expects for the same layout, so the switch and this table must change together when a layout
   * is added or renamed.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/seabank_sdk_activity_customer_service_begin_0", R.layout.seabank_sdk_activity_customer_service_begin);
      sKeys.put("layout/seabank_sdk_activity_customer_service_call_0", R.layout.seabank_sdk_activity_customer_service_call);
      sKeys.put("layout/seabank_sdk_activity_enter_password_0", R.layout.seabank_sdk_activity_enter_password);
      sKeys.put("layout/seabank_sdk_activity_enter_phone_num_0", R.layout.seabank_sdk_activity_enter_phone_num);
      sKeys.put("layout/seabank_sdk_activity_facial_user_info_0", R.layout.seabank_sdk_activity_facial_user_info);
      sKeys.put("layout/seabank_sdk_activity_facial_verification_0", R.layout.seabank_sdk_activity_facial_verification);
      sKeys.put("layout/seabank_sdk_activity_login_0", R.layout.seabank_sdk_activity_login);
      sKeys.put("layout/seabank_sdk_activity_pincode_0", R.layout.seabank_sdk_activity_pincode);
      sKeys.put("layout/seabank_sdk_activity_setpwd_0", R.layout.seabank_sdk_activity_setpwd);
      sKeys.put("layout/seabank_sdk_activity_verifycode_0", R.layout.seabank_sdk_activity_verifycode);
      sKeys.put("layout/seabank_sdk_fragment_login_normal_0", R.layout.seabank_sdk_fragment_login_normal);
      sKeys.put("layout/seabank_sdk_fragment_login_pin_0", R.layout.seabank_sdk_fragment_login_pin);
      sKeys.put("layout/seabank_sdk_fragment_login_quick_0", R.layout.seabank_sdk_fragment_login_quick);
    }
  }
}
