package com.dalveren.app.util

/**
 * The app's thread pool (the Facebook SDK's executor, [FacebookSettingsContentProvider]): the
 * platform's pool under the name its callers use.
 */
typealias AppThreadPoolExecutor = java.util.concurrent.ThreadPoolExecutor
