/*
 * Runs poster library removal and loading on the IO dispatcher, suspending the caller until done.
 */
package com.obdenix.music.poster

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PosterViewModel.removeFromLibrary(key: String) {
    // Returns Unit, so any result of remove is discarded.
    withContext(Dispatchers.IO) { library.remove(key) }
}

internal suspend fun PosterViewModel.loadFromLibrary(key: String) =
    withContext(Dispatchers.IO) { library.load(key) }
