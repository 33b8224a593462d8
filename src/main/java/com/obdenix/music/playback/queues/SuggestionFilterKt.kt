/*
 * Reports whether a queue's loaded pages count as suggestions: YouTube queues only when isRadio()
 * holds, three other queue types always, all others never.
 */
package com.obdenix.music.playback.queues

import com.obdenix.music.version.AudioFirstQueue

val Queue.pagesAreSuggestions: Boolean
    get() = when {
        this is YouTubeQueue               -> isRadio()
        this is LocalAlbumRadio            -> true
        this is YouTubeAlbumRadio          -> true
        this is AudioFirstQueue            -> true
        else                               -> false
}
