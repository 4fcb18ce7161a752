/*
 * Builds the Room database that stores EventData rows in the events table, with one database file
 * per instance name, and upgrades older files through two schema steps.
 */
package com.zenvitec.bi.data.repository.event.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenvitec.bi.data.model.EventData
import java.util.Locale

@Database(entities = [EventData::class], version = 3, exportSchema = false)
internal abstract class BIDatabase : RoomDatabase() {
    abstract fun eventDao(): EventsDao

    companion object {
        @JvmStatic
        fun createInstance(context: Context, instanceName: String): BIDatabase {
            // Worked name: an empty instanceName gives the file "bi-database", while "Main" gives
            // "bi-database_main", so each distinct name gets its own separate store.
            var instanceName = instanceName
            if (instanceName.isNotEmpty()) {
                instanceName = "_${instanceName.lowercase(Locale.getDefault())}"
            }
            return Room.databaseBuilder(context, BIDatabase::class.java, "bi-database$instanceName")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .fallbackToDestructiveMigration()
                .build()
        }

        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE events ADD COLUMN unit_id INTEGER")
            }
        }

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_events_created_at ON events(created_at)")
            }
        }
    }
}
