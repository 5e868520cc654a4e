/*
 * Wires a PackageInstalledChecker into the shared bridge base through its no-argument constructor.
 */
package com.dalveren.addon.installedchecker.impl;

import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;

public final class PackageCheckerImpl extends InstalledCheckerBridgeFactory {
    public PackageCheckerImpl() {
        super(new PackageInstalledChecker());
    }
}
