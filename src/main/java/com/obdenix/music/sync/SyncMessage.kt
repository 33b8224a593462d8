package com.obdenix.music.sync

/** A message the PC sends to the phone, decoded from one authenticated frame. */
sealed interface SyncMessage {
    /** The PC accepted the hello; [v] is its protocol version, [device] its name. */
    data class HelloOk(val v: Int, val device: String) : SyncMessage

    /** The PC refused; [code] is machine-readable ("version", ...). */
    data class Error(val code: String, val message: String) : SyncMessage

    /** The PC's library. */
    data class SnapshotMsg(val data: Snapshot) : SyncMessage

    /** The user on the PC declined this phone's data. */
    data object Declined : SyncMessage
}
