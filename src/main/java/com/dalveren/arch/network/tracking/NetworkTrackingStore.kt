package com.dalveren.arch.network.tracking

/**
 * Remote settings that the TCP trackers read: how many connections in a hundred are timed and
 * reported, and the seconds between two keep-alive pings (zero or less: no ping).
 */
interface NetworkTrackingStore {
    val tcpConnectionErrorTrackingSampleRate: Int
    val tcpPingIntervalTimeInSeconds: Long
}
