package com.dalveren.addon.userinfo.proto

import com.dalveren.addon.common.JsonUtils

/**
 * The page's isLoggedIn call; it carries nothing that the answer depends on.
 */
class IsLoggedInRequest : JsonUtils()
