/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.dalveren.sz.mediaplayer.contracts;

public interface PlayerMarker {
}
