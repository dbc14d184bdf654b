/*
 * Binds one DownloadEntity into an insert-or-replace of all 18 download columns. insertAll in the
 * DAO acquires the compiled statement, calls bind for each entity, executes it, then releases it.
 */
package app.shortcuts.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shortcuts.db.entity.DownloadEntity;

public final class DownloadEntityInsertionAdapter extends EntityInsertionAdapter {
    public DownloadEntityInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, and any other id is written as given. OR REPLACE
        // makes a row that collides on a unique constraint, such as an existing id, get replaced
        // instead of failing.
        return "INSERT OR REPLACE INTO `download` (`id`,`category`,`contents_id`,`fileid`,`filename`,`size`,`svr_filename`,`download_type`,`download_state`,`download_size`,`download_try`,`download_thumb_url`,`order_number`,`duration`,`last_position`,`is_sdcard`,`secret_key`,`expire_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions must follow the column order in createQuery, for example 7 is svr_filename.
     * Nullable strings go through bindNull because bindString does not take null, while numeric
     * fields always bind as longs.
     */
    public final void bind(SupportSQLiteStatement frameworkSQLiteStatement, Object value) {
        // A value that is not a DownloadEntity fails here with a ClassCastException before
        // anything is bound.
        DownloadEntity downloadEntity = (DownloadEntity) value;
        frameworkSQLiteStatement.bindLong(1, downloadEntity.id);
        if (downloadEntity.category == null) {
            frameworkSQLiteStatement.bindNull(2);
        } else {
            frameworkSQLiteStatement.bindString(2, downloadEntity.category);
        }
        frameworkSQLiteStatement.bindLong(3, downloadEntity.contents_id);
        frameworkSQLiteStatement.bindLong(4, downloadEntity.fileid);
        if (downloadEntity.filename == null) {
            frameworkSQLiteStatement.bindNull(5);
        } else {
            frameworkSQLiteStatement.bindString(5, downloadEntity.filename);
        }
        frameworkSQLiteStatement.bindLong(6, downloadEntity.size);
        // The entity field server_filename feeds the svr_filename column.
        if (downloadEntity.server_filename == null) {
            frameworkSQLiteStatement.bindNull(7);
        } else {
            frameworkSQLiteStatement.bindString(7, downloadEntity.server_filename);
        }
        if (downloadEntity.download_type == null) {
            frameworkSQLiteStatement.bindNull(8);
        } else {
            frameworkSQLiteStatement.bindString(8, downloadEntity.download_type);
        }
        frameworkSQLiteStatement.bindLong(9, downloadEntity.download_state);
        frameworkSQLiteStatement.bindLong(10, downloadEntity.download_size);
        frameworkSQLiteStatement.bindLong(11, downloadEntity.download_try);
        if (downloadEntity.download_thumb_url == null) {
            frameworkSQLiteStatement.bindNull(12);
        } else {
            frameworkSQLiteStatement.bindString(12, downloadEntity.download_thumb_url);
        }
        frameworkSQLiteStatement.bindLong(13, downloadEntity.order_number);
        frameworkSQLiteStatement.bindLong(14, downloadEntity.duration);
        frameworkSQLiteStatement.bindLong(15, downloadEntity.last_position);
        frameworkSQLiteStatement.bindLong(16, downloadEntity.is_sdcard);
        if (downloadEntity.secret_key == null) {
            frameworkSQLiteStatement.bindNull(17);
        } else {
            frameworkSQLiteStatement.bindString(17, downloadEntity.secret_key);
        }
        frameworkSQLiteStatement.bindLong(18, downloadEntity.expire_date);
    }
}
