/*
 * Empty abstract base class with no members or behavior of its own.
 */
package com.dalveren.app.data.store;

public abstract class StoreBase {

}
