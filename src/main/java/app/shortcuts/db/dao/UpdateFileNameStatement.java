/*
 * Supplies the reusable UPDATE that sets filename on the archive row with a given id: parameter 1
 * is the name, parameter 2 the id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFileNameStatement extends SharedSQLiteStatement {
  public UpdateFileNameStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE archive SET filename =? WHERE id = ?";
    return query;
  }
}
