package coil3.util

import java.security.SecureRandom

private val localIdRandom = SecureRandom()
private const val LOCAL_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

/** A new id for a row made on this device: [prefix] ("LA" for an artist) and ten random letters or digits. */
fun generateLocalId(prefix: String): String =
    prefix + String(CharArray(10) { LOCAL_ID_CHARS[localIdRandom.nextInt(LOCAL_ID_CHARS.length)] })
