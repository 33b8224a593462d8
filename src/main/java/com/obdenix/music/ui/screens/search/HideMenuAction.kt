/*
 * Dismisses a menu by setting state.isVisible to false and then runs the caller's action. Every
 * classId branch performs exactly these two steps in this order.
 */
package com.obdenix.music.ui.screens.search

import com.obdenix.music.ui.component.MenuState

/** Hides the menu, then runs [action]. */
class HideMenuAction(val state: MenuState, val action: () -> Unit, val classId: Byte) : Function0<Unit> {
    override fun invoke() {
        // classId only chooses among identical branches, so any value, including ones above 11,
        // gives the same behavior.
        when (this.classId.toInt()) {
            0 -> {
                // Visibility is cleared before action runs, so action already sees the menu marked
                // hidden, and the menu stays hidden even if action throws.
                this.state.isVisible = false
                this.action()
            }
            1 -> {
                this.state.isVisible = false
                this.action()
            }
            2 -> {
                this.state.isVisible = false
                this.action()
            }
            3 -> {
                this.state.isVisible = false
                this.action()
            }
            4 -> {
                this.state.isVisible = false
                this.action()
            }
            5 -> {
                this.state.isVisible = false
                this.action()
            }
            6 -> {
                this.state.isVisible = false
                this.action()
            }
            7 -> {
                this.state.isVisible = false
                this.action()
            }
            8 -> {
                this.state.isVisible = false
                this.action()
            }
            9 -> {
                this.state.isVisible = false
                this.action()
            }
            10 -> {
                this.state.isVisible = false
                this.action()
            }
            else -> {
                this.state.isVisible = false
                this.action()
            }
        }
    }
}
