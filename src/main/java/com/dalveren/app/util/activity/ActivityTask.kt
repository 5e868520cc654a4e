package com.dalveren.app.util.activity

/** A piece of work queued for the main thread until the screen can take it. */
fun interface ActivityTask : Runnable
