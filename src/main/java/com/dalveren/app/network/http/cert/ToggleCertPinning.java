/*
 * Immutable value holding two pinning flags, with equality, hash and text form all based on both
 * flags.
 */
package com.dalveren.app.network.http.cert;

public final class ToggleCertPinning {
    private final boolean allowWalletPinning;
    private final boolean allowWsaWalletPinning;

    public ToggleCertPinning(boolean allowWalletPinning, boolean allowWsaWalletPinning) {
        this.allowWalletPinning = allowWalletPinning;
        this.allowWsaWalletPinning = allowWsaWalletPinning;
    }

    public final boolean isAllowWalletPinning() {
        return this.allowWalletPinning;
    }

    public final boolean isAllowWsaWalletPinning() {
        return this.allowWsaWalletPinning;
    }

    /**
     * Returns true for the same instance, or for another ToggleCertPinning whose two flags both
     * match. Any other type, or null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ToggleCertPinning) {
                ToggleCertPinning other = (ToggleCertPinning) o;
                if (this.allowWalletPinning == other.allowWalletPinning && this.allowWsaWalletPinning == other.allowWsaWalletPinning) {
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
        // Gives 0 for (false,false), 1 for (false,true), 31 for (true,false) and 32 for
        // (true,true), so all four states hash apart.
        int result = (this.allowWalletPinning ? 1 : 0) * 31;
        return result + (this.allowWsaWalletPinning ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ToggleCertPinning(allowWalletPinning=" + this.allowWalletPinning + ", allowWsaWalletPinning=" + this.allowWsaWalletPinning + ")";
    }

}
