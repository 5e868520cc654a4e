/*
 * Declares a single no-argument refresh() for implementers to be called on demand.
 */
package com.dalveren.app.ui.chat.cell;

public interface Refreshable {
    void refresh();
}
