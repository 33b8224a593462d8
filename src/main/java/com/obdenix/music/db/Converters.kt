package com.obdenix.music.db

import androidx.room.TypeConverter
import androidx.room.migration.AutoMigrationSpec
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Room type converters: date-times are stored as epoch milliseconds read in UTC. The class also
 * stands as the AutoMigrationSpec of the automatic steps whose spec needs nothing after the step
 * ([classId] names the step, see InternalDatabase_AutoMigration_5_6_Impl.createCallback).
 */
class Converters(val classId: Byte = 0) : AutoMigrationSpec {
    companion object {
        @JvmStatic
        @TypeConverter
        fun fromTimestamp(value: Long?): LocalDateTime? =
            if (value == null) null else LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC)

        @JvmStatic
        @TypeConverter
        fun dateToTimestamp(date: LocalDateTime?): Long? = date?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
    }
}
