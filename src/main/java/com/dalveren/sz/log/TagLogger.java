/*
 * Abstract single-string sink, returned by AppLog.tag and Logger2.tag.
 */
package com.dalveren.sz.log;

public abstract class TagLogger {
    public abstract void log(String s);
}
