/*
 * Interface with no methods, implemented here by DefaultEventSink.
 */
package com.dalveren.realtime;

public interface EventSink {}
