/*
 * Immutable value pairing an integer existence with a float confidence, with equality and hashing
 * over both fields.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public final class HumanInfo {

    private final int existence;
    private final float confidence;

    public final float getConfidence() {
        return this.confidence;
    }

    public final int getExistence() {
        return this.existence;
    }

    public HumanInfo(int existence, float confidence) {
        this.existence = existence;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return "SSZHumanInfo(existence=" + this.existence + ", confidence=" + this.confidence + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HumanInfo) {
                HumanInfo that = (HumanInfo) other;
                // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f.
                // That keeps equals consistent with the floatToIntBits used in hashCode.
                if (this.existence == that.existence && Float.compare(this.confidence, that.confidence) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // For example, existence 1 with confidence 0.0f gives 1 * 31 + 0 = 31.
        return this.existence * 31 + Float.floatToIntBits(this.confidence);
    }
}
