/*
 * An empty interface; nothing here maps to any HTTP endpoint.
 */
package com.dalveren.app.network.http.api;

public interface ReservedApi2 {
}
