package com.obdenix.music.playback.alarm

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.runBlocking

/**
 * Fires a music alarm: starts MusicService with [ACTION_PLAY_ALARM] naming the alarm's song, then
 * schedules the alarm's next day (a one-time alarm is switched off). After a reboot, schedules
 * the alarms again.
 */
class MusicAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val alarms = MusicAlarmScheduler.load(context)
        if (intent.action == ACTION_ALARM) {
            val entry = alarms.firstOrNull { it.id == intent.getStringExtra(EXTRA_ALARM_ID) } ?: return
            if (!entry.enabled) return
            val play = Intent(ACTION_PLAY_ALARM)
                .setComponent(ComponentName(context.packageName, MUSIC_SERVICE))
                .putExtra(EXTRA_ALARM_ID, entry.id)
                .putExtra(EXTRA_SONG_ID, entry.songId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(play) else context.startService(play)
            val next = alarms.map { if (it.id == entry.id && !it.repeatDaily) it.copy(enabled = false) else it }
            runBlocking { MusicAlarmScheduler.saveAndSchedule(context, next) }
        } else if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            runBlocking { MusicAlarmScheduler.saveAndSchedule(context, alarms) }
        }
    }

    companion object {
        const val ACTION_ALARM = "com.obdenix.music.playback.alarm.ALARM"
        /** The start command MusicService gets when an alarm fires; [EXTRA_SONG_ID] names the song (absent: resume). */
        const val ACTION_PLAY_ALARM = "com.obdenix.music.playback.PLAY_ALARM"
        const val EXTRA_ALARM_ID = "alarmId"
        const val EXTRA_SONG_ID = "songId"
        const val MUSIC_SERVICE = "com.obdenix.music.playback.MusicService"
    }
}
