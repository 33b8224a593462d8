/*
 * Draws a glass surface. It paints what lies behind an element, clipped to the element's shape and
 * passed through a chain of render effects, then adds an optional surface drawing, a gradient rim
 * and the element's own content on top. The modifier element holds the settings and copies them
 * into a long-lived node. The node owns a graphics layer and an effect scope, both created on
 * attach and dropped on detach. On each draw the node rebuilds the effect chain from scratch and
 * uses the element's latest coordinates for the backdrop.
 */
package com.obdenix.music.ui.component.backdrop

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.dp

/**
 * Draws [backdrop] (what lies behind this element) clipped to [shape], through the render
 * effects that [effects] builds, then [onDrawSurface] over it, a rim in the [highlight] colour,
 * and the element's own content on top. [lensScale] thins the rim with the lens.
 */
fun Modifier.drawBackdrop(
    backdrop: Backdrop,
    shape: () -> Shape,
    effects: BackdropEffectScope.() -> Unit,
    highlight: (() -> Color)? = null,
    onDrawSurface: (DrawScope.() -> Unit)? = null,
    lensScale: Float = 1f,
): Modifier = this then DrawBackdropElement(backdrop, shape, effects, highlight, onDrawSurface, lensScale)

/**
 * As a data class it compares all six fields, so a recomposition with equal values leaves the node
 * alone. New lambda instances count as a change.
 */
private data class DrawBackdropElement(
    val backdrop: Backdrop,
    val shape: () -> Shape,
    val effects: BackdropEffectScope.() -> Unit,
    val highlight: (() -> Color)?,
    val onDrawSurface: (DrawScope.() -> Unit)?,
    val lensScale: Float,
) : ModifierNodeElement<DrawBackdropNode>() {
    override fun create() = DrawBackdropNode(backdrop, shape, effects, highlight, onDrawSurface, lensScale)

    // Every field is overwritten and a redraw is requested, because the next draw reads all of
    // them.
    override fun update(node: DrawBackdropNode) {
        node.backdrop = backdrop
        node.shape = shape
        node.effects = effects
        node.highlight = highlight
        node.onDrawSurface = onDrawSurface
        node.lensScale = lensScale
        node.invalidateDraw()
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "drawBackdrop"
    }
}

/**
 * Drawing needs both the layer and the effect scope. Between detach and the next attach, only the
 * rim and the content are drawn.
 */
class DrawBackdropNode internal constructor(
    var backdrop: Backdrop,
    var shape: () -> Shape,
    var effects: BackdropEffectScope.() -> Unit,
    var highlight: (() -> Color)?,
    var onDrawSurface: (DrawScope.() -> Unit)?,
    var lensScale: Float,
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {
    private var layer: GraphicsLayer? = null
    /**
     * Set by the latest global positioning and handed to the backdrop, so it can line its picture
     * up with this element.
     */
    private var coordinates: LayoutCoordinates? = null
    private var effectScope: DrawBackdropNodeEffectScope? = null

    /**
     * Both objects come from the attached node's graphics context and density, so they cannot be
     * made before attach.
     */
    override fun onAttach() {
        layer = requireGraphicsContext().createGraphicsLayer()
        effectScope = DrawBackdropNodeEffectScope(requireDensity())
    }

    /**
     * The layer goes back to the same graphics context that created it. Nulling both fields makes
     * draw skip the backdrop.
     */
    override fun onDetach() {
        layer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        layer = null
        effectScope = null
    }

    /**
     * Position changes trigger a redraw only for backdrops that depend on where this element sits.
     */
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
        // A coordinates-dependent backdrop shows something else once this element moves.
        if (backdrop.isCoordinatesDependent) invalidateDraw()
    }

    override fun ContentDrawScope.draw() {
        val shape = shape()
        val outline = shape.createOutline(size, layoutDirection, this)
        val layer = layer
        val scope = effectScope
        if (layer != null && scope != null) {
            scope.size = size
            scope.layoutDirection = layoutDirection
            scope.shape = shape
            // The chain starts empty each frame. Without this reset, the effects would wrap the
            // previous frame's chain and stack up.
            scope.renderEffect = null
            // The effects run on every draw with the current size and shape, so a lens or blur
            // always fits the present bounds.
            scope.effects()
            val effect = scope.renderEffect
            val coords = coordinates
            // The clip follows the shape's outline, for example a rounded rectangle, so the
            // backdrop and the surface drawing never spill past the corners.
            val clip = Path().apply { addOutline(outline) }
            clipPath(clip) {
                if (effect == null) {
                    // Without effects the backdrop is drawn straight, with no layer of its own.
                    backdrop.drawBackdrop(this, this, coords, null)
                } else {
                    layer.renderEffect = effect
                    // The recording size truncates the float size. A 120.7 px wide element records
                    // 120 px.
                    layer.record(size = androidx.compose.ui.unit.IntSize(size.width.toInt(), size.height.toInt())) {
                        backdrop.drawBackdrop(this, this, coords, null)
                    }
                    drawLayer(layer)
                }
                // The surface drawing sits inside the clip, above the backdrop and below the rim.
                onDrawSurface?.invoke(this)
            }
        }
        // The rim does not need the layer. Its colour fades from full alpha at the top to 20% at
        // the bottom, so alpha 0.5 ends at 0.1. The stroke is 1 dp times lensScale clamped to
        // 0.5..1: a lensScale of 0.3 gives 0.5 dp, and 2 gives 1 dp.
        highlight?.let { color ->
            val c = color()
            drawOutline(
                outline,
                brush = androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(c, c.copy(alpha = c.alpha * 0.2f)),
                    start = Offset.Zero,
                    end = Offset(0f, size.height),
                ),
                style = Stroke(width = 1.dp.toPx() * lensScale.coerceIn(0.5f, 1f)),
            )
        }
        // The element's own content is drawn last, so it sits over the glass and the rim.
        drawContent()
    }
}
