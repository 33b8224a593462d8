/*
 * Builds one song list row directly on the composer. The row is 64 dp high and holds a padded box
 * with an optional index number and a 48 dp thumbnail, a weighted column with the title and a
 * subtitle row, and trailing content at the end. The subtitle row is filled by a remembered lambda
 * built over the caller's `content` and `subtitle`, and the trailing slot by a lambda built from
 * `action`. Each layout node is opened with startReusableNode, given its measure policy, locals,
 * key hash and modifier, filled with children and closed with end(true), so the start and end
 * calls must stay paired in nesting order.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.obdenix.music.constants.DimensionsKt
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.ui.menu.SongMenuLambda12
import com.obdenix.music.ui.player.PlayerLambda7
import com.obdenix.music.ui.utils.YouTubeUtilsKt

// Content of a song list row: optional index, thumbnail, title, subtitle row and trailing content.
class ItemsLambda7(
  private val song: Song,
  private val modifier: Modifier,
  private val selected: Boolean,
  private val content: Function3<*, *, *, *>,
  private val subtitle: String,
  private val extras: Map<*, *>,
  private val index: Int?,
  private val isActive: Boolean,
  private val maxIndex: Int?,
  private val action: Function3<*, *, *, *>,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    val thumbnailSize: Int? = 200
    // Only the two lowest bits of `changed` decide this: the value 2 (for example changed = 6)
    // allows skipping, while 0, 1 or 3 make the body run; when it skips, the else branch keeps the
    // previous output through skipToGroupEnd.
    val shouldRender = (changed and 3) != 2
    val skipBit = changed and 1
    val gapComposer = composer as GapComposer
    if (gapComposer.shouldExecute(skipBit, shouldRender)) {
      val title = song.song.title
      val rowIndex = index
      // Remembered under a fixed key, so the same lambda instance is kept across recompositions
      // and only its captured values are refreshed; it is invoked later inside the subtitle row.
      val subtitleContent: ComposableLambdaImpl = Expect_jvmKt.rememberComposableLambda(
        687836852,
        SongMenuLambda12(content, subtitle, song, extras, rowIndex),
        gapComposer
      )
      // Built fresh on every run, unlike the subtitle lambda, and invoked last so its content sits
      // at the end of the outer row.
      val trailingContent = PlayerLambda7(rowIndex, song, action, 5.toByte())
      val vertical = Alignment.CenterVertically
      val rowModifier: Modifier
      // The two branches open replace groups with different keys so Compose can tell them apart
      // when `selected` flips; only the selected branch adds the surfaceContainerHigh background,
      // drawn as a rectangle over the 64 dp height.
      if (selected) {
        gapComposer.startReplaceGroup(342784582)
        val pressed = pressScale(modifier, 0.985f)
        val spec = DimensionsKt.NavigationBarAnimationSpec
        rowModifier = ImageKt.background_bw27NRU(
          SizeKt.height_3ABfNKs(pressed, 64.0f),
          (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.surfaceContainerHigh,
          ColorKt.RectangleShape
        )
        gapComposer.end(false)
      } else {
        // The empty group keeps a keyed group in place for the unselected case as well.
        gapComposer.startReplaceGroup(342978394)
        gapComposer.end(false)
        val pressed = pressScale(modifier, 0.985f)
        val spec = DimensionsKt.NavigationBarAnimationSpec
        rowModifier = SizeKt.height_3ABfNKs(pressed, 64.0f)
      }
      // Mask 2 leaves the vertical padding at its default, so only 14 dp of horizontal padding is
      // applied.
      val paddedModifier = OffsetKt.`padding_VpY3zN4$default`(rowModifier, 14.0f, 0.0f, 2)
      val start = OffsetKt.Start
      val rowPolicy: RowMeasurePolicy = RowKt.rowMeasurePolicy(start, vertical, gapComposer, 48)
      // The key hash, current locals and materialized modifier are gathered before the node starts
      // and are written into it afterwards through the ComposeUiNode setters.
      val rowHash = gapComposer.compositeKeyHashCode.hashCode()
      val rowLocals = gapComposer.currentCompositionLocalScope()
      val rowMaterialized = ZIndexModifierKt.materializeModifier(gapComposer, paddedModifier)
      gapComposer.startReusableNode()
      val inserting = gapComposer.inserting
      val nodeConstructor = LayoutNode.Constructor
      // A new LayoutNode is created only while inserting; on later runs the existing node is
      // reused and the setters update it.
      if (inserting) {
        gapComposer.createNode(nodeConstructor)
      } else {
        gapComposer.useNode()
      }
      val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
      Stack.set_impl(gapComposer, rowPolicy, setMeasurePolicy)
      val setLocals = ComposeUiNode.SetResolvedCompositionLocals
      Stack.set_impl(gapComposer, rowLocals, setLocals)
      val setKeyHash = ComposeUiNode.SetCompositeKeyHash
      Stack.set_impl(gapComposer, rowHash, setKeyHash)
      Stack.reconcile_impl(gapComposer)
      val setModifier = ComposeUiNode.SetModifier
      Stack.set_impl(gapComposer, rowMaterialized, setModifier)

      val companion = Modifier
      val boxModifier = OffsetKt.padding_3ABfNKs(companion, 6.0f)
      val boxPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
      val boxHash = gapComposer.compositeKeyHashCode.hashCode()
      val boxLocals = gapComposer.currentCompositionLocalScope()
      val boxMaterialized = ZIndexModifierKt.materializeModifier(gapComposer, boxModifier)
      gapComposer.startReusableNode()
      if (gapComposer.inserting) {
        gapComposer.createNode(nodeConstructor)
      } else {
        gapComposer.useNode()
      }
      Stack.set_impl(gapComposer, boxPolicy, setMeasurePolicy)
      Stack.set_impl(gapComposer, boxLocals, setLocals)
      Stack.set_impl(gapComposer, boxHash, setKeyHash)
      Stack.reconcile_impl(gapComposer)
      Stack.set_impl(gapComposer, boxMaterialized, setModifier)

      val innerRowPolicy: RowMeasurePolicy = RowKt.rowMeasurePolicy(start, vertical, gapComposer, 48)
      val innerRowHash = gapComposer.compositeKeyHashCode.hashCode()
      val innerRowLocals = gapComposer.currentCompositionLocalScope()
      val innerRowMaterialized = ZIndexModifierKt.materializeModifier(gapComposer, companion)
      gapComposer.startReusableNode()
      if (gapComposer.inserting) {
        gapComposer.createNode(nodeConstructor)
      } else {
        gapComposer.useNode()
      }
      Stack.set_impl(gapComposer, innerRowPolicy, setMeasurePolicy)
      Stack.set_impl(gapComposer, innerRowLocals, setLocals)
      Stack.set_impl(gapComposer, innerRowHash, setKeyHash)
      Stack.reconcile_impl(gapComposer)
      Stack.set_impl(gapComposer, innerRowMaterialized, setModifier)
      // A null index draws nothing, but an empty keyed group is still opened so both cases keep a
      // group at this spot.
      if (rowIndex != null) {
        gapComposer.startReplaceGroup(620501357)
        // For example rowIndex 3 becomes the text "3", drawn in a fixed 22 dp width, so the
        // thumbnail starts at the same position whatever the number's length.
        val indexText = rowIndex.toInt().toString()
        val theme = MaterialThemeKt._localMaterialTheme
        val labelSmall: TextStyle = (gapComposer.consume(theme) as MaterialTheme.Values).typography.labelSmall
        val indexColor: Long
        // Selected rows use onSurface for the number and the others use onSurfaceVariant; each
        // branch opens its own group and the single end below closes whichever one was opened.
        if (selected) {
          gapComposer.startReplaceGroup(297117306)
          indexColor = (gapComposer.consume(theme) as MaterialTheme.Values).colorScheme.onSurface
        } else {
          gapComposer.startReplaceGroup(297118625)
          indexColor = (gapComposer.consume(theme) as MaterialTheme.Values).colorScheme.onSurfaceVariant
        }
        gapComposer.end(false)
        TextKt.Text_Nvy7gAk(
          indexText, SizeKt.width_3ABfNKs(companion, 22.0f), indexColor, 0L, null, null, null, 0L,
          TextAlign(5), 0L, 0, false, 0, 0, null, labelSmall, gapComposer, 48, 0, 130040
        )
        gapComposer.end(false)
      } else {
        gapComposer.startReplaceGroup(620927793)
        gapComposer.end(false)
      }
      val songEntity: SongEntity = song.song
      // A null URL stays null and downloaded songs keep their stored URL; any other URL goes
      // through resize with 200 x 200, the size set at the start of invoke.
      var thumbnailUrl = songEntity.thumbnailUrl
      if (thumbnailUrl != null) {
        if (!songEntity.isDownloaded) {
          thumbnailUrl = YouTubeUtilsKt.resize(thumbnailUrl, thumbnailSize, thumbnailSize)
        }
      } else {
        thumbnailUrl = null
      }
      val shape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
      val thumbnailModifier = SizeKt.size_3ABfNKs(companion, 48.0f)
      // The thumbnail is 48 dp square with 8 dp rounded corners and also receives the selected and
      // active state and `maxIndex`.
      ItemThumbnail(
        thumbnailUrl, selected, isActive, shape, thumbnailModifier, maxIndex, false, 0.0f, 168,
        gapComposer, 100663296, 128
      )
      // Closes the inner row; the empty group and the next end(true) then close the padded box,
      // returning to the outer row.
      gapComposer.end(true)
      gapComposer.startReplaceGroup(813683088)
      gapComposer.end(false)
      gapComposer.end(true)

      val rowScope = RowScopeInstance
      // Weight 1 with fill true gives the column all the width left after the box and the trailing
      // content.
      val columnModifier = OffsetKt.`padding_VpY3zN4$default`(rowScope.weight(companion, 1.0f, true), 6.0f, 0.0f, 2)
      val columnPolicy: ColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, gapComposer, 0)
      val columnHash = gapComposer.compositeKeyHashCode.hashCode()
      val columnLocals = gapComposer.currentCompositionLocalScope()
      val columnMaterialized = ZIndexModifierKt.materializeModifier(gapComposer, columnModifier)
      gapComposer.startReusableNode()
      if (gapComposer.inserting) {
        gapComposer.createNode(nodeConstructor)
      } else {
        gapComposer.useNode()
      }
      Stack.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
      Stack.set_impl(gapComposer, columnLocals, setLocals)
      Stack.set_impl(gapComposer, columnHash, setKeyHash)
      Stack.reconcile_impl(gapComposer)
      Stack.set_impl(gapComposer, columnMaterialized, setModifier)
      val theme = MaterialThemeKt._localMaterialTheme
      val titleMedium: TextStyle = (gapComposer.consume(theme) as MaterialTheme.Values).typography.titleMedium
      TextKt.Text_Nvy7gAk(
        title, null, (gapComposer.consume(theme) as MaterialTheme.Values).colorScheme.onSurface,
        0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, titleMedium, gapComposer, 0, 24960, 110586
      )
      // The subtitle row sits in its own replace group inside the column, and the remembered
      // lambda receives RowScopeInstance so it can use row modifiers on its items.
      gapComposer.startReplaceGroup(1271862106)
      val subtitlePolicy: RowMeasurePolicy = RowKt.rowMeasurePolicy(start, vertical, gapComposer, 48)
      val subtitleHash = gapComposer.compositeKeyHashCode.hashCode()
      val subtitleLocals = gapComposer.currentCompositionLocalScope()
      val subtitleMaterialized = ZIndexModifierKt.materializeModifier(gapComposer, companion)
      gapComposer.startReusableNode()
      if (gapComposer.inserting) {
        gapComposer.createNode(nodeConstructor)
      } else {
        gapComposer.useNode()
      }
      Stack.set_impl(gapComposer, subtitlePolicy, setMeasurePolicy)
      Stack.set_impl(gapComposer, subtitleLocals, setLocals)
      Stack.set_impl(gapComposer, subtitleHash, setKeyHash)
      Stack.reconcile_impl(gapComposer)
      Stack.set_impl(gapComposer, subtitleMaterialized, setModifier)
      subtitleContent.invoke(rowScope, gapComposer, 54)
      // Closing order matters: first the subtitle row node, then its group, then the column node,
      // which leaves the outer row open for the trailing content.
      gapComposer.end(true)
      gapComposer.end(false)
      gapComposer.end(true)
      trailingContent.invoke(rowScope, gapComposer, 6)
      gapComposer.end(true)
    } else {
      gapComposer.skipToGroupEnd()
    }
  }
}
