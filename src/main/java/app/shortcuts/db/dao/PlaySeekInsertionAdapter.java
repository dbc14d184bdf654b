/*
 * Turns a PlaySeekEntity into an insert-or-replace row in play_seek. createQuery supplies the SQL,
 * and bind fills its five placeholders from the entity fields in column order.
 */
package app.shortcuts.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shortcuts.db.entity.PlaySeekEntity;

public final class PlaySeekInsertionAdapter extends EntityInsertionAdapter {
    public PlaySeekInsertionAdapter(RoomDatabase __db) { super(__db); }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
        // nonzero id, say 12, replaces any existing row with id 12.
        return "INSERT OR REPLACE INTO `play_seek` (`id`,`contents_id`,`fileid`,`seek`,`last_date`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    public void bind(SupportSQLiteStatement stmt, Object entity) {
          // Throws ClassCastException if given anything other than a PlaySeekEntity.
          PlaySeekEntity value = (PlaySeekEntity) entity;
          stmt.bindLong(1, value.id);
          stmt.bindLong(2, value.contents_id);
          stmt.bindLong(3, value.fileID);
          stmt.bindLong(4, value.seek);
          stmt.bindLong(5, value.lastDate);
    }
}
