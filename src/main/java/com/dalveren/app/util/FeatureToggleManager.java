/*
 * Keeps a list of named boolean feature toggles, seeded from JSON cached in a store and refreshed
 * from a remote API. The constructor parses the stored JSON and falls back to an empty list on a
 * syntax error. sync runs the fetch on a background executor, and a successful response replaces
 * the list, writes it back to the store and notifies listeners and dependent components. Lookups
 * go through resolveToggle, which prefers a matching entry in the list, then a default from the
 * caller, then built-in defaults for a few fixed names.
 */
package com.dalveren.app.util;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.FeatureToggleStore;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.http.data.FeatureToggleResponse;
import com.dalveren.app.network.keymanagers.CertificatePolicy;
import com.dalveren.app.network.util.NetworkHelper;
import com.dalveren.app.web.WebRegister;
import com.dalveren.launch.network.LaunchNetworkManager;
import com.dalveren.launch.network.SHPNetworkRequestType;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.logging.Logger2;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class FeatureToggleManager {
  private UserInfo userInfo;
  private PlatformFeatureToggleApi featureToggleApi;
  private FeatureToggleStore featureToggleStore;
  private List<FeatureToggle> toggles;
  private HashMap<String, Boolean> overrideCache;
  private NetworkEventBus eventBus;

  public FeatureToggleManager(
      PlatformFeatureToggleApi featureToggleApi,
      FeatureToggleStore featureToggleStore,
      FeatureToggleStore settingFeatureToggleStore,
      UserInfo userInfo,
      NetworkEventBus eventBus) {
    this.featureToggleApi = featureToggleApi;
    this.featureToggleStore = featureToggleStore;
    this.userInfo = userInfo;

    // A missing or empty stored value is read as an empty JSON array.
    String v = "[]";
    if (!TextUtils.isEmpty(featureToggleStore.getJson())) {
      v = this.featureToggleStore.getJson();
    }

    try {
      List<FeatureToggle> l =
          WebRegister.GSON.fromJson(v, new TypeToken<List<FeatureToggle>>() {}.getType());
      // Gson yields null for the JSON text null, and getToggleNames checks for that case.
      this.toggles = l;
    } catch (JsonSyntaxException ignore) {
      this.toggles = new ArrayList<>();
      Logger2.logException(ignore);
    }

    this.eventBus = eventBus;
  }

  /**
   * Used when neither the list nor the caller gives a value. The first and last of the four fixed
   * names give true; the two in between and every other name give false.
   */
  private boolean defaultFor(String toggleName) {
    if (toggleName.equals("e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0")) {
      return true;
    }
    if (toggleName.equals("59829d29a4a664786d7b362a5b797a57aa0e87861daf86920525d1a1315e8078")) {
      return false;
    }
    if (toggleName.equals("8b8bd69162da4409290ac374ad16c7f9465c805e442d1586acc99ac63148781c")) {
      return false;
    }
    return "f957668b9e7aa3c2dfaae59fc5011d7f76f6434b926dd15c53bae02bbe59d4ac".equals(toggleName);
  }

  private void fetchToggles() {
    try {
      LaunchNetworkManager.getInstance().startRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestFeatureToggle, 30000L);
      // execute makes the Retrofit call synchronously, so this must run off the main thread, as
      // sync does.
      Response httpResponse = featureToggleApi.getFeatureToggleV2(userInfo.getUserId()).execute();
      LaunchNetworkManager.getInstance()
          .finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestFeatureToggle);
      if (httpResponse.isSuccessful() && (httpResponse.body() != null)) {
        FeatureToggleResponse response = (FeatureToggleResponse) httpResponse.body();
        // The list is replaced only when the HTTP response succeeds with a body and the body's own
        // success flag is set.
        if (response.isSuccess()) {
          List<FeatureToggle> list = response.data;
          // The new list is saved before it replaces the one in memory, so the next construction
          // starts from it.
          featureToggleStore.setJson(WebRegister.GSON.toJson(list));
          toggles = list;
          // Listeners are notified only after toggles holds the new list, so any lookup they make
          // sees it.
          WebRegister.notifyRNAppEvent("FeatureToggleUpdateV2", "");
          eventBus.post("ON_FEATURE_TOGGLE_UPDATE", new EventBusEvent());
          CertificatePolicy.getInstance().refresh();

          ApmTracer.onFeatureToggleResponse();
          NetworkHelper.refresh();
        } else {
          Logger2.log("Hamster apm-sg not start for failed response");
        }
      } else {
        Logger2.log("Hamster apm-sg not start for error response with code " + httpResponse.code());
      }
    } catch (Exception ex) {
      // Any exception is logged, including one thrown by a listener or a refresh, and the launch
      // request is finished here as well.
      Logger2.logException(ex);
      Logger2.log("Hamster apm-sg not start for exception");
      LaunchNetworkManager.getInstance()
          .finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestFeatureToggle);
    }
  }

  public void release() {

  }

  /**
   * Returns a new list of names in list order, or an empty list when no toggles are loaded.
   */
  public List<String> getToggleNames() {
    List<String> l;
    if (toggles == null) {
      l = new ArrayList<>();
    } else {
      l = new ArrayList<>(toggles.size());
      for (FeatureToggle toggle : toggles) {
        l.add(toggle.name);
      }
    }
    return l;
  }

  /**
   * Returns the field itself, so a later fetch that replaces the list is seen only by calling
   * again.
   */
  public List<FeatureToggle> getToggles() {
    return toggles;
  }

  public boolean isEnabled(String toggleName) {
    return resolveToggle(toggleName, true, null);
  }

  /**
   * Returns the first entry whose name matches, converted by DataMapper.toBoolean; otherwise
   * defaultVal; otherwise defaultFor. An empty or null name returns false before any lookup. E.g.
   * isEnabledOrDefault("x", true) returns true when no toggle named x is loaded.
   */
  public boolean resolveToggle(String toggleName, boolean checkRemote, Boolean defaultVal) {
    if (TextUtils.isEmpty(toggleName)) {
      return false;
    }

    if (!ListUtils.isNullOrEmpty(toggles)) {
      for (FeatureToggle toggle : toggles) {
        if (TextUtils.equals(toggle.name, toggleName)) {
          return DataMapper.toBoolean(toggle.toggle);
        }
      }
    }

    if (defaultVal != null) {
      return defaultVal;
    }

    return defaultFor(toggleName);
  }

  public boolean isEnabledOrDefault(String toggleName, boolean defaultValue) {
    return resolveToggle(toggleName, true, defaultValue);
  }

  public void setOverride(String toggleName, boolean value) {
  }

  public boolean isOverrideChanged(String toggleName) {
    if (TextUtils.isEmpty(toggleName) || overrideCache == null) {
      return false;
    }
    if (overrideCache.containsKey(toggleName)) {
      // The cached Boolean is unboxed for the comparison, so this reports true only when the
      // cached value differs from the resolved one.
      return overrideCache.get(toggleName) != resolveToggle(toggleName, false, null);
    }
    return false;
  }

  public void sync() {
    Logger2.log("Hamster apm-sg FeatureToggleManager.sync() is called");
    // Returns at once; the fetch and any replacement of the list happen later on
    // BackgroundExecutor.
    BackgroundExecutor.execute(
        () -> { fetchToggles(); });
  }
}
