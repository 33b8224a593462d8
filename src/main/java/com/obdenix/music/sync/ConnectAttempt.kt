package com.obdenix.music.sync

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** One blocking TCP connect; [SyncMerger.connectFirst] races them. */
typealias ConnectAttempt = () -> Socket

/** One attempt per host of the invite, each failing with [SyncErrorKind.CONNECT_FAILED]. */
fun connectAttempts(invite: SyncInvite): List<ConnectAttempt> = invite.hosts.map { host ->
    {
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(host as String, invite.port), 5_000)
            socket
        } catch (e: IOException) {
            runCatching { socket.close() }
            throw SyncException(SyncErrorKind.CONNECT_FAILED, "Could not reach $host:${invite.port}", e)
        }
    }
}
