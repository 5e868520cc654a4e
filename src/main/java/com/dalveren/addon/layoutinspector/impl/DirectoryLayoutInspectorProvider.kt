/*
 * Implements LayoutInspector by answering every inspectLayout call with an error DataResponse,
 * delivered through the callback before the method returns.
 */
package com.dalveren.addon.layoutinspector.impl

import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.layoutinspector.LayoutInspector
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorCallback

class DirectoryLayoutInspectorProvider(
    directoryLocation: String
) : LayoutInspector {

    /**
     * Each call invokes the listener exactly once, so a waiting bridge gets one reply.
     */
    override fun inspectLayout(
        fileName: String?,
        shouldReturnLayoutResult: Boolean,
        listener: LayoutInspectorCallback,
    ) {
        // always reports that the addon is not operational
        listener.onResponse(DataResponse.error("Layout Inspector addon is not operational"))
    }
}
