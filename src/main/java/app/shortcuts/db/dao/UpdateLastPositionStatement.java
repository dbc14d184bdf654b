/*
 * Supplies the reusable UPDATE that sets last_position on every archive row with a given fileid:
 * parameter 1 is the position, parameter 2 the fileid.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLastPositionStatement extends SharedSQLiteStatement {
  public UpdateLastPositionStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE archive SET last_position = ? WHERE fileid = ?";
    return query;
  }
}
