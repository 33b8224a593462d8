/*
 * Lets glass surfaces show a part of the tree that lies behind them. A modifier node records its
 * element's content into a shared graphics layer each time it draws, and stores the element's
 * coordinates in the backdrop. A surface then draws that layer shifted by the offset between the
 * recorded element and itself. The backdrop shows whatever was last recorded.
 */
package com.obdenix.music.ui.component.backdrop.backdrops

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Density
import com.obdenix.music.ui.component.backdrop.Backdrop

/**
 * A backdrop recorded from a part of the tree: [layerBackdrop] records that content into
 * [graphicsLayer] while drawing it, and glass surfaces above draw the part that lies behind them.
 */
class LayerBackdrop(val graphicsLayer: GraphicsLayer) : Backdrop {
    internal var coordinates: LayoutCoordinates? = null

    /** Draws the recorded content in [drawScope], shifted so it lines up with [layoutCoordinates]. */
    override fun drawBackdrop(drawScope: DrawScope, density: Density, layoutCoordinates: LayoutCoordinates?, function1: Function1<*, *>?) {
        // Nothing is drawn until the recorded element has been positioned and is still attached.
        val source = coordinates?.takeIf { it.isAttached } ?: return
        val target = layoutCoordinates?.takeIf { it.isAttached }
        // Example: if the surface sits at (0, 200) within the recorded element, the layer is
        // shifted by (0, -200). The recorded point at (0, 200) then lands on the surface's origin.
        // Without target coordinates, no shift is applied.
        val offset = if (target != null) source.localPositionOf(target, Offset.Zero) else Offset.Zero
        drawScope.translate(-offset.x, -offset.y) { drawLayer(graphicsLayer) }
    }

    /**
     * The picture depends on where the surface sits, so a drawing node redraws whenever it is
     * repositioned.
     */
    override fun isCoordinatesDependent(): Boolean = true
}

@Composable
fun rememberLayerBackdrop(): LayerBackdrop {
    val layer = rememberGraphicsLayer()
    // Keyed on the layer, so a new layer gets a new backdrop around it.
    return remember(layer) { LayerBackdrop(layer) }
}

/** Records this element's content into [backdrop] and draws it as usual. */
fun Modifier.layerBackdrop(backdrop: LayerBackdrop): Modifier = this then LayerBackdropElement(backdrop)

private data class LayerBackdropElement(val backdrop: LayerBackdrop) : ModifierNodeElement<LayerBackdropNode>() {
    override fun create() = LayerBackdropNode(backdrop)
    override fun update(node: LayerBackdropNode) {
        node.backdrop = backdrop
    }
    override fun InspectorInfo.inspectableProperties() {
        name = "layerBackdrop"
    }
}

class LayerBackdropNode internal constructor(var backdrop: LayerBackdrop) :
    Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Read later by drawBackdrop to work out the offset to each surface.
        backdrop.coordinates = coordinates
    }

    override fun ContentDrawScope.draw() {
        val scope = this
        // The content is recorded once into the layer and shown on screen through that same layer.
        // The recording stays in the layer for the surfaces to reuse.
        backdrop.graphicsLayer.record { scope.drawContent() }
        drawLayer(backdrop.graphicsLayer)
    }
}
