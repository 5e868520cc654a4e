package com.dalveren.app.database;

/**
 * A database row that may still hold plain text written before its columns were encrypted. A row
 * that should be encrypted is valid for a re-save: its item is the encrypted row, which the DAOs'
 * readers write back (OrmUtilsKt.saveIfValid / saveAllIfValid).
 */
public interface DbRecord<T> {

    /** Encrypts the row's plain-text columns and returns the row to save. */
    T encrypt();

    /** True while the row still holds plain text that encrypt() would move. */
    boolean shouldEncrypt();

    default boolean isValid() {
        return shouldEncrypt();
    }

    default T getItem() {
        return encrypt();
    }
}
