/*
 * Supplies an UPDATE that sets order_number by id. Its caller binds the same id to both
 * parameters, so a row's order becomes its id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateOrderNumSyncIdStatement extends SharedSQLiteStatement {
  public UpdateOrderNumSyncIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE archive SET order_number = ? WHERE id = ?";
    return query;
  }
}
