/*
 * Gives BulatIconTable a set of protected icon members, each returning an ImageVector. Some hand
 * back a vector drawn in BulatIcons. The rest go through glyph(name), which builds a placeholder
 * whose name differs per icon but whose drawing is the same rounded square. The members are
 * getters, and functions that take a variant flag or a Mask, so each read builds a new placeholder
 * rather than caching one.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The Bulat vectors that BulatIconTable names, as members it inherits. Those BulatIcons draws are
 * taken from it; the rest are placeholders of one solid shape, named after the icon, until their
 * art is drawn.
 */
internal abstract class BulatGlyphs {
    /**
     * Only add and lock take a Mask. lock puts the constant's name into the vector name, while add
     * treats Filled alone as different.
     */
    enum class Mask { Bordered, Filled, Open }

    /**
     * Builds a 24dp square vector on a 24-unit viewport, named "Bulat." plus name. The body is one
     * filled BulatIcons.line call with the same roundedRect arguments for every name, so only the
     * name tells placeholders apart.
     */
    protected fun glyph(name: String): ImageVector =
        ImageVector.Builder("Bulat.$name", 24.dp, 24.dp, 24f, 24f).apply {
            BulatIcons.line(this, filled = true) { with(BulatIcons) { roundedRect(5f, 5f, 14f, 14f, 4f) } }
        }.build()

    /**
     * A true variant adds ".On" to the name: glyph("Album", true) is named "Bulat.Album.On" but
     * draws the same shape as glyph("Album").
     */
    protected fun glyph(name: String, variant: Boolean): ImageVector = glyph(if (variant) "$name.On" else name)

    /**
     * Placeholder getters build a new vector on every read; the BulatIcons-backed ones return what
     * BulatIcons holds.
     */
    protected val Android: ImageVector get() = glyph("Android")
    protected val ArrowTopLeft: ImageVector get() = glyph("ArrowTopLeft")
    protected val Bluetooth: ImageVector get() = glyph("Bluetooth")
    protected val Cached: ImageVector get() = glyph("Cached")
    protected val CalendarRepeatDaily: ImageVector get() = glyph("CalendarRepeatDaily")
    protected val Cancel: ImageVector get() = glyph("Cancel")
    protected val CheckBox: ImageVector get() = glyph("CheckBox")
    protected val ChevronDown: ImageVector get() = glyph("ChevronDown")
    /**
     * Drawn art instead of a placeholder.
     */
    protected val ChevronRight: ImageVector get() = BulatIcons.ChevronRight
    protected val ChevronUp: ImageVector get() = glyph("ChevronUp")
    protected val ClearAll: ImageVector get() = glyph("ClearAll")
    protected val ContentCopy: ImageVector get() = glyph("ContentCopy")
    protected val Crop: ImageVector get() = glyph("Crop")
    protected val Delete: ImageVector get() = glyph("Delete")
    protected val DeleteHistory: ImageVector get() = glyph("DeleteHistory")
    protected val DiscoverTune: ImageVector get() = glyph("DiscoverTune")
    /**
     * Done maps to BulatIcons.Check, so the member name and the vector name differ.
     */
    protected val Done: ImageVector get() = BulatIcons.Check
    protected val DragHandle: ImageVector get() = glyph("DragHandle")
    protected val EditNote: ImageVector get() = glyph("EditNote")
    protected val Equalizer: ImageVector get() = glyph("Equalizer")
    protected val Explicit: ImageVector get() = glyph("Explicit")
    protected val Fullscreen: ImageVector get() = glyph("Fullscreen")
    protected val FullscreenExit: ImageVector get() = glyph("FullscreenExit")
    protected val GraphicEq: ImageVector get() = glyph("GraphicEq")
    /**
     * Group and group(variant) both return GroupOutline, whatever the variant.
     */
    protected val Group: ImageVector get() = BulatIcons.GroupOutline
    protected val GroupAdd: ImageVector get() = glyph("GroupAdd")
    protected val Key: ImageVector get() = glyph("Key")
    protected val Language: ImageVector get() = glyph("Language")
    protected val LibraryAdd: ImageVector get() = glyph("LibraryAdd")
    /**
     * LibraryMusic is the same outline vector that library(false) returns.
     */
    protected val LibraryMusic: ImageVector get() = BulatIcons.Library
    protected val Link: ImageVector get() = glyph("Link")
    protected val LocationOn: ImageVector get() = glyph("LocationOn")
    protected val Lock: ImageVector get() = glyph("Lock")
    protected val Login: ImageVector get() = glyph("Login")
    protected val Logout: ImageVector get() = glyph("Logout")
    protected val Lyrics: ImageVector get() = BulatIcons.Lyrics
    protected val ManageSearch: ImageVector get() = glyph("ManageSearch")
    protected val MediaBookmark: ImageVector get() = glyph("MediaBookmark")
    protected val MediaFeed: ImageVector get() = glyph("MediaFeed")
    protected val Mic: ImageVector get() = glyph("Mic")
    protected val MoreHoriz: ImageVector get() = glyph("MoreHoriz")
    protected val MoreVert: ImageVector get() = glyph("MoreVert")
    protected val MusicNote: ImageVector get() = BulatIcons.MusicNote
    protected val Pin: ImageVector get() = glyph("Pin")
    /**
     * PlaylistAdd reuses Plus, the same vector add returns for the Bordered and Open masks.
     */
    protected val PlaylistAdd: ImageVector get() = BulatIcons.Plus
    protected val PlaylistPlay: ImageVector get() = glyph("PlaylistPlay")
    protected val PushPin: ImageVector get() = glyph("PushPin")
    /**
     * QueueMusic maps to BulatIcons.Queue.
     */
    protected val QueueMusic: ImageVector get() = BulatIcons.Queue
    protected val RadioButton: ImageVector get() = glyph("RadioButton")
    protected val Remove: ImageVector get() = glyph("Remove")
    protected val Replay: ImageVector get() = glyph("Replay")
    protected val Restore: ImageVector get() = glyph("Restore")
    protected val Search: ImageVector get() = BulatIcons.Search
    protected val SearchOff: ImageVector get() = glyph("SearchOff")
    protected val Security: ImageVector get() = glyph("Security")
    protected val SelectAll: ImageVector get() = glyph("SelectAll")
    protected val Settings: ImageVector get() = glyph("Settings")
    protected val Share: ImageVector get() = glyph("Share")
    protected val SleepTimer: ImageVector get() = glyph("SleepTimer")
    protected val SlowMotionVideo: ImageVector get() = glyph("SlowMotionVideo")
    protected val Speed: ImageVector get() = glyph("Speed")
    protected val StatsDown: ImageVector get() = glyph("StatsDown")
    protected val StatsRise: ImageVector get() = glyph("StatsRise")
    protected val StatsUp: ImageVector get() = glyph("StatsUp")
    protected val StatusBar: ImageVector get() = glyph("StatusBar")
    protected val Storage: ImageVector get() = glyph("Storage")
    protected val Subscribe: ImageVector get() = glyph("Subscribe")
    protected val Subscribed: ImageVector get() = glyph("Subscribed")
    protected val Swipe: ImageVector get() = glyph("Swipe")
    protected val Sync: ImageVector get() = glyph("Sync")
    protected val Tab: ImageVector get() = glyph("Tab")
    protected val TimerClock: ImageVector get() = glyph("TimerClock")
    protected val Token: ImageVector get() = glyph("Token")
    protected val Tune: ImageVector get() = glyph("Tune")
    protected val Update: ImageVector get() = glyph("Update")
    protected val VolumeMuted: ImageVector get() = glyph("VolumeMuted")
    protected val Warning: ImageVector get() = glyph("Warning")
    protected val Whatshot: ImageVector get() = glyph("Whatshot")
    protected val WifiProxy: ImageVector get() = glyph("WifiProxy")
    /**
     * Lowercase names are passed through unchanged, so this vector is named "Bulat.fastForward".
     */
    protected val fastForward: ImageVector get() = glyph("fastForward")
    protected val moreTime: ImageVector get() = glyph("moreTime")
    protected val repeatOff: ImageVector get() = glyph("repeatOff")
    protected val repeatOn: ImageVector get() = glyph("repeatOn")

    /**
     * For the placeholder variant functions, the flag changes only the vector's name, not its
     * drawing.
     */
    protected fun Album(variant: Boolean): ImageVector = glyph("Album", variant)
    protected fun Hide(variant: Boolean): ImageVector = glyph("Hide", variant)
    protected fun artist(variant: Boolean): ImageVector = glyph("artist", variant)
    protected fun backup(variant: Boolean): ImageVector = glyph("backup", variant)
    protected fun cast(variant: Boolean): ImageVector = glyph("cast", variant)
    protected fun crown(variant: Boolean): ImageVector = glyph("crown", variant)
    /**
     * Ignores variant: both states get the same Download vector. explore, grid, group and list
     * behave the same way.
     */
    protected fun download(variant: Boolean): ImageVector = BulatIcons.Download
    protected fun equalizerForm(variant: Boolean): ImageVector = glyph("equalizerForm", variant)
    protected fun explore(variant: Boolean): ImageVector = BulatIcons.Explore
    /**
     * Here the flag chooses between two drawn vectors, filled for true and outline for false, as
     * in home and library.
     */
    protected fun favorite(variant: Boolean): ImageVector = if (variant) BulatIcons.HeartFilled else BulatIcons.Heart
    protected fun grid(variant: Boolean): ImageVector = BulatIcons.GridView
    protected fun group(variant: Boolean): ImageVector = BulatIcons.GroupOutline
    protected fun home(variant: Boolean): ImageVector = if (variant) BulatIcons.HomeFilled else BulatIcons.Home
    protected fun info(variant: Boolean): ImageVector = glyph("info", variant)
    protected fun insertPhoto(variant: Boolean): ImageVector = glyph("insertPhoto", variant)
    protected fun library(variant: Boolean): ImageVector = if (variant) BulatIcons.LibraryFilled else BulatIcons.Library
    protected fun list(variant: Boolean): ImageVector = BulatIcons.ListView
    protected fun offline(variant: Boolean): ImageVector = glyph("offline", variant)
    protected fun palette(variant: Boolean): ImageVector = glyph("palette", variant)
    /**
     * Mixed: true gives the drawn PauseOutline, false a placeholder named "Bulat.Pause" with a
     * capital P. skipNext and skipPrevious follow the same pattern.
     */
    protected fun pause(variant: Boolean): ImageVector = if (variant) BulatIcons.PauseOutline else glyph("Pause")
    protected fun person(variant: Boolean): ImageVector = glyph("person", variant)
    /**
     * Both states are drawn art: PlayOutline for true, Play for false.
     */
    protected fun play(variant: Boolean): ImageVector = if (variant) BulatIcons.PlayOutline else BulatIcons.Play
    protected fun radioIndicator(variant: Boolean): ImageVector = glyph("radioIndicator", variant)
    protected fun repeatOne(variant: Boolean): ImageVector = glyph("repeatOne", variant)
    protected fun shuffle(variant: Boolean): ImageVector = glyph("shuffle", variant)
    protected fun skipNext(variant: Boolean): ImageVector = if (variant) BulatIcons.SkipNextOutline else glyph("SkipNext")
    protected fun skipPrevious(variant: Boolean): ImageVector = if (variant) BulatIcons.SkipPreviousOutline else glyph("SkipPrevious")
    protected fun thumbs(variant: Boolean): ImageVector = glyph("thumbs", variant)
    protected fun timer(variant: Boolean): ImageVector = glyph("timer", variant)
    protected fun upload(variant: Boolean): ImageVector = glyph("upload", variant)
    protected fun volume(variant: Boolean): ImageVector = glyph("volume", variant)
    /**
     * Filled gives the "AddCircle" placeholder; Bordered and Open both give BulatIcons.Plus.
     */
    protected fun add(mask: Mask): ImageVector = if (mask == Mask.Filled) glyph("AddCircle") else BulatIcons.Plus
    /**
     * The Mask name is built into the vector name, so Mask.Open gives "Bulat.Lock.Open", distinct
     * from the Lock getter's "Bulat.Lock".
     */
    protected fun lock(mask: Mask): ImageVector = glyph("Lock.$mask")
}
