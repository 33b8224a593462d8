/*
 * Applies per-row song edits to the poster state: moving a song one place through the view model,
 * deleting it, or resetting its card pose to the one the current layout gives. Songs and poses are
 * parallel lists with matching indices, so a deletion removes from both and then adjusts the
 * selected card index.
 */
package com.obdenix.music.poster


/** Actions on one song row: move up, move down, remove, or reset its card pose. */
class SongRowAction(
    @JvmField val model: PosterViewModel,
    @JvmField val index: Int,
    @JvmField val action: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (action.toInt()) {
            0 -> model.moveSong(index, -1)
            1 -> model.moveSong(index, 1)
            2 -> {
                model.mark()
                val state = model.state
                val poses = state.poses
                val songs = state.songs
                // The last remaining song is never removed, and an out-of-range index does
                // nothing.
                if (songs.size > 1 && index >= 0 && index < songs.size) {
                    // Poses still matching the layout are laid out again for the new song count.
                    val onLayout = poses.toList() == PosterBlur.poses(state.layout, songs.size)
                    songs.removeAt(index)
                    if (index >= 0 && index < poses.size) {
                        poses.removeAt(index)
                    }
                    val selected = state.selected
                    // Example: removing index 1 turns selection 3 into 2, clears selection 1 to
                    // -1, and leaves selection 0 as it is.
                    state.selected = if (selected != index) if (selected > index) selected - 1 else selected else -1
                    if (onLayout) {
                        state.applyLayout(state.layout)
                    }
                }
            }
            else -> {
                val state = model.state
                val poses = state.poses
                // The reset pose is the layout's pose for this index at the current song count,
                // and mark() runs only when such a pose exists.
                val pose: CardPose? = PosterBlur.poses(state.layout, state.songs.size).getOrNull(index)
                if (pose != null) {
                    model.mark()
                    if (index >= 0 && index < poses.size) {
                        poses[index] = pose
                    }
                }
            }
        }
    }
}
