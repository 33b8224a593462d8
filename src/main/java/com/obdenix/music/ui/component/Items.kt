package com.obdenix.music.ui.component

/** The cx_* twin of a drawable id, or null when it has none. */
fun iosTwinFor(id: Int): Number? = IosIconTable.twins[id]
