/*
 * A plugin wired to DefaultLivenessCheckProvider, needing no constructor arguments.
 */
package com.dalveren.addons.ssplivenesschecksdk.impl;

import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckPlugin;

public class DefaultLivenessCheckPlugin extends LivenessCheckPlugin {
    public DefaultLivenessCheckPlugin() {
        super(new DefaultLivenessCheckProvider());
    }
}
