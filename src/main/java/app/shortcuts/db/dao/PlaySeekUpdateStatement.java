/*
 * Supplies the UPDATE text that PlaySeekDao_Impl.updateSeek binds as seek, last_date and fileid,
 * reused across calls through acquire and release.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PlaySeekUpdateStatement extends SharedSQLiteStatement {
    public PlaySeekUpdateStatement(RoomDatabase __db) { super(__db); }

    @Override
    public String createQuery() {
        return "UPDATE play_seek SET seek = ?, last_date = ? WHERE fileid = ?";
    }
}
