/*
 * Picks the masking strategy LogMasker uses; DEFAULT falls through to full masking.
 */
package com.dalveren.bke.lib.log.logmusk;

public enum LogMaskRule {
    DEFAULT,
    PHONE,
    EMAIL;

    LogMaskRule() {
    }
}
