/*
 * Stand-in for LiteOrm's @NotNull (com.litesuits.orm, android-lite-orm: not served by a registry):
 * the column is created NOT NULL.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
