/*
 * Supplies the shared UPDATE that sets download_size and download_state for one row; the
 * placeholders take the size, then the state, then the id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDownSizeAndStatusStatement extends SharedSQLiteStatement {
    public UpdateDownSizeAndStatusStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_size = ?, download_state = ? WHERE id = ?";
    }
}
