/*
 * Supplies the reusable UPDATE that sets last_play_check to '0' on every archive row; it has no
 * parameters and no row filter.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLastPlayCheckClearStatement extends SharedSQLiteStatement {
  public UpdateLastPlayCheckClearStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE archive SET last_play_check = '0'";
    return query;
  }
}
