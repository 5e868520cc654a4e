/*
 * Final implementation of EventSink that declares no members of its own.
 */
package com.dalveren.realtime;

public final class DefaultEventSink implements EventSink {
}
