/*
 * Declares a key-value store whose MMKV instance is swapped in through setStorage, with batch
 * reads, writes, merges, removals, key listing and clearing that report back through React Native
 * callbacks.
 */
package com.dalveren.addon.asyncstorage;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.tencent.mmkv.MMKV;

public interface AsyncStorageApi {
	void setStorage(MMKV newStorage);

	void getItems(ReadableArray keys, Callback callback);

	void setItems(ReadableArray keyValues, Callback callback);

	void clearSensitiveData();

	void removeItems(ReadableArray keys, Callback callback);

	void getAllKeys(Callback callback);

	void mergeItems(ReadableArray keyValues, Callback callback);

	void clear(Callback callback);
}
