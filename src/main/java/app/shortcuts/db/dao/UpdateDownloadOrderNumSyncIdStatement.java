/*
 * Supplies Room with a reusable UPDATE: index 1 binds order_number and index 2 the row id, so
 * binding 7 to both gives row 7 an order_number of 7.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Called with the same id in both slots, which makes order_number equal to id.
 */
public final class UpdateDownloadOrderNumSyncIdStatement extends SharedSQLiteStatement {
    public UpdateDownloadOrderNumSyncIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET order_number = ? WHERE id = ?";
    }
}
