/*
 * Callback interface whose one method receives an integer config level.
 */
package com.dalveren.bke.lib.config.listener;

public interface ConfigListener {
    void onConfigChanged(int configLevel);
}
