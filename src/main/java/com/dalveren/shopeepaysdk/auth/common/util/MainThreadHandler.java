/*
 * Singleton that queues Runnables onto the main looper. BiometricKeyManager uses it to deliver key
 * results from its executor task back to the UI thread.
 */
package com.dalveren.shopeepaysdk.auth.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程消息工具类
 */
public class MainThreadHandler {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile MainThreadHandler instance = null;

	/**
	 * post and postDelayed enqueue Runnables as callbacks, which Handler runs itself without
	 * calling handleMessage. handleMessage only runs a Runnable passed as a Message's obj.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Runnable runnable = (Runnable) msg.obj;
			if (runnable != null) {
				runnable.run();
			}
		}
	};

	private MainThreadHandler() {

	}

	public static MainThreadHandler getInstance() {
		if (instance == null) {
			synchronized (MainThreadHandler.class) {
				if (instance == null) {
					instance = new MainThreadHandler();
				}
			}
		}
		return instance;
	}

	public void postDelayed(Runnable r, long delayMillis) {
		if (handler == null) {
			return;
		}
		handler.postDelayed(r, delayMillis);
	}

	public void post(Runnable r) {
		if (handler == null) {
			return;
		}
		handler.post(r);
	}
}
