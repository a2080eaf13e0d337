/*
 * Room database for profiles, media file entries and the last selected profile, at schema version
 * 3. invoke builds one shared instance the first time and returns it after that. Older files move
 * step by step, 1 to 2 and then 2 to 3, and each step adds nullable text columns to ProfileEntity.
 */
package com.sydario.grabi.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [ProfileEntity::class, MediaFileEntry::class, LastSelectedProfileEntity::class],
    version = 3, exportSchema = false
)
abstract class GrabiDatabase : RoomDatabase() {

    abstract fun _mediaDao(): MediaDao
    abstract fun _profileDao(): ProfileDao

    companion object {
        @Volatile
        private var instance: GrabiDatabase? = null
        private val LOCK = Any()

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ProfileEntity ADD COLUMN 'organizationId' TEXT NULL");
            }
        }

        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also { instance = it }
        }

        private fun buildDatabase(context: Context) = Room.databaseBuilder(
            context, GrabiDatabase::class.java, "grabi.db"
        ).addMigrations(MIGRATION_1_2,
            MIGRATION_2_3
        ).allowMainThreadQueries().build()

        /**
         * buildDatabase reads this only when invoke runs, after the companion has set up all its
         * properties, so declaring it below buildDatabase is fine.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ProfileEntity ADD COLUMN 'mrn' TEXT NULL");
                database.execSQL("ALTER TABLE ProfileEntity ADD COLUMN 'linkedRecords' TEXT NULL");
            }
        }

    }
}
