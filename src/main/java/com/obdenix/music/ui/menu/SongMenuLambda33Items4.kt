/*
 * Renders one row of a lazy or reorderable list, with classId picking the layout. Ids 0–2 draw a
 * Song row, id 3 draws a release entry, and any other id wraps a draggable lyrics-provider row in
 * a rounded surface. Each branch merges the caller's change flags with the composer's own
 * comparison of its inputs. It then either emits the row inside a group or skips to the group's
 * end. items is a List for ids 0–3 but a single DraggableLyricsProviderItem otherwise, so classId
 * and items must be chosen together.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost32Lambda
import com.obdenix.music.db.entities.Song
import com.obdenix.music.ui.component.DraggableLyricsProviderItem
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.screens.settings.ReleaseItem
import com.obdenix.music.utils.ReleaseInfo
import sh.calvin.reorderable.ReorderableCollectionItemScopeImpl

// Content of a lazy or reorderable list item, chosen by classId.
class SongMenuLambda33Items4(
    val classId: Byte,
    val items: Any
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * composer must be a GapComposer and changed a Number. For ids 0–3, index is an Int position;
     * for the default branch it must be a Boolean.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                scope as LazyItemScopeImpl
                val intValue = (index as Number).toInt()
                composer as GapComposer
                var i2 = (changed as Number).toInt()
                // Bits 6 carry the scope's state and are filled only when the caller left them
                // zero: 4 if the composer reports the scope changed, else 2. Bits 48 do the same
                // for the index with 32 or 16. Example: changed=0, scope changed and index the
                // same give 4|16 = 20.
                if (i2 and 6 == 0) i2 = i2 or (if (composer.changed(scope)) 4 else 2)
                if (i2 and 48 == 0) i2 = i2 or (if (composer.changed(intValue)) 32 else 16)
                // Masking with 147 keeps bits 1, 2, 16 and 128. With 20, 20 and 147 is 16, not
                // 146, so the second argument is true. Only when the caller sets 128 and both
                // inputs are unchanged (128|2|16 = 146) does it become false. When shouldExecute
                // returns false, the row is skipped.
                if (composer.shouldExecute(i2 and 1, i2 and 147 != 146)) {
                    // The element is cast after indexing, so an out-of-range position throws and a
                    // non-Song element throws ClassCastException.
                    val song = (items as List<*>)[intValue] as Song
                    // The group is opened with its own key and closed by end(false) right after
                    // the row, so every start has a matching end on this path.
                    composer.startReplaceGroup(-1621572716)
                    SongListItem(song = song)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                scope as LazyItemScopeImpl
                val intValue = (index as Number).toInt()
                composer as GapComposer
                var i2 = (changed as Number).toInt()
                if (i2 and 6 == 0) i2 = i2 or (if (composer.changed(scope)) 4 else 2)
                if (i2 and 48 == 0) i2 = i2 or (if (composer.changed(intValue)) 32 else 16)
                if (composer.shouldExecute(i2 and 1, i2 and 147 != 146)) {
                    val song = (items as List<*>)[intValue] as Song
                    composer.startReplaceGroup(1549528053)
                    SongListItem(song = song)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                scope as LazyItemScopeImpl
                val intValue = (index as Number).toInt()
                composer as GapComposer
                var i2 = (changed as Number).toInt()
                if (i2 and 6 == 0) i2 = i2 or (if (composer.changed(scope)) 4 else 2)
                if (i2 and 48 == 0) i2 = i2 or (if (composer.changed(intValue)) 32 else 16)
                if (composer.shouldExecute(i2 and 1, i2 and 147 != 146)) {
                    val song = (items as List<*>)[intValue] as Song
                    composer.startReplaceGroup(721430678)
                    SongListItem(song = song)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                scope as LazyItemScopeImpl
                val intValue = (index as Number).toInt()
                composer as GapComposer
                var i2 = (changed as Number).toInt()
                if (i2 and 6 == 0) i2 = i2 or (if (composer.changed(scope)) 4 else 2)
                if (i2 and 48 == 0) i2 = i2 or (if (composer.changed(intValue)) 32 else 16)
                if (composer.shouldExecute(i2 and 1, i2 and 147 != 146)) {
                    // Id 3 reads a ReleaseInfo instead of a Song and draws it with ReleaseItem.
                    val info = (items as List<*>)[intValue] as ReleaseInfo
                    composer.startReplaceGroup(113644564)
                    ReleaseItem(info)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // In the default branch the scope comes from the reorderable library, and items is
                // the row's own item rather than a list.
                scope as ReorderableCollectionItemScopeImpl
                index as Boolean
                composer as GapComposer
                var bits = (changed as Number).toInt()
                // Only the scope is tracked here, so the mask 131 (bits 1, 2 and 128) replaces
                // 147. Example: caller flags 128 with the scope unchanged give 128|2 = 130, which
                // makes the second argument false.
                if (bits and 6 == 0) bits = bits or (if (composer.changed(scope)) 4 else 2)
                if (composer.shouldExecute(bits and 1, bits and 131 != 130)) {
                    // The row fills the width with 4 dp vertical padding, 8 dp rounded corners and
                    // the theme's surfaceContainer color. Its content is a remembered composable
                    // lambda built from the scope and the lyrics-provider item.
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = MaterialTheme.colorScheme.surfaceContainer,
                        content = rememberComposableLambda(
                            key = -1887417637,
                            tracked = true,
                            block = NavHost32Lambda(scope, items as DraggableLyricsProviderItem, 3)
                        )
                    )
                } else {
                    // A skipped row emits nothing new; the composer keeps the group's earlier
                    // content.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
