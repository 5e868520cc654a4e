package com.dalveren.autotracker.interfaces;

/**
 * How a page wants to be auto-tracked: a tag added to its page type, or no tracking at all.
 */
public interface TrackConfig {
    String tag();

    boolean isDisabled();

    /** The page's tracking info as text, for the page-view log. */
    String getSpLoggerString();
}
