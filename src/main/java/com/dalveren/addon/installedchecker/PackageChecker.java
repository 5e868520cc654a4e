/*
 * Answers whether a package with the given name is installed, using the supplied Context.
 */
package com.dalveren.addon.installedchecker;

import android.content.Context;

public interface PackageChecker {
    boolean isInstalled(Context context, String packageName);
}
