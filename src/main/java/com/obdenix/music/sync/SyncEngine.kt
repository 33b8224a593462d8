package com.obdenix.music.sync

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The phone side of a sync over [store]: plans the merge of the PC's snapshot, applies it and
 * remembers the playlist sids in [state].
 */
class SyncEngine(
    val store: SyncStore,
    val state: SyncStateStore,
    private val clock: () -> Long,
) {
    fun now(): Long = clock()

    /** Merges [pc] into the store and returns what was added. */
    suspend fun merge(pc: Snapshot): MergeSummary {
        val known = state.loadSidMap()
        val plan = SyncMerger.plan(pc, store.localState(), known.entries.associate { (local, sid) -> sid to local })
        store.apply(plan)
        val sids = LinkedHashMap(known)
        for ((sid, local) in plan.sidMap) sids[local] = sid
        state.saveSidMap(sids)
        return plan.summary
    }

    companion object {
        @JvmStatic
        fun stringOrNull(cursor: Cursor, index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)

        @JvmStatic
        fun longOrNull(cursor: Cursor, index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)

        /** Runs [sql] and maps every row. */
        @JvmStatic
        fun <T> rows(db: SupportSQLiteDatabase, sql: String, map: (Cursor) -> T): List<T> =
            db.query(sql).use { c -> buildList { while (c.moveToNext()) add(map(c)) } }
    }
}
