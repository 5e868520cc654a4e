/*
 * Handle for a submitted request; start supplies the listener for its outcome.
 */
package com.ixtefen.oktcp;

public interface Task2 {
    void start(ResponseListener listener);
}
