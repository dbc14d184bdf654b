/*
 * Supplies the reusable UPDATE that sets order_number on the archive row with a given id:
 * parameter 1 is the order, parameter 2 the id.
 */
package app.shortcuts.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateOrderNumByIdStatement extends SharedSQLiteStatement {
  public UpdateOrderNumByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE archive SET order_number = ? WHERE id = ?";
    return query;
  }
}
