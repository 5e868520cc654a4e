package com.dalveren.app.react.protocol

/** The notification task names a page registers for ({"notiTaskNames": [..]}). */
class NotiTaskNames(val notiTaskNames: List<String>?)
