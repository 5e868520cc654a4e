/*
 * Maps an int message type code to a readable name.
 */
package com.dalveren.sdk.modules.chat;

public interface MessageTypeNamer {

    String getTypeName(int type);
}
