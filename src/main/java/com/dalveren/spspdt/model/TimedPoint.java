/*
 * Three float coordinates and a long timestamp, serialized under single-letter names.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

public class TimedPoint {
    @SPSerializedName("x")
    public float posX;
    @SPSerializedName("y")
    public float posY;
    @SPSerializedName("z")
    public float posZ;
    @SPSerializedName("t")
    public long timestamp;

    /**
     * Delegates to copy without calling super.clone, so no Cloneable is needed; since every field
     * is primitive, the copy shares no state with the original.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public TimedPoint copy() {
        TimedPoint copy = new TimedPoint();
        copy.posX = this.posX;
        copy.posY = this.posY;
        copy.posZ = this.posZ;
        copy.timestamp = this.timestamp;
        return copy;
    }
}
