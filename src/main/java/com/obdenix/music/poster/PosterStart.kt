/*
 * Starts the library load by delegating to loadLibrary.
 */
package com.obdenix.music.poster

suspend fun PosterViewModel.startLibraryLoad() { loadLibrary() }
