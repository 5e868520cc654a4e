/*
 * Declares one method that returns a source string for a flow.
 */
package com.dalveren.app.ui.auth2;

public interface FlowSourceProvider {
    String getFromSource();
}
