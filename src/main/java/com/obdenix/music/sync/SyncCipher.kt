package com.obdenix.music.sync

import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Seals and opens the phone's frames with AES-256-GCM. The AES key is SHA-256 of
 * [SyncProtocol.AAD_PREFIX] followed by the pairing key; the given key array is zeroed once the
 * AES key is made. A sealed frame is a random 12-byte nonce followed by ciphertext and the 16-byte
 * tag. The associated data is the prefix, the direction ('P' phone to PC, 'D' PC to phone) and the
 * frame's 8-byte sequence number in that direction, so a frame cannot be replayed, reordered or
 * reflected.
 */
class SyncCipher(key: ByteArray) {
    private val aesKey = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").run {
            update(SyncProtocol.AAD_PREFIX)
            digest(key)
        },
        "AES",
    )
    private val random = SecureRandom()
    private var sent = 0L
    private var received = 0L

    init {
        key.fill(0)
    }

    fun seal(plain: ByteArray): ByteArray {
        val nonce = ByteArray(NONCE).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(TAG_BITS, nonce))
        cipher.updateAAD(aad('P'.code.toByte(), sent++))
        return nonce + cipher.doFinal(plain)
    }

    /** Throws [SyncAuthException] when the frame was not sealed with the same key, in order. */
    fun open(frame: ByteArray): ByteArray {
        if (frame.size < NONCE + TAG_BITS / 8) throw SyncAuthException("Frame too short", null)
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, aesKey, GCMParameterSpec(TAG_BITS, frame, 0, NONCE))
            cipher.updateAAD(aad('D'.code.toByte(), received))
            cipher.doFinal(frame, NONCE, frame.size - NONCE).also { received++ }
        } catch (e: GeneralSecurityException) {
            throw SyncAuthException("Frame failed authentication", e)
        }
    }

    private fun aad(direction: Byte, seq: Long): ByteArray =
        ByteBuffer.allocate(SyncProtocol.AAD_PREFIX.size + 9)
            .put(SyncProtocol.AAD_PREFIX).put(direction).putLong(seq).array()

    private companion object {
        const val NONCE = 12
        const val TAG_BITS = 128
    }
}
