/*
 * Room calls onCreate once, when the database file is first created; here it starts a coroutine on
 * the IO dispatcher in GlobalScope, which is not tied to any lifecycle.
 */
package app.shortcuts.db.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadDatabaseCallback : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        GlobalScope.launch(Dispatchers.IO){
        }
    }
}
