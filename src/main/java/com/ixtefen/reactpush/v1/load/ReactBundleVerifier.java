/*
 * Decides whether the bundles listed in a manifest may be used. Each bundle must exist as a
 * regular file at the prefix plus its name plus ".bundle". A full MD5 comparison runs only when a
 * file's modification time differs from the one in BundleState, the last check has expired, or the
 * app version changed. Results are written into the given BundleState, which the caller must save,
 * and into the flag read by isReady.
 */
package com.ixtefen.reactpush.v1.load;

import com.facebook.common.internal.Files;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.Md5Utils;
import com.ixtefen.reactpush.v0.UpdateChecker;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ReactBundleVerifier implements UpdateChecker {

  /**
   * Only canApply changes this flag, and it becomes true only after every check passes.
   */
  private boolean verified = false;
  private final String bundleDirPrefix;
  private final boolean checkPriority;
  private final int appVersion;

  public ReactBundleVerifier(String bundleDirPrefix, boolean checkPriority, int appVersion) {
    this.bundleDirPrefix = bundleDirPrefix;
    this.checkPriority = checkPriority;
    this.appVersion = appVersion;
  }

  // a check expires after three days
  private boolean isCheckExpired(long lastCheckedTime) {
    long diff = System.currentTimeMillis() - lastCheckedTime;
    // A recorded time in the future never counts as expired; a check four days old gives a diff of
    // 345600000, which is above the limit.
    return diff > 0 && diff > 259200000L;
  }

  private boolean isValidFile(File file) {
    return file != null && file.exists() && file.isFile();
  }

  private boolean isModifiedSince(File file, long modifiedTime) {
    return file != null && file.lastModified() != modifiedTime;
  }

  @Override
  public boolean isReady() {
    return verified;
  }

  @Override
  public boolean canApply(Manifest manifest, BundleState state) {
    if (manifest.isEmpty()) {
      verified = false;
      return false;
    }

    boolean firstVerify = false;
    boolean isExpired = isCheckExpired(state.getLastCheckedTime());
    List<ReactBundle> availBundleList = manifest.getBundles();
    for (ReactBundle reactBundle : availBundleList) {
      // The prefix is joined directly, so "/data/rn/" and "main" give "/data/rn/main.bundle"; the
      // prefix must end with a separator.
      String bundlePath = bundleDirPrefix.concat(reactBundle.getName()).concat(".bundle");
      File bundleFile = new File(bundlePath);

      if (!isValidFile(bundleFile)) {
        verified = false;
        return false;
      }

      // With checkPriority set, a bundle with negative priority ends the check with false and
      // leaves the flag unchanged.
      if (!checkPriority || reactBundle.getPriority() >= 0) {
        long modifiedTime = state.getBundleModifiedTime(reactBundle.getName());
        if (isModifiedSince(bundleFile, modifiedTime) || isExpired) {
          firstVerify = true;
          // One changed or expired bundle sends every bundle to the MD5 loop; a later file that is
          // missing fails there because reading it throws.
          break;
        }
      } else {
        return false;
      }
    }
    // check for MD5 value and also app version change
    boolean needUpdate = (state.getAppVersion() != appVersion) || firstVerify;
    if (needUpdate) {
      for (ReactBundle reactBundle : availBundleList) {
        String bundlePath = bundleDirPrefix.concat(reactBundle.getName()).concat(".bundle");
        File bundleFile = new File(bundlePath);
        boolean match = false;
        try {
          // A read error leaves match false, so that bundle fails verification.
          String fileMd5 = Md5Utils.md5(Files.toByteArray(bundleFile));
          match = reactBundle.getMd5().equals(fileMd5);
        } catch (IOException ignored) {
        }
        if (match) {
          // update last modified time
          state.setBundleModifiedTime(reactBundle.getName(), bundleFile.lastModified());
          state.setLastCheckedTime(System.currentTimeMillis());
        } else {
          // we stop checking here
          verified = false;
          return false;
        }
      }
    }

    // The app version is recorded only on success, so after a version change the MD5 check repeats
    // until one pass succeeds.
    state.setAppVersion(appVersion);
    verified = true;
    return true;
  }

  @Override
  public String toString() {
    return "ReactBundleVerifier {\n\tverified=" + verified + "\n}";
  }
}
