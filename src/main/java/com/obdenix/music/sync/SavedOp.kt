package com.obdenix.music.sync

/**
 * A saved item together with the id of its existing local row, if any. [existingLocalId] may
 * differ from [SyncSaved.id].
 */
data class SavedOp(val saved: SyncSaved, val existingLocalId: String?)
