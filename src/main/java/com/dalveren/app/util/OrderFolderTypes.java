package com.dalveren.app.util;

/**
 * The order list folders (list types) the server sorts orders into. Stores keep one id list per
 * folder and side; {@link #ALL} lets a store clear an order from every folder.
 */
public final class OrderFolderTypes {
    /** Every list type the server uses, 1 to 9 (9 holds unpaid checkouts). */
    public static final int[] ALL = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    private OrderFolderTypes() {
    }
}
