package com.obdenix.music.sync

import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder

/**
 * Reads a pairing invite as the PC shows it (QR code or pasted text):
 * `auralys://sync?v=1&h=192.168.1.20,10.0.0.5&p=47800&c=AB12CD34&n=Office%20PC` — protocol
 * version, candidate hosts, port, the 8-character pairing code (the key) and the PC's name.
 * A malformed invite throws [SyncException] with [SyncErrorKind.BAD_CODE], another version
 * [SyncErrorKind.VERSION].
 */
fun parse(uri: String): SyncInvite {
    val u = try {
        URI(uri.trim())
    } catch (e: URISyntaxException) {
        throw SyncException(SyncErrorKind.BAD_CODE, "Not an invite", e)
    }
    if (u.scheme != "auralys" || u.host != "sync") throw SyncException(SyncErrorKind.BAD_CODE, "Not an invite")
    val query = u.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
        k to v
    }
    val version = query["v"]?.toIntOrNull() ?: throw SyncException(SyncErrorKind.BAD_CODE, "Invite without version")
    if (version != 1) throw SyncException(SyncErrorKind.VERSION, "Invite is v$version")
    val hosts = query["h"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
    val port = query["p"]?.toIntOrNull()?.takeIf { it in 1..65535 }
    val code = query["c"].orEmpty().uppercase().filter { it.isLetterOrDigit() }
    if (hosts.isEmpty() || port == null || code.length != 8) {
        throw SyncException(SyncErrorKind.BAD_CODE, "Incomplete invite")
    }
    return SyncInvite(version, hosts, port, code.toByteArray(Charsets.US_ASCII), query["n"].orEmpty().ifBlank { "PC" })
}
