/*
 * Empty interface that PlayerCallback uses as the source of each event.
 */
package com.dalveren.sz.mediaplayer.contracts;

public interface MediaPlayerApi {
}
