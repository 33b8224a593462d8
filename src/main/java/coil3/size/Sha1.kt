package coil3.size

import java.security.MessageDigest

/** Lower-case hex SHA-1 of the UTF-8 bytes of [text]. */
fun sha1(text: String): String =
    MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
