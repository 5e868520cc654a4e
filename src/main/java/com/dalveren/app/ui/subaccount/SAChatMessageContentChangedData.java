/*
 * Immutable value object pairing a presenter id with a request flag. Equality, hashing and the
 * text form all use both fields, so it can be compared and used as a map key.
 */
package com.dalveren.app.ui.subaccount;

public final class SAChatMessageContentChangedData {
    private final int presenterId;
    private final boolean makeRequest;

    public SAChatMessageContentChangedData(int presenterId, boolean makeRequest) {
        this.presenterId = presenterId;
        this.makeRequest = makeRequest;
    }

    public final boolean isMakeRequest() {
        return makeRequest;
    }

    public final int getPresenterId() {
        return presenterId;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be this final class
        // with the same presenterId and makeRequest.
        if (this != other) {
            if (other instanceof SAChatMessageContentChangedData) {
                SAChatMessageContentChangedData that = (SAChatMessageContentChangedData) other;
                if (this.presenterId == that.presenterId && this.makeRequest == that.makeRequest) {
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
        int result = this.presenterId;
        boolean makeRequestValue = this.makeRequest;
        if (makeRequestValue) {
            makeRequestValue = true;
        }

        // The hash is presenterId * 31, plus 1 when makeRequest is set. For example (5, true)
        // gives 156 and (5, false) gives 155, so equal objects always hash alike.
        return result * 31 + (makeRequestValue ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SAChatMessageContentChangedData(presenterId=" + this.presenterId + ", makeRequest=" + this.makeRequest + ")";
    }
}
