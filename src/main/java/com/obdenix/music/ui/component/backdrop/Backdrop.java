/*
 * Declares a backdrop source: implementations draw into a DrawScope given density, layout
 * coordinates and a callback, and report whether they depend on coordinates.
 */
package com.obdenix.music.ui.component.backdrop;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

/** A source that can draw itself as a backdrop. */
public interface Backdrop {
    public abstract void drawBackdrop(DrawScope drawScope, Density density, LayoutCoordinates layoutCoordinates, Function1 function1);

    public abstract boolean isCoordinatesDependent();
}
