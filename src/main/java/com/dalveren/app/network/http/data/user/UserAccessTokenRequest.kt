package com.dalveren.app.network.http.data.user

/** Asks for an access token of the signed-in user; the session cookie identifies the user. */
class UserAccessTokenRequest
