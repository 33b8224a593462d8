package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.utils.DownloadExporter
import com.obdenix.music.utils.RecapPosterRendererShareUri
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** A recap period: a calendar [year], or one [month] (1–12) of it. */
data class RecapPeriod(val kind: Kind, val year: Int, val month: Int = 1) {
    enum class Kind { MONTH, YEAR }

    val start: LocalDateTime get() = LocalDate.of(year, if (kind == Kind.YEAR) 1 else month, 1).atStartOfDay()
    val end: LocalDateTime get() = if (kind == Kind.YEAR) start.plusYears(1) else start.plusMonths(1)
}

/** The listening recap of a chosen period from song.db's play events, and its poster to share. */
@OptIn(ExperimentalCoroutinesApi::class)
class RecapViewModel(
    context: Context,
    private val database: MusicDatabase,
) : ViewModel() {
    private val app = context.applicationContext

    /** This month, this year and last year, newest first: one period per kind and year (the screen keys them so). */
    val periods: List<RecapPeriod> = LocalDate.now().let { today ->
        listOf(
            RecapPeriod(RecapPeriod.Kind.MONTH, today.year, today.monthValue),
            RecapPeriod(RecapPeriod.Kind.YEAR, today.year),
            RecapPeriod(RecapPeriod.Kind.YEAR, today.year - 1),
        )
    }

    val period = MutableStateFlow(periods.first())

    /** The recap of [period]; null while it loads. */
    val recap: StateFlow<RecapData?> = period
        .mapLatest { RecapData.load(database, it.start, it.end) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun select(period: RecapPeriod) {
        this.period.value = period
    }

    /** Shares the recap as a poster signed with [userName]. */
    fun share(userName: String) {
        val data = recap.value ?: return
        viewModelScope.launch { DownloadExporter.share(app, data, userName) }
    }

    /** Saves the recap poster signed with [userName] to the gallery; [onDone] gets whether it was saved. */
    fun save(userName: String, onDone: (Boolean) -> Unit) {
        val data = recap.value ?: return
        viewModelScope.launch {
            val uri = runCatching { RecapPosterRendererShareUri(app, DownloadExporter.create(app, data, userName), 0)() }
            onDone(uri.getOrNull() != null)
        }
    }
}
