/*
 * Declares a tag that supplies its identifying string through value().
 */
package com.dalveren.fzlogger;

public interface FzLogTag {
    String value();
}
