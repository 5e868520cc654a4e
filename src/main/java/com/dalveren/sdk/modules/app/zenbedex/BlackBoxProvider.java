/*
 * Maps a string key to a string value supplied by an implementation.
 */
package com.dalveren.sdk.modules.app.zenbedex;

public interface BlackBoxProvider {

    String getBlackBox(String key);
}
