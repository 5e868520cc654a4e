package com.dalveren.fzlogger

/** Writes content under tag through logger (the form callers use that name the logger). */
fun <T : FzLogTag> log(logger: TaggedLogger<T>, tag: T, content: String?, title: String? = "") {
    logger.log(tag, content, title)
}
