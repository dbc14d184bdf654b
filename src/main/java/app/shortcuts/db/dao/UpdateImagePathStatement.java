/*
 * Supplies the shared UPDATE that writes download_thumb_url for every row whose fileid matches,
 * not by id; the url binds first, then the fileid.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateImagePathStatement extends SharedSQLiteStatement {
    public UpdateImagePathStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE download SET download_thumb_url = ? WHERE fileid = ?";
    }
}
