/*
 * Holds one EndCallback reference that callers set and later read back, so the callback can be
 * replaced.
 */
package com.dalveren.spspdt.utils.holder;

import com.dalveren.spspdt.callback.EndCallback;

public class DelegateHolder {
    private EndCallback delegate;

    public EndCallback getDelegate() {
        return delegate;
    }

    public void setDelegate(EndCallback delegate) {
        this.delegate = delegate;
    }
}
