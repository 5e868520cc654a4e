/*
 * Moves every file from a staging directory into a live directory, but only when the staging
 * directory holds a js.lock file. When keepNames is non-empty, bundles in the target that pass the
 * verifier's filter and whose base name is not in keepNames are deleted first. Both lock files are
 * removed before the move, so if it stops partway the target is left without a lock. The target
 * lock is created again only after every file has moved, and its creation result is what the
 * method returns.
 */
package com.ixtefen.reactpush.v2.update;

import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.v4.load.DiskBundleVerifier;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import kotlin.io.FilesKt;

import static com.ixtefen.reactpush.DensityHelper.logger;

public class BundleReplacer {
  private final File sourceDir;
  private final File targetDir;
  private final Set<String> keepNames;

  /**
   * keepNames is stored as given, so changes made by the caller later affect which target bundles
   * are deleted.
   */
  public BundleReplacer(final String sourceDir, final String targetDir, final Set<String> keepNames) {
    this.sourceDir = new File(sourceDir);
    this.targetDir = new File(targetDir);
    this.keepNames = keepNames;
  }

  public boolean replaceBundles() {
    File bundleLock = new File(sourceDir, FileUtil.JS_LOCK);
    final File mainBundleLock = new File(targetDir, FileUtil.JS_LOCK);
    // Without a lock in the source nothing is touched and false is returned, so both directories
    // stay as they were.
    if (!bundleLock.isFile()) {
      logger.debug("download/js.lock not found, abort");
      return false;
    }
    // An empty keepNames means no target file is deleted. Example: with keepNames {"home"}, a
    // filtered file "home.bundle" is kept and "cart.bundle" is deleted, because only the name
    // without its extension is compared.
    if (!keepNames.isEmpty()) {
      // Delete bundles in the target directory that are not kept
      File[] oldFiles = targetDir.listFiles(DiskBundleVerifier.Companion.getFilter());
      if (oldFiles != null) {
        for (final File oldFile : oldFiles) {
          final String name = oldFile.getName();
          if (!keepNames.contains(FilesKt.getNameWithoutExtension(oldFile))) {
            logger.debug("Deleting: " + name);
            oldFile.delete();
          }
        }
      }
    }
    mainBundleLock.delete();
    // The source lock is deleted before the source is listed, so the lock itself is not moved into
    // the target along with the bundles.
    bundleLock.delete();
    logger.debug("download/js.lock found");
    final File[] files = sourceDir.listFiles();
    for (File sourceFile : files) {
      if (sourceFile.isFile()) {
        final String fileName = sourceFile.getName();
        logger.debug("Copying: " + fileName);
        final File targetFile = new File(targetDir, fileName);
        // A target file with the same name is deleted first so the rename can take its place.
        targetFile.delete();
        // A failed rename stops the loop at once, and the target is left without a lock.
        if (!sourceFile.renameTo(targetFile)) {
          logger.debug("Failed to copy: " + fileName);
          return false;
        }
      }
    }

    try {
      logger.debug("Recreating js.lock in main React directory");
      return mainBundleLock.createNewFile();
    } catch (IOException e) {
      logger.info("Failed to create js.lock in main React directory");
      logger.error(e);
      return false;
    }
  }
}
