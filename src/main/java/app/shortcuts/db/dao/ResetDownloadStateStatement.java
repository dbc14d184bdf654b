/*
 * Supplies the shared UPDATE that sets download_state to '0' on every row, since the statement has
 * no WHERE clause.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetDownloadStateStatement extends SharedSQLiteStatement {
    public ResetDownloadStateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_state = '0' ";
    }
}
