/*
 * Supplies Room with a reusable UPDATE whose first placeholder takes the new order_number and
 * whose second takes the id of the row to change.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Same SQL as the sync variant, but the order number and id are bound separately.
 */
public final class UpdateDownloadOrderNumByIdStatement extends SharedSQLiteStatement {
    public UpdateDownloadOrderNumByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET order_number = ? WHERE id = ?";
    }
}
