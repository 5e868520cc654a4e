/*
 * Stand-in for LiteOrm's AssignType (com.litesuits.orm, android-lite-orm: not served by a registry).
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object carries its key. */
    BY_MYSELF,
    /** SQLite assigns the key; it is written back into the object after an insert. */
    AUTO_INCREMENT
}
