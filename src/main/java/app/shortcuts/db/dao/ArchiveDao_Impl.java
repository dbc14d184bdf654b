/*
 * Reads and writes the `archive` table through one RoomDatabase, turning cursor rows into
 * ArchiveEntity or ArchiveMinimumEntity objects. Each write runs inside a transaction that commits
 * only once setTransactionSuccessful is reached. The fixed-text updates borrow a statement from a
 * holder field and hand it back afterwards. Reads come in three forms: blocking calls that return
 * at once, LiveData that re-queries whenever `archive` changes, and Single values that query when
 * subscribed. insertBySetOrder chains insert and updateOrderNumSyncId in one outer transaction, so
 * a new row's order_number starts equal to its generated id.
 */
package app.shortcuts.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shortcuts.db.entity.ArchiveEntity;
import app.shortcuts.db.entity.ArchiveMinimumEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ArchiveDao_Impl extends ArchiveDao {
  // Database that every query, statement and transaction in this class goes through.
  public final RoomDatabase __db;

  // Binds an ArchiveEntity into the INSERT OR REPLACE statement that insert runs.
  public final ArchiveEntityInsertionAdapter __insertionAdapterOfArchiveEntity;

  // Holder for the statement updateOrderNumSyncId uses. Its SQL matches the order-by-id holder
  // below, but both of its parameters receive the same id.
  public final UpdateOrderNumSyncIdStatement __preparedStmtOfUpdateOrderNumSyncId;

  public final UpdateOrderNumByIdStatement __preparedStmtOfUpdateOrderNumById;

  public final UpdateFileNameStatement __preparedStmtOfUpdateFileName;

  public final UpdateLastPlayCheckClearStatement __preparedStmtOfUpdateLastPlayCheckClear;

  public final UpdateLastPlayCheckStatement __preparedStmtOfUpdateLastPlayCheck;

  public final UpdateLastPositionStatement __preparedStmtOfUpdateLastPosition;

  // Builds every statement holder against the same database, so all of this DAO's writes share
  // that database's transactions.
  public ArchiveDao_Impl(RoomDatabase __db) {
    super(0);
    this.__db = __db;
    this.__insertionAdapterOfArchiveEntity = new ArchiveEntityInsertionAdapter(__db);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdateOrderNumSyncId = new UpdateOrderNumSyncIdStatement(__db);
    this.__preparedStmtOfUpdateOrderNumById = new UpdateOrderNumByIdStatement(__db);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdateFileName = new UpdateFileNameStatement(__db);
    this.__preparedStmtOfUpdateLastPlayCheckClear = new UpdateLastPlayCheckClearStatement(__db);
    this.__preparedStmtOfUpdateLastPlayCheck = new UpdateLastPlayCheckStatement(__db);
    this.__preparedStmtOfUpdateLastPosition = new UpdateLastPositionStatement(__db);
  }

  @Override
  public final long insert(final ArchiveEntity archiveEntity) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter hands out a statement that is reused between calls, so it must be released
      // before this method returns.
      final SupportSQLiteStatement _stmt = __insertionAdapterOfArchiveEntity.acquire();
      final long _result;
      try {
        // Binding happens inside the try so that the finally below still releases the statement
        // when bind or executeInsert throws.
        __insertionAdapterOfArchiveEntity.bind(_stmt, archiveEntity);
        // executeInsert returns the row id of the new row. With an entity id of 0 this is the key
        // the table assigned, which insertBySetOrder then passes on.
        _result = _stmt.executeInsert();
      } finally {
        __insertionAdapterOfArchiveEntity.release(_stmt);
      }
      // If this line is never reached, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final long checkfileIdCount(final long fileid) {
    // Counts rows that carry the given fileid. A result above 1 means several rows share that
    // file.
    final String _sql = "SELECT COUNT(id) FROM archive WHERE  fileid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // COUNT returns one row even when nothing matches. The else branch still maps a missing row
      // to 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool; the statement must not be
      // used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final void deleteById(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call because the number of placeholders follows the list size.
    // For example, three ids give "IN (?,?,?)".
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM archive WHERE id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled for this call only and is not taken from a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL. Since `id = NULL` is never true in SQL, that element
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final int selectImportExistFileCount(final long contentID, final String filename) {
    final String _sql = "SELECT COUNT(id) FROM archive WHERE contents_id = ? AND filename = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentID);
    _argIndex = 2;
    // filename is bound with bindString and has no null branch, so callers must pass a non-null
    // name.
    _statement.bindString(_argIndex, filename);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final void updateFileName(final String filename, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
    int _argIndex = 1;
    if (filename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filename);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens after endTransaction, so the shared statement is free for the next
      // caller even when the update throws.
      __preparedStmtOfUpdateFileName.release(_stmt);
    }
  }

  @Override
  public final void updateOrderNumSyncId(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderNumSyncId.acquire();
    int _argIndex = 1;
    // Both placeholders get the same id: the first is the new order_number and the second selects
    // the row.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderNumSyncId.release(_stmt);
    }
  }

  @Override
  public final void updateOrderNumById(final long orderNum, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderNumById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, orderNum);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrderNumById.release(_stmt);
    }
  }

  @Override
  public final void updateLastPlayCheckClear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPlayCheckClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastPlayCheckClear.release(_stmt);
    }
  }

  @Override
  public final void updateLastPlayCheck(final int check, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPlayCheck.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, check);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastPlayCheck.release(_stmt);
    }
  }

  @Override
  public final void updateLastPosition(final int seek, final long fileid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPosition.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seek);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastPosition.release(_stmt);
    }
  }

  @Override
  public final LiveData<List<ArchiveEntity>> getAll() {
    final String _sql = "select `archive`.`id` AS `id`, `archive`.`category` AS `category`, `archive`.`contents_id` AS `contents_id`, `archive`.`fileid` AS `fileid`, `archive`.`filename` AS `filename`, `archive`.`size` AS `size`, `archive`.`download_type` AS `download_type`, `archive`.`download_thumb_url` AS `download_thumb_url`, `archive`.`order_number` AS `order_number`, `archive`.`duration` AS `duration`, `archive`.`last_position` AS `last_position`, `archive`.`is_sdcard` AS `is_sdcard`, `archive`.`is_delete_check` AS `is_delete_check`, `archive`.`last_play_check` AS `last_play_check`, `archive`.`md5` AS `md5` from archive ORDER BY order_number ASC";
    // The query object is created once and reused on every re-run, so it is released in finalize
    // and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"archive"}, new Callable<List<ArchiveEntity>>() {
      @Override
      public List<ArchiveEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by alias once per run. getColumnIndexOrThrow throws if
          // the SELECT list no longer contains a column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id");
          final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_type");
          final int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_thumb_url");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
          final int _cursorIndexOfIsSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sdcard");
          final int _cursorIndexOfIsDeleteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_check");
          final int _cursorIndexOfLastPlayCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_check");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          // getCount sizes the list so that filling it does not make it grow.
          final List<ArchiveEntity> _result = new ArrayList<ArchiveEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArchiveEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final long _tmpContents_id;
            _tmpContents_id = _cursor.getLong(_cursorIndexOfContentsId);
            final long _tmpFileid;
            _tmpFileid = _cursor.getLong(_cursorIndexOfFileid);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpDownload_type;
            _tmpDownload_type = _cursor.getString(_cursorIndexOfDownloadType);
            final String _tmpDownload_thumb_url;
            _tmpDownload_thumb_url = _cursor.getString(_cursorIndexOfDownloadThumbUrl);
            final long _tmpOrder_number;
            _tmpOrder_number = _cursor.getLong(_cursorIndexOfOrderNumber);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpLast_position;
            _tmpLast_position = _cursor.getInt(_cursorIndexOfLastPosition);
            final int _tmpIs_sdcard;
            _tmpIs_sdcard = _cursor.getInt(_cursorIndexOfIsSdcard);
            final int _tmpIs_delete_check;
            _tmpIs_delete_check = _cursor.getInt(_cursorIndexOfIsDeleteCheck);
            final int _tmpLast_play_check;
            _tmpLast_play_check = _cursor.getInt(_cursorIndexOfLastPlayCheck);
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            // The argument order must match the ArchiveEntity constructor's parameter order.
            // Swapping two values of the same type would still compile but store the wrong fields.
            _item = new ArchiveEntity(_tmpId,_tmpCategory,_tmpContents_id,_tmpFileid,_tmpFilename,_tmpSize,_tmpDownload_type,_tmpDownload_thumb_url,_tmpOrder_number,_tmpDuration,_tmpLast_position,_tmpIs_sdcard,_tmpIs_delete_check,_tmpLast_play_check,_tmpMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final List<ArchiveEntity> getOneTimeAllList() {
    final String _sql = "select `archive`.`id` AS `id`, `archive`.`category` AS `category`, `archive`.`contents_id` AS `contents_id`, `archive`.`fileid` AS `fileid`, `archive`.`filename` AS `filename`, `archive`.`size` AS `size`, `archive`.`download_type` AS `download_type`, `archive`.`download_thumb_url` AS `download_thumb_url`, `archive`.`order_number` AS `order_number`, `archive`.`duration` AS `duration`, `archive`.`last_position` AS `last_position`, `archive`.`is_sdcard` AS `is_sdcard`, `archive`.`is_delete_check` AS `is_delete_check`, `archive`.`last_play_check` AS `last_play_check`, `archive`.`md5` AS `md5` from archive ORDER BY order_number DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id");
      final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_type");
      final int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_thumb_url");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
      final int _cursorIndexOfIsSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sdcard");
      final int _cursorIndexOfIsDeleteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_check");
      final int _cursorIndexOfLastPlayCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_check");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final List<ArchiveEntity> _result = new ArrayList<ArchiveEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArchiveEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final long _tmpContents_id;
        _tmpContents_id = _cursor.getLong(_cursorIndexOfContentsId);
        final long _tmpFileid;
        _tmpFileid = _cursor.getLong(_cursorIndexOfFileid);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpDownload_type;
        _tmpDownload_type = _cursor.getString(_cursorIndexOfDownloadType);
        final String _tmpDownload_thumb_url;
        _tmpDownload_thumb_url = _cursor.getString(_cursorIndexOfDownloadThumbUrl);
        final long _tmpOrder_number;
        _tmpOrder_number = _cursor.getLong(_cursorIndexOfOrderNumber);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpLast_position;
        _tmpLast_position = _cursor.getInt(_cursorIndexOfLastPosition);
        final int _tmpIs_sdcard;
        _tmpIs_sdcard = _cursor.getInt(_cursorIndexOfIsSdcard);
        final int _tmpIs_delete_check;
        _tmpIs_delete_check = _cursor.getInt(_cursorIndexOfIsDeleteCheck);
        final int _tmpLast_play_check;
        _tmpLast_play_check = _cursor.getInt(_cursorIndexOfLastPlayCheck);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item = new ArchiveEntity(_tmpId,_tmpCategory,_tmpContents_id,_tmpFileid,_tmpFilename,_tmpSize,_tmpDownload_type,_tmpDownload_thumb_url,_tmpOrder_number,_tmpDuration,_tmpLast_position,_tmpIs_sdcard,_tmpIs_delete_check,_tmpLast_play_check,_tmpMd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so its object is released straight after use.
      _statement.release();
    }
  }

  @Override
  public final LiveData<List<ArchiveEntity>> getList(final String category) {
    final String _sql = "select `archive`.`id` AS `id`, `archive`.`category` AS `category`, `archive`.`contents_id` AS `contents_id`, `archive`.`fileid` AS `fileid`, `archive`.`filename` AS `filename`, `archive`.`size` AS `size`, `archive`.`download_type` AS `download_type`, `archive`.`download_thumb_url` AS `download_thumb_url`, `archive`.`order_number` AS `order_number`, `archive`.`duration` AS `duration`, `archive`.`last_position` AS `last_position`, `archive`.`is_sdcard` AS `is_sdcard`, `archive`.`is_delete_check` AS `is_delete_check`, `archive`.`last_play_check` AS `last_play_check`, `archive`.`md5` AS `md5` from archive where category = ? ORDER BY order_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category is bound as NULL. Because `category = NULL` is never true, the list is then
    // always empty and does not return uncategorised rows.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"archive"}, new Callable<List<ArchiveEntity>>() {
      @Override
      public List<ArchiveEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id");
          final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_type");
          final int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_thumb_url");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
          final int _cursorIndexOfIsSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sdcard");
          final int _cursorIndexOfIsDeleteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_check");
          final int _cursorIndexOfLastPlayCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_check");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final List<ArchiveEntity> _result = new ArrayList<ArchiveEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArchiveEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final long _tmpContents_id;
            _tmpContents_id = _cursor.getLong(_cursorIndexOfContentsId);
            final long _tmpFileid;
            _tmpFileid = _cursor.getLong(_cursorIndexOfFileid);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpDownload_type;
            _tmpDownload_type = _cursor.getString(_cursorIndexOfDownloadType);
            final String _tmpDownload_thumb_url;
            _tmpDownload_thumb_url = _cursor.getString(_cursorIndexOfDownloadThumbUrl);
            final long _tmpOrder_number;
            _tmpOrder_number = _cursor.getLong(_cursorIndexOfOrderNumber);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpLast_position;
            _tmpLast_position = _cursor.getInt(_cursorIndexOfLastPosition);
            final int _tmpIs_sdcard;
            _tmpIs_sdcard = _cursor.getInt(_cursorIndexOfIsSdcard);
            final int _tmpIs_delete_check;
            _tmpIs_delete_check = _cursor.getInt(_cursorIndexOfIsDeleteCheck);
            final int _tmpLast_play_check;
            _tmpLast_play_check = _cursor.getInt(_cursorIndexOfLastPlayCheck);
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            _item = new ArchiveEntity(_tmpId,_tmpCategory,_tmpContents_id,_tmpFileid,_tmpFilename,_tmpSize,_tmpDownload_type,_tmpDownload_thumb_url,_tmpOrder_number,_tmpDuration,_tmpLast_position,_tmpIs_sdcard,_tmpIs_delete_check,_tmpLast_play_check,_tmpMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Single<List<ArchiveMinimumEntity>> selectAllListMinimum() {
    final String _sql = "SELECT  contents_id, fileid, download_thumb_url, filename   FROM archive ORDER BY order_number ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Single.fromCallable defers the query until subscription. Every subscriber re-reads the table
    // with the same query object.
    return Single.fromCallable(new Callable<List<ArchiveMinimumEntity>>() {
      @Override
      public List<ArchiveMinimumEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id");
          final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
          final int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_thumb_url");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final List<ArchiveMinimumEntity> _result = new ArrayList<ArchiveMinimumEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArchiveMinimumEntity _item;
            final long _tmpContents_id;
            _tmpContents_id = _cursor.getLong(_cursorIndexOfContentsId);
            final long _tmpFileid;
            _tmpFileid = _cursor.getLong(_cursorIndexOfFileid);
            final String _tmpDownload_thumb_url;
            _tmpDownload_thumb_url = _cursor.getString(_cursorIndexOfDownloadThumbUrl);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            // Only these four columns are read, so the full entity's other fields are never loaded
            // here.
            _item = new ArchiveMinimumEntity(_tmpContents_id,_tmpFileid,_tmpDownload_thumb_url,_tmpFilename);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final Single<ArchiveEntity> selectDataByFileID(final long fileid) {
    final String _sql = "SELECT `archive`.`id` AS `id`, `archive`.`category` AS `category`, `archive`.`contents_id` AS `contents_id`, `archive`.`fileid` AS `fileid`, `archive`.`filename` AS `filename`, `archive`.`size` AS `size`, `archive`.`download_type` AS `download_type`, `archive`.`download_thumb_url` AS `download_thumb_url`, `archive`.`order_number` AS `order_number`, `archive`.`duration` AS `duration`, `archive`.`last_position` AS `last_position`, `archive`.`is_sdcard` AS `is_sdcard`, `archive`.`is_delete_check` AS `is_delete_check`, `archive`.`last_play_check` AS `last_play_check`, `archive`.`md5` AS `md5` FROM archive WHERE fileid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileid);
    return Single.fromCallable(new Callable<ArchiveEntity>() {
      @Override
      public ArchiveEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_id");
          final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_type");
          final int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_thumb_url");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_position");
          final int _cursorIndexOfIsSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sdcard");
          final int _cursorIndexOfIsDeleteCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete_check");
          final int _cursorIndexOfLastPlayCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_check");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final ArchiveEntity _result;
          // An empty cursor leaves _result null, and the check below turns that into an error.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final long _tmpContents_id;
            _tmpContents_id = _cursor.getLong(_cursorIndexOfContentsId);
            final long _tmpFileid;
            _tmpFileid = _cursor.getLong(_cursorIndexOfFileid);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpDownload_type;
            _tmpDownload_type = _cursor.getString(_cursorIndexOfDownloadType);
            final String _tmpDownload_thumb_url;
            _tmpDownload_thumb_url = _cursor.getString(_cursorIndexOfDownloadThumbUrl);
            final long _tmpOrder_number;
            _tmpOrder_number = _cursor.getLong(_cursorIndexOfOrderNumber);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpLast_position;
            _tmpLast_position = _cursor.getInt(_cursorIndexOfLastPosition);
            final int _tmpIs_sdcard;
            _tmpIs_sdcard = _cursor.getInt(_cursorIndexOfIsSdcard);
            final int _tmpIs_delete_check;
            _tmpIs_delete_check = _cursor.getInt(_cursorIndexOfIsDeleteCheck);
            final int _tmpLast_play_check;
            _tmpLast_play_check = _cursor.getInt(_cursorIndexOfLastPlayCheck);
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            _result = new ArchiveEntity(_tmpId,_tmpCategory,_tmpContents_id,_tmpFileid,_tmpFilename,_tmpSize,_tmpDownload_type,_tmpDownload_thumb_url,_tmpOrder_number,_tmpDuration,_tmpLast_position,_tmpIs_sdcard,_tmpIs_delete_check,_tmpLast_play_check,_tmpMd5);
          } else {
            _result = null;
          }
          if (_result == null) {
            // A missing row reaches subscribers as an EmptyResultSetException error, not as a null
            // value.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          } else {
            return _result;
          }
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final void updateOrderList(final List<Pair<Long, Long>> orderList) {
    __db.beginTransaction();
    try {
      super.updateOrderList(orderList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void insertBySetOrder(final ArchiveEntity archiveEntity) {
    __db.beginTransaction();
    try {
      // the new row's order number starts out equal to its generated id
      updateOrderNumSyncId(insert(archiveEntity));
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
