package com.dalveren.intercomprotocol

/**
 * Which push service delivered a notification: Firebase (GCM) or Huawei (HMS).
 */
enum class NotificationServiceType {
    GCM,
    HMS
}
