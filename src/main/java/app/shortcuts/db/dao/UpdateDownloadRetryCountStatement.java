/*
 * Supplies the shared UPDATE that writes download_try for one row; placeholder 1 takes the try
 * count and placeholder 2 the id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDownloadRetryCountStatement extends SharedSQLiteStatement {
    public UpdateDownloadRetryCountStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_try = ? WHERE id = ? ";
    }
}
