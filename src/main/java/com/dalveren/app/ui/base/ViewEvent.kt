package com.dalveren.app.ui.base

/**
 * An event a presenter sends to its view, carrying [data]; a view handler is told when one is
 * ignored or arrives after the view has detached.
 */
open class ViewEvent<T>(val data: T)
