package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * An extra sound track of an edited media item, keyed by track name in the item's audio-track
 * map and carried to its compressed file. Nothing in the tree adds a track or reads one yet, so it
 * holds no data of its own; it is Serializable because the item that holds the map is.
 */
public class SSZMediaAudioTrackModel implements Serializable {
}
