package com.obdenix.music.utils

/**
 * The listening streak as shown: its length in days and its [state]. [day] is the epoch day the
 * streak was worked out for.
 */
data class ListeningStreak(
    val days: Int,
    val state: StreakState,
    val day: Long,
) {
    val tier: StreakTier get() = StreakTiers.forDays(days)

    companion object {
        /**
         * The streak on [today] from the epoch days with listening ([listened], any order) and the
         * days covered by recoveries: ACTIVE when today is listened, WAITING when the run ends
         * yesterday, RECOVERABLE when only yesterday is missing and a recovery may be used (days
         * is then the run that can be saved), else NONE.
         */
        fun of(listened: Collection<Long>, today: Long, recoveries: StreakRecoveries): ListeningStreak {
            val covered = listened.toHashSet()
            recoveries.entries.forEach { covered += it.missedDay }
            fun runEndingAt(day: Long): Int {
                var d = day
                while (d in covered) d--
                return (day - d).toInt()
            }
            return when {
                today in covered -> ListeningStreak(runEndingAt(today), StreakState.ACTIVE, today)
                today - 1 in covered -> ListeningStreak(runEndingAt(today - 1), StreakState.WAITING, today)
                today - 2 in covered && recoveries.canUse(today) ->
                    ListeningStreak(runEndingAt(today - 2), StreakState.RECOVERABLE, today)
                else -> ListeningStreak(0, StreakState.NONE, today)
            }
        }
    }
}
