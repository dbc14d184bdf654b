/*
 * Supplies the shared DELETE that removes the single download row whose id is bound to its only
 * placeholder.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdOneStatement extends SharedSQLiteStatement {
    public DeleteByIdOneStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM download WHERE id = ?";
    }
}
