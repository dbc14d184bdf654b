/*
 * Binds an ArchiveEntity's fifteen fields, in column order, to an INSERT OR REPLACE into
 * `archive`; ArchiveDao_Impl.insert uses it.
 */
package app.shortcuts.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shortcuts.db.entity.ArchiveEntity;

public final class ArchiveEntityInsertionAdapter extends EntityInsertionAdapter {
  public ArchiveEntityInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL, so the table assigns the key. OR REPLACE first
    // deletes any existing row that clashes with the new one on a unique constraint, such as the
    // same nonzero id.
    return "INSERT OR REPLACE INTO `archive` (`id`,`category`,`contents_id`,`fileid`,`filename`,`size`,`download_type`,`download_thumb_url`,`order_number`,`duration`,`last_position`,`is_sdcard`,`is_delete_check`,`last_play_check`,`md5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Positions 1 to 15 follow the column list in createQuery. The text fields bind NULL when they
   * are null, and the numeric fields are bound as longs.
   */
  public final void bind(SupportSQLiteStatement stmt, Object object) {
    ArchiveEntity value = (ArchiveEntity) object;
    stmt.bindLong(1, value.id);
    if (value.category == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.category);
    }
    stmt.bindLong(3, value.contents_id);
    stmt.bindLong(4, value.fileid);
    if (value.filename == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.filename);
    }
    stmt.bindLong(6, value.size);
    if (value.download_type == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.download_type);
    }
    if (value.download_thumb_url == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.download_thumb_url);
    }
    stmt.bindLong(9, value.order_number);
    stmt.bindLong(10, value.duration);
    stmt.bindLong(11, value.last_position);
    stmt.bindLong(12, value.is_sdcard);
    stmt.bindLong(13, value.is_delete_check);
    stmt.bindLong(14, value.last_play_check);
    if (value.md5 == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.md5);
    }
  }
}
