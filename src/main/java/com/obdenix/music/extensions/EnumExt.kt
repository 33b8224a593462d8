package com.obdenix.music.extensions

/** The enum constant named by this string, or [defaultValue] when it is null or names none. */
inline fun <reified T : Enum<T>> String?.toEnum(defaultValue: T): T =
    if (this == null) defaultValue
    else enumValues<T>().firstOrNull { it.name == this } ?: defaultValue
