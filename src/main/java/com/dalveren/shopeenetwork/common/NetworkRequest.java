package com.dalveren.shopeenetwork.common;

/**
 * Base data class for network request
 */
public class NetworkRequest {

}
