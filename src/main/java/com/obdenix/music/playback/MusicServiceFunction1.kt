/*
 * Maps one value to another by a byte id. Each id casts its argument to a fixed type and returns a
 * field or a derived value, or configures a JsonBuilder in place and returns Unit. The secondary
 * constructor ignores its ListenTogetherManager and fixes the id at 11.
 */
package com.obdenix.music.playback

import androidx.media3.exoplayer.offline.Download
import coil3.util.toMediaItem
import com.obdenix.innertube.models.Artist
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.listentogether.proto.Listentogether
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.models.PersistPlayerState
import com.obdenix.music.models.PersistQueue
import com.obdenix.music.playback.queues.PersistQueueCursor
import com.obdenix.music.utils.ArtistNameAliases
import kotlinx.serialization.json.JsonBuilder

internal class MusicServiceFunction1(
    private val classId: Byte
) : (Any?) -> Any? {
    @Suppress("UNUSED_PARAMETER")
    constructor(manager: ListenTogetherManager) : this(11)

    override fun invoke(p1: Any?): Any? {
        return when (classId.toInt()) {
            // A null argument yields null here rather than throwing.
            0 -> (p1 as MediaMetadata?)?.id
            // Ids 1, 8 and 13 set different options. Id 1 also turns off explicitNulls. Id 13 only
            // ignores unknown keys.
            1 -> { (p1 as JsonBuilder).run { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }; Unit }
            2 -> (p1 as Artist).name
            // Ids 3 and 5 return an empty string when the artist id is null.
            3 -> (p1 as Artist).id ?: ""
            4 -> (p1 as Artist).name
            5 -> (p1 as Artist).id ?: ""
            6, 7 -> (p1 as MediaMetadata.Artist).name
            8 -> { (p1 as JsonBuilder).run { ignoreUnknownKeys = true; encodeDefaults = true }; Unit }
            9, 10 -> (p1 as MediaMetadata.Artist).name
            11 -> ListenTogetherManager.toMediaMetadata(p1 as Listentogether.TrackInfo).toMediaItem()
            12 -> (p1 as Listentogether.TrackInfo).id
            13 -> { (p1 as JsonBuilder).ignoreUnknownKeys = true; Unit }
            14 -> (p1 as MediaMetadata.Artist).name
            // These ids pass the id and name through ArtistNameAliases.resolve, unlike ids 24 and
            // 25, which return the raw name.
            15, 16, 17 -> { val entity = p1 as ArtistEntity; ArtistNameAliases.resolve(entity.id, entity.name) }
            // Id 18 is true only when the entry's Download is in STATE_COMPLETED. Id 19 returns
            // the entry's key as a String.
            18 -> ((p1 as Map.Entry<*, *>).value as Download).state == Download.STATE_COMPLETED
            19 -> (p1 as Map.Entry<*, *>).key as String
            20, 21, 22, 23 -> { val artist = p1 as Artist; ArtistNameAliases.resolve(artist.id, artist.name) }
            24, 25 -> (p1 as ArtistEntity).name
            // From here only casts are done, and the else branch covers every id above 28. A
            // differently typed argument throws ClassCastException.
            26, 27 -> p1 as PersistQueue
            28 -> p1 as PersistPlayerState
            else -> p1 as PersistQueueCursor
        }
    }
}
