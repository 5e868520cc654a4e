package com.dalveren.libdeviceinfo.device

import org.json.JSONObject

/** The HTTP proxy the device is set to use; host "" and port -1 when none. */
class ProxyInfo2(val host: String, val port: Int) {
    fun toJson(): JSONObject = JSONObject().put("host", host).put("port", port)
}
