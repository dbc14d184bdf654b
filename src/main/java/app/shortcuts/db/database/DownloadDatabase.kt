/*
 * Builds the app's single Room database, stored as download-db, with four entity tables, and
 * provides its archive, download and play-seek DAOs. getInstance creates the database on the first
 * call, and every later call returns that same object.
 */
package app.shortcuts.db.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.shortcuts.db.dao.ArchiveDao
import app.shortcuts.db.dao.DownloadDao
import app.shortcuts.db.dao.PlaySeekDao
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.db.entity.EBookSeekEntity
import app.shortcuts.db.entity.PlaySeekEntity

@Database(
    entities = [
        DownloadEntity::class,
        ArchiveEntity::class,
        PlaySeekEntity::class,
        EBookSeekEntity::class
    ],
    version = 4,
    exportSchema = false
)
abstract class DownloadDatabase : RoomDatabase() {
    abstract fun archiveDao() : ArchiveDao

    abstract fun downloadDao() : DownloadDao

    abstract fun playSeekDao() : PlaySeekDao

    companion object {
        @Volatile
        private var INSTANCE : DownloadDatabase? = null

        fun getInstance(context: Context) : DownloadDatabase {
            return INSTANCE ?: synchronized(DownloadDatabase::class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one database. The application context keeps the instance from holding
                // an activity. Because of the destructive fallbacks, any version change up or down
                // with no migration drops all tables and their data.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                    DownloadDatabase::class.java, "download-db")
                    .fallbackToDestructiveMigration()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .addCallback(DownloadDatabaseCallback())
                    .build().also {
                        INSTANCE = it
                    }
            }
        }
    }
}
