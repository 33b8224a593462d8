package com.obdenix.music.poster

/**
 * Declares no members, so it serves only as a type.
 */
internal interface PosterDatabaseEntryPoint
