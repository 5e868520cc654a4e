/*
 * Value object that carries the total unread conversation count, which Gson serializes under
 * totalUnreadConv. Equality and hashing depend on that count alone.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.rnmodel;

import com.google.gson.annotations.SerializedName;

public final class SubaccountUnreadConvUpdated {
    @SerializedName("totalUnreadConv")
    private final int totalUnreadConv;

    public SubaccountUnreadConvUpdated(int totalUnreadConv) {
        this.totalUnreadConv = totalUnreadConv;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise it must be this class with the same
        // count.
        if (this != other) {
            if (other instanceof SubaccountUnreadConvUpdated) {
                SubaccountUnreadConvUpdated that = (SubaccountUnreadConvUpdated)other;
                if (this.totalUnreadConv == that.totalUnreadConv) {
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
        // The count itself is the hash, so a count of 7 hashes to 7 and equal counts always hash
        // equal.
        return this.totalUnreadConv;
    }

    @Override
    public String toString() {
        return "SubaccountUnreadConvUpdated(totalUnreadConv=" + this.totalUnreadConv + ")";
    }
}
