/*
 * Orders glints by rank and photo spots by strength, largest first, by comparing the second
 * argument against the first.
 */
package com.obdenix.music.poster

// classId selects which of the merged comparators runs.
class `PosterGlints$place$$inlined$compareByDescending$1`(val classId: Byte) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        // Any other classId falls back to the glint ordering.
        val cmp = when (classId.toInt()) {
            0 -> by(a as Glint, b as Glint)
            1 -> by(a as PhotoSpot, b as PhotoSpot)
            else -> by(a as Glint, b as Glint)
        }
        return cmp
    }

    private fun by(l: Glint, r: Glint): Int {
        // a vs b order mirrored for descending
        return r.rank.compareTo(l.rank)
    }

    private fun by(l: PhotoSpot, r: PhotoSpot): Int {
        // a vs b order mirrored for descending
        return r.strength.compareTo(l.strength)
    }
}
