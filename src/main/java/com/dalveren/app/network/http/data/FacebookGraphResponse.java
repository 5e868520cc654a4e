package com.dalveren.app.network.http.data;

/**
 * The Graph API's answer to {@code FacebookGraphApi.getFacebookGraph}. The connect-status screens
 * that hold the API read no field of it.
 */
public class FacebookGraphResponse {
}
