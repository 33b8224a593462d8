/*
 * Drives one phone-side sync over a socket: it connects through the first attempt that works, does
 * a handshake, sends the local snapshot, waits for the PC to send its snapshot or decline, then
 * backs up, merges locally and acknowledges. Progress goes through onStep before each phase, and
 * each failure reaches the caller as a SyncException whose kind the UI can describe. Blocking
 * transport calls run through io on the IO dispatcher, while the store, backup and merge calls run
 * in the caller's context. The socket field is set once a connection exists so that run's finally
 * block can close it.
 */
package com.obdenix.music.sync

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one accepted invite end-to-end over a single socket:
 * [run] returns one [SyncOutcome] or throws a [SyncException].
 *
 * When [run] finishes, the raw key is zeroed and the socket is closed.
 */
class SyncSession(
    private val engine: SyncEngine,
    private val makeBackup: suspend () -> File,
    /** Connection attempts to try for an invite. */
    private val attemptsFor: (SyncInvite) -> List<ConnectAttempt>,
    private val deviceName: String,
    private val onStep: (SyncStep) -> Unit,
) {

    @Volatile internal var socket: Socket? = null

    /**
     * The finally runs on success, on a thrown SyncException and on coroutine cancellation alike,
     * so the key is cleared in every case.
     */
    suspend fun run(invite: SyncInvite): SyncOutcome = try {
        runInternal(invite)
    } finally {
        invite.key.fill(0)
        try { socket?.close() } catch (_: Throwable) { /* already closed */ }
    }

    private suspend fun runInternal(invite: SyncInvite): SyncOutcome {
        onStep(SyncStep.CONNECTING)
        val sock = SyncMerger.connectFirst(attemptsFor(invite))
        socket = sock
        sock.tcpNoDelay = true
        sock.soTimeout = 60_000

        // This local engine is the transport and shadows the engine field; the code below reaches
        // the field as this.engine. The cipher gets a copy of the key, so clearing invite.key in
        // run leaves the cipher's own array untouched. Streams that are already buffered are
        // reused, and other streams are wrapped with an 8192-byte buffer.
        val engine = SyncTransport(
            sock.getInputStream().let { (it as? BufferedInputStream) ?: BufferedInputStream(it, 8192) },
            sock.getOutputStream().let { (it as? BufferedOutputStream) ?: BufferedOutputStream(it, 8192) },
            SyncCipher(invite.key.copyOf()),
        )

        onStep(SyncStep.HANDSHAKE)
        io { engine.performHandshake(deviceName) }

        val sent = io { engine.receive() }
        // Only HelloOk with v equal to 1 goes on. A PC Error with code "version" maps to VERSION,
        // any other code maps to PC_ERROR, and any other message type maps to PROTOCOL.
        val pcName = when (sent) {
            is SyncMessage.HelloOk -> {
                if (sent.v != 1) {
                    throw SyncException(SyncErrorKind.VERSION, "PC speaks v${sent.v}")
                }
                // A blank device name falls back to the PC name carried in the invite.
                val name = sent.device.ifBlank { invite.pcName }
                onStep(SyncStep.READING)
                // Store failures are wrapped here as LOCAL, because these calls do not go through
                // io.
                val phone = try {
                    val sidMap = this.engine.state.loadSidMap()
                    val now = this.engine.now()
                    this.engine.store.exportSnapshot(now, sidMap)
                } catch (e: Exception) {
                    throw SyncException(SyncErrorKind.LOCAL, "Could not read the phone data", e)
                }
                onStep(SyncStep.SENDING)
                io { engine.sendSnapshot(phone) }
                name
            }
            is SyncMessage.Error ->
                throw SyncException(
                    if (sent.code == "version") SyncErrorKind.VERSION else SyncErrorKind.PC_ERROR,
                    sent.message,
                )
            else -> throw SyncException(SyncErrorKind.PROTOCOL, "Expected hello_ok")
        }

        onStep(SyncStep.WAITING_PC)
        // 300_000 ms is five minutes against the usual 60 seconds; the limit is set back right
        // after a reply arrives, so later reads use the short limit again.
        sock.soTimeout = 300_000  // longer wait while the PC side decides
        val reply = io { engine.receive() }
        sock.soTimeout = 60_000
        val merged = when (reply) {
            is SyncMessage.SnapshotMsg -> {
                val pc = reply.data
                if (pc.v != 1) {
                    throw SyncException(SyncErrorKind.VERSION, "Snapshot is v${pc.v}")
                }
                pc
            }
            is SyncMessage.Declined -> return SyncOutcome(pcName, null, true, null)
            is SyncMessage.Error ->
                throw SyncException(
                    if (reply.code == "version") SyncErrorKind.VERSION else SyncErrorKind.PC_ERROR,
                    reply.message,
                )
            else -> throw SyncException(SyncErrorKind.PROTOCOL, "Expected snapshot or declined")
        }

        onStep(SyncStep.BACKUP)
        val backup = try {
            makeBackup()
        } catch (e: Exception) {
            throw SyncException(SyncErrorKind.LOCAL, "Could not make the safety backup", e)
        }

        onStep(SyncStep.APPLYING)
        val counts = try {
            this.engine.merge(merged)
        } catch (e: Exception) {
            throw SyncException(SyncErrorKind.LOCAL, "Could not apply the merge", e)
        }

        // Best-effort acknowledgement — the merge already happened locally.
        onStep(SyncStep.FINISHING)
        // io turns any failure from finishMerge into a SyncException, and that exception is
        // swallowed here, so the outcome still reports the counts and the backup.
        try {
            io { engine.finishMerge(counts) }
        } catch (_: SyncException) {
            // PC never got the ack; nothing to undo.
        }
        return SyncOutcome(pcName, counts, false, backup)
    }

    companion object {
        /**
         * Runs [block] on the IO dispatcher and maps transport failures to
         * [SyncException]s. [SyncException]s pass through untouched; timeouts,
         * authentication failures, EOF, socket errors and other I/O errors map
         * to error kinds the UI can describe.
         */
        private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) {
            // The catch order matters: SyncException comes first so errors that are already mapped
            // are not wrapped again, and SocketTimeoutException, EOFException and SocketException
            // are all IOException subclasses, so they must come before the final clause or they
            // would be reported as NETWORK.
            try {
                block()
            } catch (e: SyncException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw SyncException(SyncErrorKind.TIMEOUT, "No answer in time", e)
            } catch (e: SyncAuthException) {
                // Authentication failed: the sign-off code did not match.
                throw SyncException(SyncErrorKind.BAD_CODE, "Code did not match", e)
            } catch (e: EOFException) {
                throw SyncException(SyncErrorKind.CLOSED_BY_PC, "The PC closed the connection", e)
            } catch (e: SocketException) {
                throw SyncException(SyncErrorKind.CLOSED_BY_PC, "The connection was closed", e)
            } catch (e: IOException) {
                throw SyncException(SyncErrorKind.NETWORK, "Network error", e)
            }
        }
    }
}
