/*
 * Packs many small composable bodies and one song-equality test into a single two-argument
 * function object, chosen by the byte given at construction. For ids 0, 1 and 28, the first
 * argument is the composer, and a spacer or intro card is emitted with flags built here rather
 * than by the caller. For ids 2 through 27, the arguments are a GapComposer and an Int of change
 * flags, and one icon or one text label is emitted, or the group is skipped. Any other id treats
 * both arguments as SongItem values and returns a Boolean saying whether they count as the same
 * track. The branch is fixed for the life of an instance, so callers must pass the argument types
 * that branch casts to.
 */
package com.obdenix.music.ui.utils

import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.core.view.WindowCompat
import androidx.tracing.Trace

import com.auralyst.app.R
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.screens.settings.SyncSettingsKt
import com.obdenix.music.version.TrackMatcher

/**
 * The byte is the only state; it is never reassigned, and every invoke call switches on it afresh.
 */
class ScrollUnderBarsExternalLambda(private val classId: Byte) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    // The extra argument is ignored.
    constructor(classId: Byte, ignored: Int) : this(classId)

    /**
     * Returns Unit for ids 0 to 28 and a Boolean for any other id, so a caller that uses the
     * result must know which kind of instance it holds. Arguments are only cast here: a wrong type
     * throws, and a null p2 fails the Int cast in ids 2 to 27.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The byte is widened to Int with its sign kept, so a byte of -1 becomes -1, matches no
        // case and falls through to the song comparison.
        when (classId.toInt()) {
             0 -> {
                // Only p1 is read; p2 is ignored, and the flags come from
                // Stack.updateChangedFlags(1) rather than from the caller.
                AppBarKt.BarsTopSpacer(Stack.updateChangedFlags(1), p1 as Composer)
                // Each case returns explicitly so control never leaves the when and reaches the
                // SongItem casts below, which would fail on a composer.
                return Unit
             }
             1 -> {
                // Same shape as id 0: p2 is never read, so any value may be passed for it.
                SyncSettingsKt.IntroCard(Stack.updateChangedFlags(1), p1 as Composer)
                return Unit
             }
             2 -> {
                // Ids 2 to 27 all need a GapComposer, not just any Composer, because shouldExecute
                // and skipToGroupEnd are called on it.
                val composer = p1 as GapComposer
                // Only the two lowest bits of these flags are read below.
                val changed = p2 as Int
                // Worked values: changed = 2 gives shouldExecute(0, false); changed = 3 gives (1,
                // true); changed = 0 gives (0, true). The second argument is false only when the
                // low two bits are exactly binary 10.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.person, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    // This path emits nothing new; it moves the composer past the group's existing
                    // content instead.
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Text cases differ only in the string resource id; every other Text argument
                    // is the same null, zero or false value, with the same trailing 0, 0, 262142.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_room_code, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             4 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_username, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             5 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.key, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             // Ids 4, 6, 12, 17 and 21 all render the listen_together_username label, so each must
             // be edited separately if one label has to change.
             6 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_username, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             7 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_auto_approval_joins, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             8 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_auto_approval_suggestions, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             9 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_sync_volume, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             10 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             11 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.arrow_back, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             12 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_username, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             // Ids 2, 13, 18 and 22 emit the same person icon, with no content description.
             13 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.person, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             14 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.close, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             // Ids 15 and 27 both draw the add drawable, but only 27 passes a content description.
             15 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.add, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             16 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_create_room, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             17 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_username, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             18 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.person, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             // Id 19 is the only case that draws group_add.
             19 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.group_add, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             20 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_join_room, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             21 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.listen_together_username, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             22 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.person, 0, composer), null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             // Ids 23 and 24 are the only labels here whose string ids do not start with
             // listen_together.
             23 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.video3_mode, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             24 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(R.string.description, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             25 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Unlike the other icon cases, this one reads the theme through
                    // composer.consume and passes colorScheme.primary as the tint. Its last
                    // argument is 4 instead of 12.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.replay, 0, composer), "Reset", null, (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.primary, composer, 56, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             // Ids 25 to 27 are the only icon cases with a content description, and it is a fixed
             // English literal rather than a string resource.
             26 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.remove, 0, composer), "Decrease", null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             27 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(R.drawable.add, 0, composer), "Increase", null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
             }
             28 -> {
                // Bottom counterpart of id 0, called with the same flags; p2 is ignored.
                AppBarKt.BarsBottomSpacer(Stack.updateChangedFlags(1), p1 as Composer)
                return Unit
             }
        }
        // Reached for any id outside 0 to 28. Both arguments must be SongItem, and each is
        // converted by Trace.toTrackInfo before anything is compared.
        val selfSong = Trace.toTrackInfo(p1 as SongItem)
        val otherSong = Trace.toTrackInfo(p2 as SongItem)
        // The artist lists are read once and reused by both the title parsing and the
        // shared-artist check.
        val selfArtists = selfSong.artists
        val otherArtists = otherSong.artists

        // Equal ids return true before any title is parsed, so two items with the same id match
        // even if their titles or artists differ.
        if (selfSong.id == otherSong.id) return true

        // Each title is parsed against its own song's artists, so the two parses can split the
        // same title text differently.
        val selfParsed = TrackMatcher.parseTitle(selfSong.title, selfArtists)
        val otherParsed = TrackMatcher.parseTitle(otherSong.title, otherArtists)

        // All four conditions must hold, checked left to right, so sharesArtist runs only after
        // cores and versions match. An empty self core returns false even if the other core is
        // empty too, so two songs whose parsed cores are both empty never match unless their ids
        // are equal. Example: equal cores and equal versions but no common artist gives false;
        // equal cores with different versions gives false without calling sharesArtist.
        return selfParsed.core.isNotEmpty() &&
                selfParsed.core == otherParsed.core &&
                selfParsed.versions == otherParsed.versions &&
                TrackMatcher.sharesArtist(selfArtists, otherArtists)
    }

}
