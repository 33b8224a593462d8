/*
 * Maps a one-byte selector to a value built fresh on each invoke call. Selectors 0 through 21
 * build vectors carrying the names used in BulatIcons. The remaining selectors return new state
 * holders, a plain zero or an empty list. Icon cases either call house, library or heart directly,
 * or open a 24-unit builder and hand a block from SyncModelsKtExternalSyntheticLambda0 or
 * ItemsKtExternalSyntheticLambda54 to BulatIcons.line before build. The result type is Any, so
 * each caller must cast to what its selector yields.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.obdenix.music.sync.SyncModelsKtExternalSyntheticLambda0

/**
 * The function-type casts check only the arity, because parameter types are erased; a mismatched
 * block fails when line invokes it, not at the cast.
 */
@Suppress("UNCHECKED_CAST")
class BulatIconsExternalSyntheticLambda1(val classId: Byte) : () -> Any {

    /**
     * Every byte outside 0–28, including negative values, falls through to a new int state
     * starting at 0.
     */
    override fun invoke(): Any = when (classId.toInt()) {
        // Uses the same arguments as BulatIcons.LibraryFilled but returns a new vector rather than
        // the lazily kept one.
        0 -> BulatIcons.library("Bulat.LibraryFilled", 3.2f)
        1 -> {
            val builder = ImageVector.Builder("Bulat.PlayOutline", 24.dp, 24.dp, 24f, 24f)
            // Only the block is passed, so line applies its defaults: a 2.2 stroke and no fill.
            BulatIcons.line(builder, block = SyncModelsKtExternalSyntheticLambda0(21) as PathBuilder.() -> Unit)
            builder.build()
        }
        2 -> {
            val builder = ImageVector.Builder("Bulat.PauseOutline", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = SyncModelsKtExternalSyntheticLambda0(22) as PathBuilder.() -> Unit)
            builder.build()
        }
        3 -> {
            val builder = ImageVector.Builder("Bulat.SkipNextOutline", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(8) as PathBuilder.() -> Unit)
            builder.build()
        }
        4 -> {
            val builder = ImageVector.Builder("Bulat.SkipPreviousOutline", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(11) as PathBuilder.() -> Unit)
            builder.build()
        }
        5 -> {
            val builder = ImageVector.Builder("Bulat.GroupOutline", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(3) as PathBuilder.() -> Unit)
            builder.build()
        }
        6 -> {
            val builder = ImageVector.Builder("Bulat.Check", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(1) as PathBuilder.() -> Unit)
            builder.build()
        }
        7 -> {
            val builder = ImageVector.Builder("Bulat.ChevronRight", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = SyncModelsKtExternalSyntheticLambda0(26) as PathBuilder.() -> Unit)
            builder.build()
        }
        8 -> {
            val builder = ImageVector.Builder("Bulat.Download", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(5) as PathBuilder.() -> Unit)
            builder.build()
        }
        9 -> {
            val builder = ImageVector.Builder("Bulat.Search", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(10) as PathBuilder.() -> Unit)
            builder.build()
        }
        10 -> {
            val builder = ImageVector.Builder("Bulat.Explore", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = SyncModelsKtExternalSyntheticLambda0(25) as PathBuilder.() -> Unit)
            builder.build()
        }
        // Cases 11 through 15 pass the same arguments as the matching lazy properties in
        // BulatIcons.
        11 -> BulatIcons.house("Bulat.Home", false)
        12 -> BulatIcons.house("Bulat.HomeFilled", true)
        13 -> BulatIcons.library("Bulat.Library", 2.2f)
        14 -> BulatIcons.heart("Bulat.Heart", false)
        15 -> BulatIcons.heart("Bulat.HeartFilled", true)
        16 -> {
            // Unlike the line-based cases, this block is applied to the ImageVector.Builder
            // itself, so the block adds its own paths without going through line here.
            val content = SyncModelsKtExternalSyntheticLambda0(19) as ImageVector.Builder.() -> Unit
            val builder = ImageVector.Builder("Bulat.Queue", 24.dp, 24.dp, 24f, 24f)
            builder.content()
            builder.build()
        }
        17 -> {
            val builder = ImageVector.Builder("Bulat.Lyrics", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(14) as PathBuilder.() -> Unit)
            builder.build()
        }
        18 -> {
            // As in case 16, the block receives the builder rather than a PathBuilder.
            val content = SyncModelsKtExternalSyntheticLambda0(20) as ImageVector.Builder.() -> Unit
            val builder = ImageVector.Builder("Bulat.MusicNote", 24.dp, 24.dp, 24f, 24f)
            builder.content()
            builder.build()
        }
        19 -> {
            val builder = ImageVector.Builder("Bulat.GridView", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = SyncModelsKtExternalSyntheticLambda0(24) as PathBuilder.() -> Unit)
            builder.build()
        }
        20 -> {
            val builder = ImageVector.Builder("Bulat.ListView", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = SyncModelsKtExternalSyntheticLambda0(23) as PathBuilder.() -> Unit)
            builder.build()
        }
        21 -> {
            val builder = ImageVector.Builder("Bulat.Export", 24.dp, 24.dp, 24f, 24f)
            BulatIcons.line(builder, block = ItemsKtExternalSyntheticLambda54(4) as PathBuilder.() -> Unit)
            builder.build()
        }
        // Each call creates a separate state object; 22, 23 and 27 start false and 25 starts true.
        22 -> mutableStateOf(false)
        23 -> mutableStateOf(false)
        // A boxed Int rather than a state holder, so changes to it are not observed.
        24 -> 0
        25 -> mutableStateOf(true)
        26 -> mutableLongStateOf(0L)
        27 -> mutableStateOf(false)
        // A new, empty snapshot list that accepts null elements.
        28 -> SnapshotStateList<Any?>()
        else -> mutableIntStateOf(0)
    }
}
