/*
 * Supplies Room with a reusable UPDATE that has no placeholders, so it runs as is; Room compiles
 * it once and hands it out through acquire and release.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Clears download_try on every row, so all rows pass the try limit again.
 */
public final class ResetRetryCountStatement extends SharedSQLiteStatement {
    public ResetRetryCountStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_try = '0' ";
    }
}
