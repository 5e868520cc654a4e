/*
 * Captures one set of network, battery, CPU and sensor readings when constructed and serves them
 * through getters and toJson. The constructor builds one DeviceProbe and copies its results into
 * fields. It then reads roaming from NetworkState and finally tries the sensors. Construction
 * blocks the calling thread for the length of this probing and the sensor sleep. No field changes
 * after the constructor finishes.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.content.Context
import com.dalveren.libdeviceinfo.device.DeviceCollector
import com.dalveren.libdeviceinfo.device.ProxyInfo2
import com.dalveren.libdeviceinfo.kernel.CpuInfo
import com.dalveren.libdeviceinfo.network.NetworkState
import com.dalveren.libdeviceinfo.utils.MainThreadChecker
import org.json.JSONArray
import org.json.JSONObject

class NetworkSnapshot(context: Context) {
    private val batteryVoltage: Double
    private val cellIp: String
    private val cpuInfo: CpuInfo
    private val dnsAddresses: List<String>
    private val gatewayAddress: String
    private val networkRoaming: Boolean
    private var lightSensor: String
    private var proximitySensor: String
    private val proxyInfo: ProxyInfo2
    private val radioType: String
    private val ssid: String
    private val wifiIp: String

    init {
        val probe = DeviceProbe(context)
        batteryVoltage = probe.getBatteryVoltage()
        // Holds the first non-loopback IPv4 address found across all interfaces.
        cellIp = probe.getLocalIpv4()
        dnsAddresses = probe.getDeviceIds()
        gatewayAddress = probe.getDeviceSerial()
        ssid = probe.getWifiSsid()
        proxyInfo = probe.getProxyInfo()
        radioType = probe.getRadioType()
        wifiIp = probe.getDeviceModel()
        cpuInfo = probe.getCpuInfo()
        networkRoaming = NetworkState(context).isRoaming()

        // Both sensor fields start as "-1.0", the string form of -1.0F, and keep that value
        // whenever collectSensors returns early.
        lightSensor = (-1.0F).toString()
        proximitySensor = (-1.0F).toString()
        collectSensors(context)
    }

    private fun collectSensors(context: Context) {
        // On the main thread the sensors are skipped, leaving the "-1.0" defaults, so the sleep
        // below never runs there.
        if (MainThreadChecker.isMainThread()) return
        // start must come before the reads and stop after them. The 10 ms sleep puts a short gap
        // between starting the collector and reading its values.
        DeviceCollector(context).apply {
            start()
            Thread.sleep(10L)
            lightSensor = getLightSensorValue()
            proximitySensor = getProximitySensorValue()
            stop()
        }
    }

    fun getBatteryVoltage(): Double = batteryVoltage
    fun getCellIp(): String = cellIp
    fun getCpuInfo(): CpuInfo = cpuInfo
    fun getDnsAddresses(): List<String> = dnsAddresses
    fun getGatewayAddress(): String = gatewayAddress
    fun getLightSensor(): String = lightSensor
    fun isNetworkRoaming(): Boolean = networkRoaming
    fun getProximitySensor(): String = proximitySensor
    fun getProxyInfo(): ProxyInfo2 = proxyInfo
    fun getRadioType(): String = radioType
    fun getSsid(): String = ssid
    fun getWifiIp(): String = wifiIp

    /**
     * Any exception while filling the object is printed and swallowed, so the result holds only
     * the keys added before the failure. Keys are written exactly as shown, including the
     * upper-case "SSID".
     */
    fun toJson(): JSONObject {
        val action = JSONObject()

        try {
            action.apply {
                put("battery_voltage", batteryVoltage)
                put("cell_ip", cellIp)
                // dnsAddresses is wrapped in a JSONArray so it serializes as an array, in dns1,
                // dns2 order.
                put("dns_address",  JSONArray(dnsAddresses))
                put("gateway_address", gatewayAddress)
                put("SSID", ssid)
                put("proxy_info", proxyInfo.toJson())
                put("radio_type", radioType)
                put("wifi_ip", wifiIp)
                put("cpu", cpuInfo.toJson())
                put("light_sensor", lightSensor)
                put("proximity_sensor", proximitySensor)
                put("network_roaming", networkRoaming)
            }

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        return action
    }
}
