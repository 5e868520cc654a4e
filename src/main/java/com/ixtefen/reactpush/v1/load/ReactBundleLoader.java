/*
 * Checks that the React Native bundle files on disk are usable and then hands the resolved bundle
 * names to a subclass's onLoad. The two DiffListener entry points answer at once when the verifier
 * has already passed and every requested bundle is loaded; otherwise they run doLoad through
 * AsyncRunner. doLoad tries up to three ways to reach a verified state, each followed by
 * verifier.canApply: replacing bundle files, re-checking the files on disk, and force-unpacking
 * the bundle zip. The BundleState read from the store is passed through these steps, and every
 * listener callback is posted to the main thread.
 */
package com.ixtefen.reactpush.v1.load;

import android.content.Context;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.AsyncRunner;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.MainThread;
import com.ixtefen.reactpush.v0.LoadListener;
import com.ixtefen.reactpush.v0.DiffListener;
import com.ixtefen.reactpush.v0.UpdateChecker;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v2.update.BundleReplacer;

import java.util.List;
import java.util.Set;

public abstract class ReactBundleLoader implements DiffListener {

  protected final BundleStore store;
  protected final BaseLoader manifestHelper;
  protected final BundleUnzipper unzipper;
  private final UpdateChecker verifier;
  private final Context context;
  private final String appName;
  private final String appKey;

  public ReactBundleLoader(
      BundleStore store, UpdateChecker verifier,
      BaseLoader manifestHelper, BundleUnzipper unzipper,
      Context context, String appName) {

    this.store = store;
    this.verifier = verifier;
    this.manifestHelper = manifestHelper;
    this.unzipper = unzipper;
    this.context = context;
    this.appName = appName;
    // The key is appName followed by FileUtil.DOWNLOAD_FOLDER and is used only as the first
    // argument to BundleReplacer.
    this.appKey = appName.concat(FileUtil.DOWNLOAD_FOLDER);
  }

  private void startLoad(LoadListener listener, boolean firstLoad, String assetName) {
    doLoad(listener, firstLoad, assetName, null);
  }

  /**
   * The asset name is empty and firstLoad is false; doLoad uses this list as given instead of
   * resolving names from an asset name.
   */
  private void startLoadWithList(LoadListener listener, List assetList) {
    doLoad(listener, false, "", assetList);
  }

  @Override
  public void onChangedAssets(LoadListener listener, List<String> assets) {
    // When the verifier has not passed yet this reports failure without trying a load, unlike
    // onBundleReady, which starts a load in that case.
    if (!verifier.isReady()) {
      notifyFailed(listener);
    } else if (manifestHelper.areBundlesLoaded(assets)) {
      notifyReady(listener);
    } else {
      AsyncRunner.runSafely(() -> startLoadWithList(listener, assets));
    }
  }

  @Override
  public void onBundleReady(LoadListener listener, boolean firstLoad, String assetName) {
    // This stays false while the verifier has not passed, so an unverified state always goes to
    // the background load.
    boolean cached = false;
    if (verifier.isReady()) {
      List<String> assets = manifestHelper.resolveBundleNames(firstLoad, assetName);
      cached = manifestHelper.areBundlesLoaded(assets);
    }

    if (cached) {
      // This callback runs on the calling thread; it is not posted through MainThread as
      // notifyReady does.
      listener.onReady();
    } else {
      AsyncRunner.runSafely(() -> startLoad(listener, firstLoad, assetName));
    }
  }

  protected void doLoad(
      LoadListener listener, boolean firstLoad, String assetName, List<String> passedAssets) {

    DensityHelper.logger.info("Started loading RN bundle for " + assetName);
    notifyStart(listener);

    // canApply writes modification and check times into this object, so it is saved to the store
    // after each verification in the first two steps.
    BundleState state = store.getBundleState();

    // If the verifier already passed, all three recovery steps are skipped and the manifest is not
    // sent to the helper again.
    boolean wasVerified = verifier.isReady();
    boolean success = wasVerified;

    if (!success) {
      DensityHelper.logger.info("Updating bundle files");
      // Bundles whose names the store reports as already updated are given to the replacer so it
      // skips them.
      Set<String> skipNames = store.getAlreadyUpdatedBundles();
      BundleReplacer replacer = new BundleReplacer(appKey, appName, skipNames);
      success = replacer.replaceBundles();
      DensityHelper.logger.info("Bundle files updated: " + success);
      if (success) {
        Manifest newManifest = store.getUpdatedManifest();
        // A non-empty pending manifest becomes the main one, and an empty Manifest is saved so the
        // same update is not applied again.
        if (!newManifest.isEmpty()) {
          DensityHelper.logger.debug("Updated manifest detected, setting it as main manifest");
          store.setManifest(newManifest);
          store.saveManifest(new Manifest());
        }
        success = verifier.canApply(store.getManifest(), state);
        store.saveBundleState(state); // save it
      } else {
        // clear out update manifest since the update failed
        store.saveManifest(new Manifest());
      }
    }

    // This runs when replacement failed or the files did not verify after it; it checks the
    // current manifest against the files on disk.
    if (!success) {
      DensityHelper.logger.info("Verifying bundle files on disk");
      // verify if file is in place
      success = verifier.canApply(store.getManifest(), state);
      store.saveBundleState(state);
      DensityHelper.logger.info("Result " + success);
    }

    // after all, we unzip if files are still invalid
    if (!success) {
      // if not in place, do unzip process
      DensityHelper.logger.info("Unpacking bundle zip file");
      success = unzipper.forceUnpack(context);
      DensityHelper.logger.info("Unpacking bundle zip file, success = " + success);

      // get fresh state
      state = store.getBundleState();

      // verify the updated file
      if (success) {
        success = verifier.canApply(store.getManifest(), state);
      }
    }

    // failed use of bundle files since all 3 attempts to verify it is invalid
    if (!success) {
      DensityHelper.logger.info("Invalid bundle files");
      notifyFailed(listener);
    }

    if (success) {
      // load the manifest if needed
      if (!wasVerified) {
        Manifest manifest = store.getManifest();
        manifestHelper.setManifest(manifest);
        notifyManifestLoaded(listener, manifest);
      }
      List<String> assetList;
      // A null list means the call came from onBundleReady, so the names are resolved from
      // firstLoad and the asset name.
      if (passedAssets == null) {
        assetList = manifestHelper.resolveBundleNames(firstLoad, assetName);
      } else {
        assetList = passedAssets;
      }
      onLoad(listener, assetList, state, firstLoad);
    }
  }

  protected abstract void onLoad(
      LoadListener listener, List<String> assets, BundleState state, boolean runInRN);

  /**
   * Every notify method posts through MainThread, so listeners get callbacks there even though
   * doLoad runs on an AsyncRunner thread.
   */
  protected void notifyStart(LoadListener listener) {
    MainThread.post(listener::onStart);
  }

  protected void notifyFinished(LoadListener listener) {
    DensityHelper.logger.info("RN bundle finished loading");
    MainThread.post(listener::onFinished);
  }

  protected void notifyFirstLoad(LoadListener listener) {
    DensityHelper.logger.info("RN bundle first load");
    MainThread.post(listener::onFirstLoad);
  }

  protected void notifyManifestLoaded(LoadListener listener, Manifest manifest) {
    DensityHelper.logger.info("Manifest loaded");
    MainThread.post(() -> listener.onManifestLoaded(manifest));
  }

  protected void notifyProgress(LoadListener listener, final int progress) {
    MainThread.post(() -> listener.onProgress(progress));
  }

  protected void notifyReady(LoadListener listener) {
    DensityHelper.logger.debug("RN bundle ready for rendering");
    MainThread.post(listener::onReady);
  }

  protected void notifyFailed(LoadListener listener) {
    DensityHelper.logger.info("RN bundle failed to load");
    MainThread.post(listener::onFailed);
  }
}
