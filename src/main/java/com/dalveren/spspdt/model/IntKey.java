/*
 * Six int fields, each serialized under a coded name, with equals and hashCode both built over all
 * six so instances can serve as keys in hash-based collections.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

public class IntKey {

    @SPSerializedName("O0")
    public int slot;
    @SPSerializedName("O1")
    public int layer;
    @SPSerializedName("O2")
    public int depth;
    @SPSerializedName("O3")
    public int width;
    @SPSerializedName("O4")
    public int rank;
    @SPSerializedName("O5")
    public int tier;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a plain IntKey.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        IntKey key = (IntKey) obj;
        return this.slot == key.slot &&
                this.layer == key.layer &&
                this.depth == key.depth &&
                this.width == key.width &&
                this.rank == key.rank &&
                this.tier == key.tier;
    }


    @Override
    public int hashCode() {
        int hash = 1;
        int[] data = {slot, layer, depth, width, rank, tier};

        // Folds fields in declaration order as hash*31+field from a start of 1, wrapping on int
        // overflow; for slot=1 and the rest 0, the first step gives 32, then five more
        // multiplications give 916132832.
        for (int j : data) {
            hash = (hash * 31) + j;
        }

        return hash;
    }
}
