/*
 * Wires the bridge factory to a DirectoryLayoutInspectorProvider, passing the given directory
 * string straight through to that provider.
 */
package com.dalveren.addon.layoutinspector.impl

import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory

class DefaultLayoutInspector(
        inspectorResultLocationDirectory: String
    ) :
    LayoutInspectorBridgeFactory(
        DirectoryLayoutInspectorProvider(inspectorResultLocationDirectory)
    )
