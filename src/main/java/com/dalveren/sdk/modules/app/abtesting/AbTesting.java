/*
 * Declares an empty interface, so implementors need provide no methods.
 */
package com.dalveren.sdk.modules.app.abtesting;

public interface AbTesting {
}
