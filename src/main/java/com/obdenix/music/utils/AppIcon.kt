package com.obdenix.music.utils

/**
 * The launcher icon choices of the app-icon dialog, shown in rows of four; the choice is stored
 * by [name] under AppIconKey and read back through [DownloadExporter.fromName].
 */
enum class AppIcon {
    DEFAULT,
    DARK,
    LIGHT,
    MONO,
    RED,
    ORANGE,
    GREEN,
    BLUE,
    PURPLE,
    PINK,
}
