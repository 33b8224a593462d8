package com.obdenix.music.utils

/**
 * The recoveries used on the streak: each covers one missed day, so a run goes on across it. One
 * recovery may be used per [COOLDOWN_DAYS] days.
 */
class StreakRecoveries(val entries: List<`StreakRecoveries$Entry`>) {

    fun canUse(today: Long): Boolean = entries.none { today - it.usedOnDay < COOLDOWN_DAYS }

    /** As stored: "missedDay:usedOnDay" pairs joined by commas. */
    fun encode(): String = entries.joinToString(",") { "${it.missedDay}:${it.usedOnDay}" }

    companion object {
        const val COOLDOWN_DAYS = 30

        fun decode(stored: String?): StreakRecoveries = StreakRecoveries(
            stored.orEmpty().split(',').mapNotNull { pair ->
                val parts = pair.split(':')
                val missed = parts.getOrNull(0)?.toLongOrNull() ?: return@mapNotNull null
                val used = parts.getOrNull(1)?.toLongOrNull() ?: return@mapNotNull null
                `StreakRecoveries$Entry`(missed, used)
            },
        )
    }
}
