package com.dalveren.app.network.request.extended.clientstats

import com.squareup.wire.Message
import com.squareup.wire.ProtoField

/**
 * The device, app and network facts sent with CMD_CLIENT_STATS (a Wire message: fields by tag,
 * read and written through the nested Builder). The request id and the client id the server gave
 * earlier are set by [ClientStatsRequest] through [Builder]; the rest by the caller.
 */
class ClientStats(    @JvmField @ProtoField(tag = 1, type = Message.Datatype.STRING) val requestid: String? = null,
    @JvmField @ProtoField(tag = 2, type = Message.Datatype.STRING) val sessionClientId: String? = null,
    @JvmField @ProtoField(tag = 3, type = Message.Datatype.STRING) val deviceId: String? = null,
    @JvmField @ProtoField(tag = 4, type = Message.Datatype.STRING) val uid: String? = null,
    @JvmField @ProtoField(tag = 5, type = Message.Datatype.INT32) val clientId: Int? = null,
    @JvmField @ProtoField(tag = 6, type = Message.Datatype.STRING) val deviceUuid: String? = null,
    @JvmField @ProtoField(tag = 7, type = Message.Datatype.STRING) val deviceInfoValue: String? = null,
    @JvmField @ProtoField(tag = 8, type = Message.Datatype.BOOL) val trackingEnabled: Boolean? = null,
    @JvmField @ProtoField(tag = 9, type = Message.Datatype.STRING) val fingerprint: String? = null,
    @JvmField @ProtoField(tag = 10, type = Message.Datatype.BOOL) val fingerprintTampered: Boolean? = null,
    @JvmField @ProtoField(tag = 11, type = Message.Datatype.STRING) val tamperedFingerprint: String? = null,
    @JvmField @ProtoField(tag = 12, type = Message.Datatype.FLOAT) val rpcLongitude: Float? = null,
    @JvmField @ProtoField(tag = 13, type = Message.Datatype.FLOAT) val rpcLatitude: Float? = null,
    @JvmField @ProtoField(tag = 14, type = Message.Datatype.INT32) val rpcLocationStatus: Int? = null,
    @JvmField @ProtoField(tag = 15, type = Message.Datatype.INT32) val trackingPlatformType: Int? = null,
    @JvmField @ProtoField(tag = 16, type = Message.Datatype.STRING) val deviceModelId: String? = null,
    @JvmField @ProtoField(tag = 17, type = Message.Datatype.STRING) val systemVersion: String? = null,
    @JvmField @ProtoField(tag = 18, type = Message.Datatype.STRING) val buildVersion: String? = null,
    @JvmField @ProtoField(tag = 19, type = Message.Datatype.STRING) val appVersion: String? = null,
    @JvmField @ProtoField(tag = 20, type = Message.Datatype.STRING) val connectionIpv4Address: String? = null,
    @JvmField @ProtoField(tag = 21, type = Message.Datatype.STRING) val connectionIpv6Address: String? = null,
    @JvmField @ProtoField(tag = 22, type = Message.Datatype.STRING) val networkFlag: String? = null,
    @JvmField @ProtoField(tag = 23, type = Message.Datatype.STRING) val networkName: String? = null,
    @JvmField @ProtoField(tag = 24, type = Message.Datatype.INT32) val appId: Int? = null,
    @JvmField @ProtoField(tag = 25, type = Message.Datatype.STRING) val channelId: String? = null,
    @JvmField @ProtoField(tag = 26, type = Message.Datatype.STRING) val blackBox: String? = null,
    @JvmField @ProtoField(tag = 27, type = Message.Datatype.STRING) val package_name: String? = null,
    @JvmField @ProtoField(tag = 28, type = Message.Datatype.BOOL) val isVpn: Boolean? = null,
    @JvmField @ProtoField(tag = 29, type = Message.Datatype.STRING) val network_operator: String? = null,
    @JvmField @ProtoField(tag = 30, type = Message.Datatype.STRING) val tong_dun_fp: String? = null) : Message() {

    private constructor(builder: Builder) : this(builder.requestid, builder.sessionClientId, builder.deviceId, builder.uid, builder.clientId, builder.deviceUuid, builder.deviceInfoValue, builder.trackingEnabled, builder.fingerprint, builder.fingerprintTampered, builder.tamperedFingerprint, builder.rpcLongitude, builder.rpcLatitude, builder.rpcLocationStatus, builder.trackingPlatformType, builder.deviceModelId, builder.systemVersion, builder.buildVersion, builder.appVersion, builder.connectionIpv4Address, builder.connectionIpv6Address, builder.networkFlag, builder.networkName, builder.appId, builder.channelId, builder.blackBox, builder.package_name, builder.isVpn, builder.network_operator, builder.tong_dun_fp) {
        setBuilder(builder)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ClientStats) return false
        return FIELDS.all { equals(it(this), it(other)) }
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = FIELDS.fold(0) { acc, f -> acc * 37 + (f(this)?.hashCode() ?: 0) }
            hashCode = result
        }
        return result
    }

    class Builder() : Message.Builder<ClientStats>() {
        @JvmField var requestid: String? = null
        @JvmField var sessionClientId: String? = null
        @JvmField var deviceId: String? = null
        @JvmField var uid: String? = null
        @JvmField var clientId: Int? = null
        @JvmField var deviceUuid: String? = null
        @JvmField var deviceInfoValue: String? = null
        @JvmField var trackingEnabled: Boolean? = null
        @JvmField var fingerprint: String? = null
        @JvmField var fingerprintTampered: Boolean? = null
        @JvmField var tamperedFingerprint: String? = null
        @JvmField var rpcLongitude: Float? = null
        @JvmField var rpcLatitude: Float? = null
        @JvmField var rpcLocationStatus: Int? = null
        @JvmField var trackingPlatformType: Int? = null
        @JvmField var deviceModelId: String? = null
        @JvmField var systemVersion: String? = null
        @JvmField var buildVersion: String? = null
        @JvmField var appVersion: String? = null
        @JvmField var connectionIpv4Address: String? = null
        @JvmField var connectionIpv6Address: String? = null
        @JvmField var networkFlag: String? = null
        @JvmField var networkName: String? = null
        @JvmField var appId: Int? = null
        @JvmField var channelId: String? = null
        @JvmField var blackBox: String? = null
        @JvmField var package_name: String? = null
        @JvmField var isVpn: Boolean? = null
        @JvmField var network_operator: String? = null
        @JvmField var tong_dun_fp: String? = null

        constructor(message: ClientStats?) : this() {
            if (message == null) return
            requestid = message.requestid
            sessionClientId = message.sessionClientId
            deviceId = message.deviceId
            uid = message.uid
            clientId = message.clientId
            deviceUuid = message.deviceUuid
            deviceInfoValue = message.deviceInfoValue
            trackingEnabled = message.trackingEnabled
            fingerprint = message.fingerprint
            fingerprintTampered = message.fingerprintTampered
            tamperedFingerprint = message.tamperedFingerprint
            rpcLongitude = message.rpcLongitude
            rpcLatitude = message.rpcLatitude
            rpcLocationStatus = message.rpcLocationStatus
            trackingPlatformType = message.trackingPlatformType
            deviceModelId = message.deviceModelId
            systemVersion = message.systemVersion
            buildVersion = message.buildVersion
            appVersion = message.appVersion
            connectionIpv4Address = message.connectionIpv4Address
            connectionIpv6Address = message.connectionIpv6Address
            networkFlag = message.networkFlag
            networkName = message.networkName
            appId = message.appId
            channelId = message.channelId
            blackBox = message.blackBox
            package_name = message.package_name
            isVpn = message.isVpn
            network_operator = message.network_operator
            tong_dun_fp = message.tong_dun_fp
        }

        fun requestid(requestid: String?): Builder { this.requestid = requestid; return this }
        fun sessionClientId(sessionClientId: String?): Builder { this.sessionClientId = sessionClientId; return this }
        fun deviceId(deviceId: String?): Builder { this.deviceId = deviceId; return this }
        fun uid(uid: String?): Builder { this.uid = uid; return this }
        fun clientId(clientId: Int?): Builder { this.clientId = clientId; return this }
        fun deviceUuid(deviceUuid: String?): Builder { this.deviceUuid = deviceUuid; return this }
        fun deviceInfoValue(deviceInfoValue: String?): Builder { this.deviceInfoValue = deviceInfoValue; return this }
        fun trackingEnabled(trackingEnabled: Boolean?): Builder { this.trackingEnabled = trackingEnabled; return this }
        fun fingerprint(fingerprint: String?): Builder { this.fingerprint = fingerprint; return this }
        fun fingerprintTampered(fingerprintTampered: Boolean?): Builder { this.fingerprintTampered = fingerprintTampered; return this }
        fun tamperedFingerprint(tamperedFingerprint: String?): Builder { this.tamperedFingerprint = tamperedFingerprint; return this }
        fun rpcLongitude(rpcLongitude: Float?): Builder { this.rpcLongitude = rpcLongitude; return this }
        fun rpcLatitude(rpcLatitude: Float?): Builder { this.rpcLatitude = rpcLatitude; return this }
        fun rpcLocationStatus(rpcLocationStatus: Int?): Builder { this.rpcLocationStatus = rpcLocationStatus; return this }
        fun trackingPlatformType(trackingPlatformType: Int?): Builder { this.trackingPlatformType = trackingPlatformType; return this }
        fun deviceModelId(deviceModelId: String?): Builder { this.deviceModelId = deviceModelId; return this }
        fun systemVersion(systemVersion: String?): Builder { this.systemVersion = systemVersion; return this }
        fun buildVersion(buildVersion: String?): Builder { this.buildVersion = buildVersion; return this }
        fun appVersion(appVersion: String?): Builder { this.appVersion = appVersion; return this }
        fun connectionIpv4Address(connectionIpv4Address: String?): Builder { this.connectionIpv4Address = connectionIpv4Address; return this }
        fun connectionIpv6Address(connectionIpv6Address: String?): Builder { this.connectionIpv6Address = connectionIpv6Address; return this }
        fun networkFlag(networkFlag: String?): Builder { this.networkFlag = networkFlag; return this }
        fun networkName(networkName: String?): Builder { this.networkName = networkName; return this }
        fun appId(appId: Int?): Builder { this.appId = appId; return this }
        fun channelId(channelId: String?): Builder { this.channelId = channelId; return this }
        fun blackBox(blackBox: String?): Builder { this.blackBox = blackBox; return this }
        fun package_name(package_name: String?): Builder { this.package_name = package_name; return this }
        fun isVpn(isVpn: Boolean?): Builder { this.isVpn = isVpn; return this }
        fun network_operator(network_operator: String?): Builder { this.network_operator = network_operator; return this }
        fun tong_dun_fp(tong_dun_fp: String?): Builder { this.tong_dun_fp = tong_dun_fp; return this }

        override fun build(): ClientStats = ClientStats(this)
    }

    private companion object {
        private const val serialVersionUID = 0L

        private val FIELDS: List<(ClientStats) -> Any?> = listOf(
            { it.requestid },
            { it.sessionClientId },
            { it.deviceId },
            { it.uid },
            { it.clientId },
            { it.deviceUuid },
            { it.deviceInfoValue },
            { it.trackingEnabled },
            { it.fingerprint },
            { it.fingerprintTampered },
            { it.tamperedFingerprint },
            { it.rpcLongitude },
            { it.rpcLatitude },
            { it.rpcLocationStatus },
            { it.trackingPlatformType },
            { it.deviceModelId },
            { it.systemVersion },
            { it.buildVersion },
            { it.appVersion },
            { it.connectionIpv4Address },
            { it.connectionIpv6Address },
            { it.networkFlag },
            { it.networkName },
            { it.appId },
            { it.channelId },
            { it.blackBox },
            { it.package_name },
            { it.isVpn },
            { it.network_operator },
            { it.tong_dun_fp }
        )
    }
}
