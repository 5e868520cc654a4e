package com.dalveren.addon.coinanimation.proto;

/**
 * Told when the user taps collect (the coins start to fly) and when the animation has finished.
 */
public interface AnimationCallback {
	void onCollect();

	void onFinish();
}
