/*
 * Supplies the shared UPDATE that writes the size column for one row by id; the size binds first,
 * then the id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateTotalSizeStatement extends SharedSQLiteStatement {
    public UpdateTotalSizeStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET size = ? WHERE id = ?";
    }
}
