/*
 * Shows a read-only diagnostics screen for the React runtime: a RecyclerView of grouped rows built
 * from the bundle store, the running React application and its config. Tapping a detail row copies
 * its value to the clipboard. Tapping a raw-data action serializes one store object to indented
 * JSON on a background thread, then shows it in a WebView dialog on the UI thread. The injected
 * fields are filled in injectComponent and loadItems reads them, so injection has to happen before
 * onCreateContent builds the list.
 */
package com.dalveren.app.react.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.DaggerReactActivityComponent;
import com.dalveren.app.react.dagger2.ReactActivityComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Provider2;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;

public class ReactDebugActivity extends BaseActivity2 implements Provider2<ReactActivityComponent> {

  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Only detail rows are handled here. Group rows are ignored, and action rows carry their own
   * click handler from createAction.
   */
  private final SettingsAdapter adapter = new SettingsAdapter(settingItem -> {
    if(settingItem instanceof SettingItem.Detail) {
      SettingItem.Detail detail = (SettingItem.Detail) settingItem;
      ChatFormatter.copyToClipboard("Bundle Info", detail.getDetail());
      ToastManager.getInstance().showToast("Copied to clipboard");
    }
  });
  /**
   * Final, so it is built in the constructor; pretty printing makes the dialog JSON indented
   * across lines.
   */
  private final Gson gson;
  /**
   * Kept so get() can hand the same graph to code that asks this activity as a Provider2; it stays
   * null until injectComponent runs.
   */
  ReactActivityComponent component;
  @Inject
  BundleStore reactPushStore;
  @Inject
  ReactApplication reactManager;
  @Inject
  ReactConfig reactConfig;

  public ReactDebugActivity() {
    final GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setPrettyPrinting();
    gson = gsonBuilder.create();
  }

  private String getManifestUrl() {
    return reactPushStore.getManifestInfo().getUrl();
  }

  /**
   * Builds a new WebView on each call, so it must run on the UI thread; showRawJson posts it
   * there.
   */
  private void showHtmlDialog(String htmlContent, String dialogTitle) {
    WebView webView = new WebView(this);

    webView.loadData(htmlContent, "text/html", "UTF-8");
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(dialogTitle);
    builder.setView(webView);
    builder.show();
  }

  private void showRawJson(Object object, String dialogTitle) {
    // Runs on the background thread started by showRawData, so large objects are serialized off
    // the UI thread.
    String json = gson.toJson(object);
    // Wrapping in pre keeps the line breaks and indentation from pretty printing when the text is
    // rendered as HTML.
    String html = "<pre>" + json + "</pre>";
    UiThreadUtil.runOnUiThread(() -> showHtmlDialog(html, dialogTitle));
  }

  private void onManifestInfoClick(View v) {
    // The store getter runs on the click thread; only serialization and display are deferred by
    // showRawData.
    showRawData("Manifest info", reactPushStore.getManifestInfo());
  }

  private void onManifestClick(View v) {
    showRawData("Manifest", reactPushStore.getManifest());
  }

  private void onUpdatedManifestClick(View v) {
    showRawData("Updated manifest", reactPushStore.getUpdatedManifest());
  }

  private void onDownloadedManifestClick(View v) {
    showRawData("Downloaded manifest", reactPushStore.getDownloadedManifest());
  }

  private void onBundleStateClick(View v) {
    showRawData("Bundle state", reactPushStore.getBundleState());
  }

  private void onPluginConfigClick(View v) {
    // Reads the plugins from the current manifest at click time, unlike the other actions, which
    // pass a whole store object.
    showRawData("Plugin config", reactPushStore.getManifest().getPlugins());
  }

  /**
   * Gives serialization to the background executor; showRawJson then hops back to the UI thread
   * for the dialog, so the order is always worker first, then UI.
   */
  private void showRawData(String title, Object data) {
    BackgroundExecutor.execute(() -> showRawJson(data, title));
  }

  /**
   * Needs only a Context; no extras are passed because the screen reads everything from injected
   * objects.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ReactDebugActivity.class);
    context.startActivity(intent);
  }

  /**
   * Runs on the main thread from onCreateContent and expects getManifest() and getManifestInfo() to be
   * non-null.
   */
  private void loadItems() {
    // The order of adds is the display order: each group header is followed by its rows.
    List list = new ArrayList<>();

    Manifest manifest = reactPushStore.getManifest();
    final ManifestInfo info = reactPushStore.getManifestInfo();
    final List<ReactBundle> bundles = manifest.getBundles();

    list.add(SettingItem.createGroup("React Application"));
    list.add(SettingItem.createDetail("Running",
        String.valueOf(reactManager.isRunning())));
    list.add(SettingItem.createDetail("Active Screen Count",
        String.valueOf(reactManager.getActiveScreenCount())));

    list.add(SettingItem.createGroup("Manifest"));
    list.add(SettingItem.createDetail("Manifest Version",
        reactManager.getManifestVersion()));
    list.add(SettingItem.createDetail("Manifest URL", getManifestUrl()));

    list.add(SettingItem.createDetail("Meta Manifest Version", info.getRnVersion()));
    list.add(SettingItem.createDetail("Manifest Snapshot ID", info.getSnapshotId()));
    list.add(SettingItem.createDetail("Meta Manifest URL", reactConfig.getMetaManifestUrl()));

    list.add(SettingItem.createDetail("React Path", reactConfig.getReactPath()));
    list.add(SettingItem.createDetail("Bundle Path", reactConfig.getBundlePath()));
    list.add(SettingItem.createDetail("Use Remote Bundle", String.valueOf(reactConfig.useRemoteBundle())));
    // Counts plugins declared in the manifest, while the next row counts files ending in .bundle
    // actually present under the React path; the two numbers can differ.
    list.add(SettingItem.createDetail("Bundle Count", String.valueOf(manifest.getPlugins().size())));
    // listFiles returns null when the path is not a readable directory, which the next line
    // reports as 0.
    File[] filesInDirectory = new File(reactConfig.getReactPath()).listFiles(file -> file.getName().endsWith(".bundle"));
    list.add(SettingItem.createDetail("Installed Plugin Count", String.valueOf(filesInDirectory != null ? filesInDirectory.length : 0)));

    // The Bundle Info group appears only when the manifest lists bundles, and only the first
    // bundle is shown.
    if (!ListUtils.isNullOrEmpty(bundles)) {
      list.add(SettingItem.createGroup("Bundle Info"));
      list.add(SettingItem.createDetail("Name", bundles.get(0).getName()));
      list.add(SettingItem.createDetail("MD5", bundles.get(0).getMd5()));
    }

    list.add(SettingItem.createGroup("Raw data - click to show"));
    // Action rows pass null as the second argument and route clicks to the handlers above.
    list.add(SettingItem.createAction("Manifest info", null, this::onManifestInfoClick));
    list.add(SettingItem.createAction("Manifest", null, this::onManifestClick));
    list.add(SettingItem.createAction("Updated manifest", null, this::onUpdatedManifestClick));
    list.add(SettingItem.createAction("Downloaded manifest", null,
        this::onDownloadedManifestClick));
    list.add(SettingItem.createAction("Bundle state", null, this::onBundleStateClick));
    list.add(SettingItem.createAction("Plugin config", null, this::onPluginConfigClick));

    // Replaces the adapter's data in one call; the adapter exists from field initialization, so it
    // can be attached before any data is loaded.
    adapter.setData(list);
  }

  @Override
  public ReactActivityComponent get() {
    return component;
  }

  @Override
  protected void injectComponent(UserComponent component) {
    // The passed UserComponent is not used; the graph is built from the application component plus
    // an activity module bound to this activity.
    final DaggerReactActivityComponent.Builder builder = DaggerReactActivityComponent.builder();
    builder.appComponent(ReactApplication.get().getComponent());
    builder.activityModule(new ActivityModule(this));
    this.component = builder.build();
    // Fills reactPushStore, reactManager and reactConfig through the members injector.
    this.component.injectReactDebugActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposes after the superclass teardown; anything added to a disposed composite is disposed
    // at once.
    disposables.dispose();
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    final RecyclerView recyclerView = new RecyclerView(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    setMainView(recyclerView);
    // Runs after the adapter is attached, so setData updates a list that is already on screen.
    loadItems();
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
    super.configureActionBar(actionBarConfig);
    actionBarConfig.setStyle(1);
    actionBarConfig.setTitle("React Bundle Info");
    actionBarConfig.setSystemUiMode(0);
  }
}
