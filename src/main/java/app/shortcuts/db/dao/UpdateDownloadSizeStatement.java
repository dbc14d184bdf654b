/*
 * Supplies the shared UPDATE that writes download_size, not size, for one row; the size binds
 * first, then the id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDownloadSizeStatement extends SharedSQLiteStatement {
    public UpdateDownloadSizeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_size = ? WHERE id=?";
    }
}
