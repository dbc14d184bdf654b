package app.shortcuts.db.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.shortcuts.db.dao.ArchiveDao
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.db.entity.PlaySeekEntity

@Database(
    entities = [
        DownloadEntity::class,
        PlaySeekEntity::class
    ],
    version = 4,
    exportSchema = false
)
abstract class DownloadDatabase : RoomDatabase() {
    abstract fun archiveDao() : ArchiveDao

    abstract fun downloadDao() : ArchiveDao

    abstract fun playSeekDao() : ArchiveDao

    companion object {
        private var INSTANCE : DownloadDatabase? = null

        fun getInstance(context: Context) : DownloadDatabase {
            return INSTANCE ?: synchronized(DownloadDatabase::class) {
                // INSTANCE is re-read inside the lock, so racing threads share one database.
                // applicationContext keeps no Activity alive.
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
