package com.obdenix.music.lyrics

/** How [LyricsHelper.automatic] ended. */
enum class AutoResult { APPLIED, NOTHING_FOUND, NO_CONNECTION }

/** How [LyricsHelper.choose] ended; OTHER_VERSION: the source only has lyrics of another recording. */
enum class PickResult { APPLIED, OTHER_VERSION, NOT_FOUND, NO_CONNECTION }
