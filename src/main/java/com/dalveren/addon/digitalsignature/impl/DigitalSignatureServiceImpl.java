/*
 * Binds DigitalSignaturePlugin to a new SpsDigitalSignatureService, which each no-argument
 * construction creates and passes to the superclass.
 */
package com.dalveren.addon.digitalsignature.impl;

import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;

public final class DigitalSignatureServiceImpl extends DigitalSignaturePlugin {
    public DigitalSignatureServiceImpl() {
        super(new SpsDigitalSignatureService());
    }
}
