/*
 * Annotation type that only carries two integer track constants, 1 and 2.
 */
package com.dalveren.sz.mediasdk.config;

public @interface SSZMediaTrackType {
    int TRACK_V1 = 1;
    int TRACK_V2 = 2;
}
