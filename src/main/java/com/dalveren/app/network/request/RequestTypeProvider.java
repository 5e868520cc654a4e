/*
 * Interface for types that report an integer request type.
 */
package com.dalveren.app.network.request;

public interface RequestTypeProvider {
    int getRequestType();
}
