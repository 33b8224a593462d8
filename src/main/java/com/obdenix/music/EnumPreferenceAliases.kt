package com.obdenix.music

import com.obdenix.music.ui.screens.search.`OnlineSearchScreenKt$OnlineSearchScreen$3$1$4$2$1$1`
import com.obdenix.music.ui.utils.`ShowMediaInfoKt$ShowMediaInfo$$inlined$rememberEnumPreference$2$1`

// The optimiser's names of one enum preference write and one state setter, at other call sites.
typealias SetEnumPreferenceBlock = `ShowMediaInfoKt$ShowMediaInfo$$inlined$rememberEnumPreference$2$1`
typealias EnumPreferenceWriter = `ShowMediaInfoKt$ShowMediaInfo$$inlined$rememberEnumPreference$2$1`
typealias StateSetter = `OnlineSearchScreenKt$OnlineSearchScreen$3$1$4$2$1$1`
