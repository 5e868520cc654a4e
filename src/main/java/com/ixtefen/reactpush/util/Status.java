/*
 * Outcome and phase labels passed with each message to StatusLogger.log.
 */
package com.ixtefen.reactpush.util;

public enum Status {
    FAILED, SUCCESS, PROGRESS, INFO, SYNC_COMPLETE, SYNC_FAILED
}
