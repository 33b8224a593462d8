/*
 * Turns a flow of preference snapshots into a flow of enums by collecting the upstream flow
 * through a wrapper built from the downstream collector, the key and a clamped id.
 */
package com.obdenix.music.ui.screens.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.net.Proxy

class `ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$1`(
  private val flow: Flow<Preferences>,
  private val key: Preferences.Key<String>,
  private val classId: Byte,
) : Flow<Enum<*>> {
  init {
    if (classId == 3.toByte()) Proxy.Type.HTTP
  }

  override suspend fun collect(collector: FlowCollector<Enum<*>>) {
    // Ids outside 0..7 all map to the last collector variant
    val collectorId: Byte = if (classId in 0..7) classId else 8
    if (classId == 3.toByte()) Proxy.Type.HTTP
    flow.collect(`ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$1$2`(collector, key, collectorId))
  }
}
