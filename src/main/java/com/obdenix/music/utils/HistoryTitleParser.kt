package com.obdenix.music.utils

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.MonthDay
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Turns a YouTube Music history section title (English, as asked with hl=en) into the day its
 * plays are placed on: "Today", "Yesterday", a weekday ("Monday": the last one before today),
 * "This week" (two days ago), "Last week" (Thursday of the week before), "Last month" (the 15th of
 * the month before), "March 3", "Mar 3, 2023", "March 2023" (the 15th). Null for anything else.
 */
object HistoryTitleParser {
    private val withYear = listOf("MMMM d, uuuu", "MMM d, uuuu", "d MMMM uuuu", "d MMM uuuu").map { DateTimeFormatter.ofPattern(it, Locale.ENGLISH) }
    private val withoutYear = listOf("MMMM d", "MMM d", "d MMMM", "d MMM").map { DateTimeFormatter.ofPattern(it, Locale.ENGLISH) }
    private val monthYear = listOf("MMMM uuuu", "MMM uuuu").map { DateTimeFormatter.ofPattern(it, Locale.ENGLISH) }

    fun parse(title: String, today: LocalDate): LocalDate? {
        val t = title.trim().replace(Regex("\\s+"), " ")
        when (t.lowercase(Locale.ROOT)) {
            "today" -> return today
            "yesterday" -> return today.minusDays(1)
            "this week" -> return today.minusDays(2)
            "last week" -> return today.minusWeeks(1).with(DayOfWeek.THURSDAY)
            "last month" -> return today.minusMonths(1).withDayOfMonth(15)
        }
        DayOfWeek.entries.firstOrNull { it.getDisplayName(TextStyle.FULL, Locale.ENGLISH).equals(t, ignoreCase = true) }?.let { day ->
            val back = (today.dayOfWeek.value - day.value + 7) % 7
            return today.minusDays(if (back == 0) 7L else back.toLong())
        }
        withYear.firstNotNullOfOrNull { f -> runCatching { LocalDate.parse(t, f) }.getOrNull() }?.let { return it }
        withoutYear.firstNotNullOfOrNull { f -> runCatching { MonthDay.parse(t, f) }.getOrNull() }?.let { md ->
            // A day without a year is the last such day up to today.
            val date = md.atYear(today.year)
            return if (date.isAfter(today)) md.atYear(today.year - 1) else date
        }
        return monthYear.firstNotNullOfOrNull { f -> runCatching { YearMonth.parse(t, f) }.getOrNull() }?.atDay(15)
    }
}
