/*
 * Holds three shared executors, each backed by one thread, so tasks submitted to the same executor
 * run one at a time in submission order.
 */
package com.dalveren.shopeetracker.manager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsManager {
    val dataService: ExecutorService = Executors.newSingleThreadExecutor()

    val repositoryService: ExecutorService = Executors.newSingleThreadExecutor()

    val networkService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
}
