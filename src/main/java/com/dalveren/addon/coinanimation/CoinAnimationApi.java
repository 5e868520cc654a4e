/*
 * Declares showing a coin reward animation that counts from startValue up by increment. It can run
 * inside a given container or over an Activity's content, and it reports to an AnimationCallback.
 */
package com.dalveren.addon.coinanimation;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalveren.addon.coinanimation.proto.AnimationCallback;

public interface CoinAnimationApi {
	void show(ViewGroup container, long startValue, long increment, AnimationCallback callback);
	void showOnActivity(Activity activity, long startValue, long increment, AnimationCallback callback) throws IllegalArgumentException;
}
