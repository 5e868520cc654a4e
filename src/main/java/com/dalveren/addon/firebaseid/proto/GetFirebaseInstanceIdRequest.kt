package com.dalveren.addon.firebaseid.proto

import com.dalveren.addon.common.JsonUtils

/**
 * The page's getFirebaseInstanceID call; it carries nothing that the answer depends on.
 */
class GetFirebaseInstanceIdRequest : JsonUtils()
