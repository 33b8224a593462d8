package com.obdenix.music.db

import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * AutoMigrationSpec of the automatic steps that drop columns or tables (7→8, 9→10, 10→11 and
 * 20→21); the dropped parts are left out of the rebuilt tables by the steps themselves.
 */
@DeleteColumn.Entries(
    DeleteColumn(tableName = "song", columnName = "createDate"),
    DeleteColumn(tableName = "song", columnName = "modifyDate"),
    DeleteColumn(tableName = "song", columnName = "downloadState"),
)
@DeleteTable(tableName = "download")
class Migration7To8 : AutoMigrationSpec
