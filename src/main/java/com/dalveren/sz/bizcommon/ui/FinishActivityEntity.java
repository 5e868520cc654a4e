/*
 * Empty serializable class with only a public no-argument constructor.
 */
package com.dalveren.sz.bizcommon.ui;

import java.io.Serializable;

public final class FinishActivityEntity implements Serializable {
    public FinishActivityEntity() {
    }
}
