/*
 * Supplies the reusable UPDATE that sets last_play_check on one archive row: parameter 1 is the
 * value, parameter 2 the row id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLastPlayCheckStatement extends SharedSQLiteStatement {
  public UpdateLastPlayCheckStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE archive SET last_play_check = ? WHERE id = ?";
    return query;
  }
}
