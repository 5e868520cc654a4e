/*
 * Runs commands on one shared executor fetched lazily from ExecutorPools with group size 4.
 * Double-checked locking on the volatile field makes concurrent first calls share a single lookup.
 */
package com.dalveren.spspdt.utils;

import com.dalveren.spspdt.ExecutorPools;

import java.util.concurrent.ExecutorService;

public class ExecutorHolder
{
	private static final int THREAD_COUNT = 4;

	public static void execute40(Runnable command)
	{
		getExecutor().execute(command);
	}

	private ExecutorHolder() {}

	private static volatile ExecutorService executor;

	private static ExecutorService getExecutor()
	{
		if (executor == null)
			synchronized (ExecutorHolder.class)
			{
				if (executor == null)
				{
					executor = ExecutorPools.getExecutorForGroup(THREAD_COUNT);
				}
			}
		return executor;
	}
}
