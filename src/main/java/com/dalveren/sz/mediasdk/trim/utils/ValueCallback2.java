/*
 * Two-value callback; ThumbnailLoader passes each bitmap with its thumbnail index.
 */
package com.dalveren.sz.mediasdk.trim.utils;

public interface ValueCallback2<T, V> {
   void accept(T value1,V value2);
}
