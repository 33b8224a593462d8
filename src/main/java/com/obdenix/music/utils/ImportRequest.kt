package com.obdenix.music.utils

import java.time.LocalDate

// Inputs of one import run: the mode plus its day bounds and removed entries.
data class ImportRequest(
    val mode: ImportMode,
    val stopBelowDay: LocalDate?,
    val floorDay: LocalDate?,
    val removed: LinkedHashMap<DaySong, Int>,
)
