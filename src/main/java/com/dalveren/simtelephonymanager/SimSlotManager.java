package com.dalveren.simtelephonymanager;

/**
 * Singleton class for managing SIM slot functionalities
 */
public final class SimSlotManager {
    public static final SimSlotManager INSTANCE = new SimSlotManager();
    
    private SimSlotManager() {
        // Private constructor to enforce singleton
    }
    
    /**
     * Resolves the slot index from a subscription ID
     * 
     * @param subId The subscription ID
     * @return The slot index or -1 if not found
     */
    public final int resolveSlotIndex(final int subId) {
        return SimSlotResolver.getSlotIndex(subId);
    }
    
    /**
     * Checks if the slot ID is valid
     * 
     * @param slotId The slot ID to check
     * @return true if the slot ID is valid, false otherwise
     */
    public final boolean isValidSlot(final int slotId) {
        return slotId >= 0 && 2147483646 >= slotId;
    }
}
