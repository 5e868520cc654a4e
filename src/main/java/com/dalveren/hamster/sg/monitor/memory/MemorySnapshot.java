package com.dalveren.hamster.sg.monitor.memory;

/**
 * This is the data model class that describes a snapshot of the Android device memory usage.
 */
public final class MemorySnapshot {

    /** Total PSS in KB. */
    private final int totalPss;

    /** Native PSS in KB. */
    private final int nativePss;

    /** Dalvik PSS in KB. */
    private final int dalvikPss;

    /** Dalvik used heap size in KB. */
    private final long dalvikHeapUsed;

    /** Dalvik free heap size in KB. */
    private final long dalvikHeapFree;

    /**
     * Creates an immutable snapshot instance.
     *
     * @param totalPss Total PSS.
     * @param nativePss Native part of the PSS.
     * @param dalvikPss Dalvik part of the PSS.
     * @param dalvikHeapUsed Dalvik heap used (in KB).
     * @param dalvikHeapFree Dalvik heap free (in KB), measured against the maximum heap size.
     */
    public MemorySnapshot(int totalPss, int nativePss, int dalvikPss, long dalvikHeapUsed, long dalvikHeapFree) {
        this.totalPss = totalPss;
        this.nativePss = nativePss;
        this.dalvikPss = dalvikPss;
        this.dalvikHeapUsed = dalvikHeapUsed;
        this.dalvikHeapFree = dalvikHeapFree;
    }

    /** Returns the KB part of the dalvik heap, free memory in the heap. */
    public final long getDalvikHeapFree() {
        return dalvikHeapFree;
    }

    /** Returns the KB part of the dalvik heap, used memory in the heap. */
    public final long getDalvikHeapUsed() {
        return dalvikHeapUsed;
    }

    /** Returns the KB part of the PSS of the dalvik heap. */
    public final int getDalvikPss() {
        return dalvikPss;
    }

    /** Returns the KB part of the PSS of the native heap. */
    public final int getNativePss() {
        return nativePss;
    }

    /** Returns the total PSS in KB. */
    public final int getTotalPss() {
        return totalPss;
    }

    /**
     * Checks other object on equality. The equality holds if and only if all stored values are
     * equal.
     *
     * @param other The object instance to check equality with.
     * @return The result of the equality check.
     */
    public boolean equals(final Object other) {
        // A null argument fails instanceof and falls through to false, so no separate null check
        // is needed.
        if (this == other) return true;
        // The class is final, so instanceof cannot match a subclass, and equality stays symmetric.
        if (other instanceof MemorySnapshot) {
            MemorySnapshot mem = (MemorySnapshot) other;
            if ((totalPss == mem.totalPss)
                    && (nativePss == mem.nativePss)
                    && (dalvikPss == mem.dalvikPss)
                    && (dalvikHeapUsed == mem.dalvikHeapUsed)
                    && (dalvikHeapFree == mem.dalvikHeapFree)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes the deterministic hash code of the object. It MUST meet the requirements: a. always
     * returns the same value for the same instance; b. for two instances that are equal it returns
     * the same value for both.
     *
     * @return The integer hash code.
     */
    public int hashCode() {
        // Uses the same five fields as equals, so equal snapshots always hash alike. For example,
        // totalPss=1 with all others 0 gives 1·31⁴ = 923521.
        int result = totalPss;
        result = 31 * result + nativePss;
        result = 31 * result + dalvikPss;
        // Long.hashCode folds the high and low 32 bits, so heap values above the int range still
        // affect the hash.
        result = 31 * result + Long.hashCode(dalvikHeapUsed);
        result = 31 * result + Long.hashCode(dalvikHeapFree);
        return result;
    }

    /**
     * Returns the string representation of the memory information. It is kinda JSON but is not
     * designed to be deserialised from this form.
     * @return Currently will be
     * {@code MemoryInfo(total_pss=%d, native_pss=%d, dalvik_pss=%d, dalvik_heap_used=%d, dalvik_heap_free=%d)}.
     */
    public String toString() {
        // The label reads MemoryInfo, not the class name. Anything matching on logged text depends
        // on that prefix.
        return ("MemoryInfo(total_pss="
                + totalPss
                + ", native_pss="
                + nativePss
                + ", dalvik_pss="
                + dalvikPss
                + ", dalvik_heap_used="
                + dalvikHeapUsed
                + ", dalvik_heap_free="
                + dalvikHeapFree
                + ")");
    }
}
