/*
 * Declares an empty type that GlideImageLoader implements.
 */
package com.dalveren.bke.lib.media.imagepicker.loader;

public interface ImageLoader2 {
}
