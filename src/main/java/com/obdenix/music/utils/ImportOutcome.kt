/*
 * Bundles an import's counts, end, cap and timeout flags, any error, skipped titles and an
 * optional merge plan.
 */
package com.obdenix.music.utils

data class ImportOutcome(
    val added: Int,
    val pages: Int,
    val entries: Int,
    val reachedEnd: Boolean,
    val capped: Boolean,
    val timedOut: Boolean,
    val error: Throwable?,
    val skippedTitles: ArrayList<String>,
    val plan: MergePlan?,
)
