/*
 * Stores the arguments of one of three composable calls so that the call can be replayed later
 * with a Composer. Each secondary constructor tags its arguments with a classId and packs them
 * into three untyped slots plus one Boolean. invoke switches on that tag, casts the slots back to
 * their types and calls the matching composable. The incoming _changed value is ignored; the saved
 * changedFlags are used instead.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.ui.screens.StreakFlame
import com.obdenix.music.utils.StreakTier

// classId selects which composable this restart lambda re-invokes.
class ItemsLambda24 private constructor(
    private val classId: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flag: Boolean,
    private val changedFlags: Int,
    private val mask: Byte,
) : Function2<Composer, Int, Unit> {

    /**
     * Tag 0 is never matched by name in invoke: it falls to the else branch, which also takes any
     * other tag. isActive is stored as flag.
     */
    constructor(
        artist: Artist,
        modifier: Modifier,
        content: Function3<*, *, *, *>,
        isActive: Boolean,
        changedFlags: Int,
        mask: Int,
    ) : this(0, artist, modifier, content, isActive, changedFlags, mask.toByte())

    /**
     * Arguments are stored out of parameter order: size goes to second, music goes to third and
     * isFallback becomes flag, which is the layout that branch 2 casts back.
     */
    constructor(
        streak: StreakTier,
        isFallback: Boolean,
        size: Modifier,
        music: State<*>,
        changedFlags: Int,
        mask: Int,
    ) : this(2, streak, size, music, isFallback, changedFlags, mask.toByte())

    /**
     * snackbarHostState is stored in third and createCollage in flag. title must be a String,
     * since branch 1 casts second back to String.
     */
    constructor(
        clearTransient: Function0<*>,
        title: String,
        createCollage: Boolean,
        snackbarHostState: Function1<*, *>,
        changedFlags: Int,
        mask: Int,
    ) : this(1, clearTransient, title, snackbarHostState, createCollage, changedFlags, mask.toByte())

    /**
     * Every branch sets bit 0 of the saved changedFlags before passing them to
     * Stack.updateChangedFlags, so 6 is sent as 7. Every branch also widens mask back to Int, and
     * only values from -128 to 127 come back unchanged, so 200 returns as -56.
     */
    override fun invoke(composer: Composer, _changed: Int) {
        when (classId.toInt()) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = first as Function0<*>
                @Suppress("UNCHECKED_CAST")
                val title = second as String
                @Suppress("UNCHECKED_CAST")
                val snackbarHostState = third as Function1<*, *>
                // The flags, mask and composer come first in this call, ahead of the stored
                // values, whereas ArtistGridItem takes them last.
                VolumeMath.CreatePlaylistDialog(
                    Stack.updateChangedFlags(changedFlags or 1),
                    mask.toInt(),
                    composer,
                    title,
                    lambda,
                    snackbarHostState,
                    flag,
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val streak = first as StreakTier
                @Suppress("UNCHECKED_CAST")
                val size = second as Modifier
                @Suppress("UNCHECKED_CAST")
                val music = third as State<*>
                StreakFlame(
                    Stack.updateChangedFlags(changedFlags or 1),
                    mask.toInt(),
                    composer,
                    music,
                    size,
                    streak,
                    flag,
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val artist = first as Artist
                @Suppress("UNCHECKED_CAST")
                val modifier = second as Modifier
                @Suppress("UNCHECKED_CAST")
                val content = third as Function3<*, *, *, *>
                ArtistGridItem(
                    artist,
                    modifier,
                    content,
                    flag,
                    composer,
                    Stack.updateChangedFlags(changedFlags or 1),
                    mask.toInt(),
                )
            }
        }
    }
}
