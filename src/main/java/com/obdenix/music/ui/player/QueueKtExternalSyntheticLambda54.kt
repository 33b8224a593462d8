/*
 * Maps one artist record to the result of ArtistNameAliases.resolve for its id and name, with
 * classId choosing the type p1 is cast to. Every branch makes the same call and differs only in
 * the cast, so a p1 of another type throws ClassCastException.
 */
package com.obdenix.music.ui.player

import com.obdenix.innertube.models.Artist
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.utils.ArtistNameAliases

/**
 * aliases is captured once at construction and shared by every call.
 */
class QueueKtExternalSyntheticLambda54(
    val aliases: Map<String, String>,
    val classId: Byte,
) : Function1<Any?, Any?> {

    /**
     * Each call returns resolve's result directly; nothing is cached, so the same artist is
     * resolved again on every invocation.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Branches 0 and 7 accept MediaMetadata.Artist.
                val artist = p1 as MediaMetadata.Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            1 -> {
                // Branches 1 to 4, 8 to 10 and 12 accept the innertube Artist model.
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            2 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            3 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            4 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            5 -> {
                // Branches 5, 6 and 11, and the else branch, accept ArtistEntity.
                val entity = p1 as ArtistEntity
                return ArtistNameAliases.resolve(entity.id, entity.name, aliases)
            }
            6 -> {
                val entity = p1 as ArtistEntity
                return ArtistNameAliases.resolve(entity.id, entity.name, aliases)
            }
            7 -> {
                val artist = p1 as MediaMetadata.Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            8 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            9 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            10 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            11 -> {
                val entity = p1 as ArtistEntity
                return ArtistNameAliases.resolve(entity.id, entity.name, aliases)
            }
            12 -> {
                val artist = p1 as Artist
                return ArtistNameAliases.resolve(artist.id, artist.name, aliases)
            }
            else -> {
                // The else branch also catches negative classId values, since Byte is signed; e.g.
                // -1 lands here.
                val entity = p1 as ArtistEntity
                return ArtistNameAliases.resolve(entity.id, entity.name, aliases)
            }
        }
    }
}
