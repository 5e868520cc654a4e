/*
 * Supplies a string value for debugging purposes.
 */
package com.dalveren.app.ui.base;

public interface DebugValueProvider {
    String getDebugValue();
}
