/*
 * Declares the poster flow's four stages: loading, picking, editing, empty.
 */
package com.obdenix.music.poster

enum class PosterViewModelStage {
    LOADING,

    PICK,

    EDIT,

    EMPTY

}
