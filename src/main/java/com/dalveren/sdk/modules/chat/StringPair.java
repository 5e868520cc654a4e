/*
 * Immutable pair of two strings returned by MessageAttributeMapper.toPair. The constructor checks
 * nothing, so either value may be null.
 */
package com.dalveren.sdk.modules.chat;

public final class StringPair {
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }
}
