package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.PodcastEntity

// Updates the podcast (classId 0) or inserts it and returns the new row id (any other classId).
public class PodcastEntityInvoker(
  public val dao: DatabaseDao_Impl,
  public val entity: PodcastEntity,
  public val classId: Byte,
) : Function1<SQLiteConnection, Any?> {
  public override fun invoke(connection: SQLiteConnection): Any? = when(classId.toInt()) {
    0 -> {
        dao.__updateAdapterOfPodcastEntity.handle(connection, entity)
        // Unit gives the update branch a value like the insert branch, which returns the new row
        // id.
        Unit
    }
    else -> dao.__insertAdapterOfPodcastEntity.insertAndReturnId(connection, entity)
  }
}
