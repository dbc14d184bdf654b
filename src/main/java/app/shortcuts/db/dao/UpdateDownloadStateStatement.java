/*
 * Supplies the shared UPDATE that writes download_state for one row; the state binds to
 * placeholder 1 and the id to placeholder 2.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDownloadStateStatement extends SharedSQLiteStatement {
    public UpdateDownloadStateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_state = ? WHERE id = ? ";
    }
}
