package com.dalveren.app.react.protocol

/** The notification codes a page registers for ({"notiCodes": [..]}). */
class NotiCodes(val notiCodes: List<Int>?)
