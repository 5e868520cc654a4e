/*
 * Serializable bean carrying an int type and a long ts, with plain getters and setters.
 */
package com.dalveren.wrapperdata.protocols;

import java.io.Serializable;

public class SSZCommonSei implements Serializable {
    private int type;
    private long ts;

    public long getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
