/*
 * Single-method contract that turns a string into its masked form.
 */
package com.dalveren.bke.lib.log.logmusk;

public interface Masker {
    String mask(String source);
}
