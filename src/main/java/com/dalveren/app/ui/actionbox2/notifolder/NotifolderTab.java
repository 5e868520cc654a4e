/*
 * Contract for a notification folder tab that exposes its key and its display name.
 */
package com.dalveren.app.ui.actionbox2.notifolder;

public interface NotifolderTab {
    String getTabKey();
    String getTabName();
}
