/*
 * Inspects the layout named by a file and reports back through a callback, optionally including
 * the result.
 */
package com.dalveren.addon.layoutinspector;

import com.dalveren.addon.layoutinspector.proto.LayoutInspectorCallback;

public interface LayoutInspector {
  void inspectLayout(String fileName, boolean shouldReturnLayoutResult, LayoutInspectorCallback callback);
}
