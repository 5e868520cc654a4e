/*
 * Collects the callbacks, retry policy, packet reader and interceptor lists that drive a TCP
 * client, put together through a fluent Builder. The Builder wraps lambdas in small adapters.
 * Connection setup becomes a TcpResponseSource that makes a new TcpConnection on each getResponse
 * call. A stream-reading lambda becomes a TcpPacketHandler that holds the latest stream until a
 * packet is asked for. Options left unset fall back to a default connection, no-op listeners, a
 * retry policy that always aborts and no packet reader.
 */
package com.dalveren.shopeenetwork.common.tcp

import java.io.InputStream

class TcpConfig(
    val onNewTcpConnectionCallback: TcpResponseSource,
    val onConnectedListener: () -> Unit,
    val onDisconnectedListener: (TcpError) -> Unit,
    val shouldRetry: (TcpError) -> RetryDecision,
    val packetReader: TcpPacketHandler?,
    val interceptors: List<TcpRequestInterceptor>,
    val pushInterceptors: MutableList<TcpInterceptor>
) {
    /**
     * The builder's own interceptor lists are passed by reference, so adding to the Builder after
     * build also changes this config.
     */
    private constructor(builder: Builder) : this(
        builder.onNewTcpConnectionCallback,
        builder.onConnectedListener,
        builder.onDisconnectedListener,
        builder.shouldRetry,
        builder.packetReader,
        builder.interceptors,
        builder.pushInterceptors
    )

    override fun toString(): String {
        return "TcpConfig(onNewTcpConnectionCallback=$onNewTcpConnectionCallback, onConnectedListener=$onConnectedListener, onDisconnectedListener=$onDisconnectedListener, shouldRetry=$shouldRetry, packetReader=$packetReader, interceptors=$interceptors)"
    }

    class Builder {
        var onNewTcpConnectionCallback: TcpResponseSource = DefaultConnectionProvider()
            private set
        var onConnectedListener: () -> Unit = {}
            private set
        var onDisconnectedListener: (TcpError) -> Unit = {}
            private set
        /**
         * With no policy set, every error yields Abort, so nothing is retried.
         */
        var shouldRetry: (TcpError) -> RetryDecision = { RetryDecision.Abort }
            private set
        var packetReader: TcpPacketHandler? = null
            private set
        val interceptors = mutableListOf<TcpRequestInterceptor>()
        val pushInterceptors = mutableListOf<TcpInterceptor>()

        fun addInterceptor(interceptor: TcpRequestInterceptor): Builder {
            this.interceptors.add(interceptor)
            return this
        }

        fun addPushInterceptor(interceptor: TcpInterceptor): Builder {
            this.pushInterceptors.add(interceptor)
            return this
        }

        fun build(): TcpConfig {
            return TcpConfig(this)
        }

        fun setConnectedListener(listener: () -> Unit): Builder {
            this.onConnectedListener = listener
            return this
        }

        fun setDisconnectedListener(listener: (TcpError) -> Unit): Builder {
            this.onDisconnectedListener = listener
            return this
        }

        /**
         * Stores the configuration block rather than running it. Each getResponse call applies it
         * to a fresh TcpConnection.Builder, so every connection gets its own Socket unless the
         * block assigns a shared one.
         */
        fun setConnection(builder: (TcpConnection.Builder).() -> Unit): Builder {
            onNewTcpConnectionCallback = ConfiguredConnectionProvider(builder)
            return this
        }

        fun setPacketReader(reader: InputStream?.() -> Packet): Builder {
            packetReader = ReaderBackedPacketReader(reader)
            return this
        }

        private class ConfiguredConnectionProvider(private val configure: TcpConnection.Builder.() -> Unit) :
            TcpResponseSource {
            override fun getResponse(): TcpConnection {
                val builder = TcpConnection.Builder()
                configure.invoke(builder)
                return builder.build()
            }
        }

        private class DefaultConnectionProvider : TcpResponseSource {
            override fun getResponse(): TcpConnection {
                return TcpConnection.Builder().build()
            }
        }

        // Keeps the last stream handed over and lets the reader build a packet from it
        private class ReaderBackedPacketReader(private val reader: InputStream?.() -> Packet) :
            TcpPacketHandler {
            /**
             * Stays null until handleStream is called, and getPacket then hands null to the
             * reader, which is why the reader accepts InputStream?.
             */
            var stream: InputStream? = null
                private set

            override fun handleStream(stream: InputStream?) {
                this.stream = stream;
            }

            /**
             * Does not clear the stream, so repeated calls read again from the same stream.
             */
            override fun getPacket(): Packet {
                return reader(stream)
            }

        }

        fun setShouldRetry(listener: (TcpError) -> RetryDecision): Builder {
            shouldRetry = listener
            return this
        }
    }
}
