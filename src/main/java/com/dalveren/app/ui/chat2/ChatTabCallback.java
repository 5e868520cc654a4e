/*
 * Callback for handing the host a pending tab index.
 */
package com.dalveren.app.ui.chat2;

public interface ChatTabCallback {

    void setPendingTab(int index);
}
