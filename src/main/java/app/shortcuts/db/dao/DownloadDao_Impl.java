/*
 * Reads and writes the download table through Room. One-row lookups come back as RxJava Singles
 * that run their query on each subscription and signal an EmptyResultSetException when nothing
 * matches. The full list comes back as LiveData that reruns whenever the download table changes.
 * Every write runs in its own transaction, and each single-row write reuses one prepared statement
 * held in the fields below, binding parameters before the transaction opens and handing the
 * statement back after it ends. Two methods wrap base-class logic in one transaction so a batch of
 * changes commits or rolls back as a unit.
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

import app.shortcuts.db.entity.DownloadEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;


public final class DownloadDao_Impl extends DownloadDao {
    /**
     * Every query, statement and transaction here goes through this database, and the same
     * instance is handed to each statement holder so they compile against it.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE, compiled once and rebound for each entity in insertAll.
     */
    public final DownloadEntityInsertionAdapter __insertionAdapterOfDownloadEntity;
    /**
     * Each holder caches one compiled statement: acquire hands it out, or a fresh one if it is
     * already in use, and release returns it. Every method here must release what it acquired.
     */
    public final DeleteByIdOneStatement __preparedStmtOfDeleteByIdOne;
    public final ResetDownloadStateStatement __preparedStmtOfResetDownloadState;
    public final ResetRetryCountStatement __preparedStmtOfResetRetryCount;
    public final UpdateDownSizeAndStatusStatement __preparedStmtOfUpdateDownSizeAndStatus;
    public final UpdateDownloadRetryCountStatement __preparedStmtOfUpdateDownloadRetryCount;
    public final UpdateDownloadSizeStatement __preparedStmtOfUpdateDownloadSize;
    public final UpdateDownloadStateStatement __preparedStmtOfUpdateDownloadState;
    public final UpdateImagePathStatement __preparedStmtOfUpdateImagePath;
    public final UpdateDownloadOrderNumByIdStatement __preparedStmtOfUpdateOrderNumById;
    public final UpdateDownloadOrderNumSyncIdStatement __preparedStmtOfUpdateOrderNumSyncId;
    public final UpdateTotalSizeStatement __preparedStmtOfUpdateTotalSize;

    /**
     * Builds one statement holder per write query up front; each holder compiles its SQL only on
     * its first acquire.
     */
    public DownloadDao_Impl(RoomDatabase roomDatabase) {
        super(2);
        this.__db = roomDatabase;
        this.__insertionAdapterOfDownloadEntity = new DownloadEntityInsertionAdapter(roomDatabase);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateOrderNumSyncId = new UpdateDownloadOrderNumSyncIdStatement(roomDatabase);
        this.__preparedStmtOfUpdateOrderNumById = new UpdateDownloadOrderNumByIdStatement(roomDatabase);
        this.__preparedStmtOfResetDownloadState = new ResetDownloadStateStatement(roomDatabase);
        this.__preparedStmtOfResetRetryCount = new ResetRetryCountStatement(roomDatabase);
        this.__preparedStmtOfUpdateDownloadRetryCount = new UpdateDownloadRetryCountStatement(roomDatabase);
        this.__preparedStmtOfUpdateDownloadState = new UpdateDownloadStateStatement(roomDatabase);
        this.__preparedStmtOfUpdateDownloadSize = new UpdateDownloadSizeStatement(roomDatabase);
        this.__preparedStmtOfUpdateImagePath = new UpdateImagePathStatement(roomDatabase);
        this.__preparedStmtOfUpdateDownSizeAndStatus = new UpdateDownSizeAndStatusStatement(roomDatabase);
        this.__preparedStmtOfUpdateTotalSize = new UpdateTotalSizeStatement(roomDatabase);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteByIdOne = new DeleteByIdOneStatement(roomDatabase);
    }

    @Override
    public Single<DownloadEntity> getDownloadListFromID(final long id) {
        // The column list is spelled out and aliased so the name lookups below resolve, and LIMIT
        // 1 means at most one row is ever read.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `download`.`id` AS `id`, `download`.`category` AS `category`, `download`.`contents_id` AS `contents_id`, `download`.`fileid` AS `fileid`, `download`.`filename` AS `filename`, `download`.`size` AS `size`, `download`.`svr_filename` AS `svr_filename`, `download`.`download_type` AS `download_type`, `download`.`download_state` AS `download_state`, `download`.`download_size` AS `download_size`, `download`.`download_try` AS `download_try`, `download`.`download_thumb_url` AS `download_thumb_url`, `download`.`order_number` AS `order_number`, `download`.`duration` AS `duration`, `download`.`last_position` AS `last_position`, `download`.`is_sdcard` AS `is_sdcard`, `download`.`secret_key` AS `secret_key`, `download`.`expire_date` AS `expire_date` FROM download WHERE id = ?  LIMIT 1", 1);
        // Bound once, before any subscription, so every rerun of this Single looks up the same id.
        acquire.bindLong(1, id);
        return Single.fromCallable(new Callable<DownloadEntity>() {
            @Override
            public DownloadEntity call() throws Exception {
                DownloadEntity entity;
                // The query runs on the thread that subscribes, so the scheduler the caller picks
                // decides where the database is touched.
                Cursor query = DownloadDao_Impl.this.__db.query(acquire);
                try {
                    // Each index is looked up by name and throws if the column is missing, so
                    // renaming a column in the SQL without the matching name here fails at read
                    // time.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(query, "contents_id");
                    int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(query, "fileid");
                    int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(query, "filename");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(query, "size");
                    int _cursorIndexOfSvrFilename = CursorUtil.getColumnIndexOrThrow(query, "svr_filename");
                    int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(query, "download_type");
                    int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(query, "download_state");
                    int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(query, "download_size");
                    int _cursorIndexOfDownloadTry = CursorUtil.getColumnIndexOrThrow(query, "download_try");
                    int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(query, "download_thumb_url");
                    int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(query, "order_number");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(query, "last_position");
                    int _cursorIndexOfIsSdcard = CursorUtil.getColumnIndexOrThrow(query, "is_sdcard");
                    int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(query, "secret_key");
                    int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(query, "expire_date");
                    // moveToFirst is false on an empty result, for example an id that was deleted,
                    // which leaves entity null.
                    if (query.moveToFirst()) {
                        // Argument order and getter types must match the DownloadEntity
                        // constructor parameters; changing the entity or the SELECT means changing
                        // this call too.
                        entity = new DownloadEntity(query.getLong(_cursorIndexOfId), query.getString(_cursorIndexOfCategory), query.getLong(_cursorIndexOfContentsId), query.getLong(_cursorIndexOfFileid), query.getString(_cursorIndexOfFilename), query.getLong(_cursorIndexOfSize), query.getString(_cursorIndexOfSvrFilename), query.getString(_cursorIndexOfDownloadType), query.getInt(_cursorIndexOfDownloadState), query.getLong(_cursorIndexOfDownloadSize), query.getInt(_cursorIndexOfDownloadTry), query.getString(_cursorIndexOfDownloadThumbUrl), query.getLong(_cursorIndexOfOrderNumber), query.getInt(_cursorIndexOfDuration), query.getInt(_cursorIndexOfLastPosition), query.getInt(_cursorIndexOfIsSdcard), query.getString(_cursorIndexOfSecretKey), query.getLong(_cursorIndexOfExpireDate));
                    } else {
                        entity = null;
                    }
                    // A Single cannot emit null, so a missing row reaches the subscriber as an
                    // EmptyResultSetException through onError rather than as a value.
                    if (entity == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                    }
                    return entity;
                } finally {
                    // Closing in finally frees the cursor even when building the entity throws.
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query goes back to the pool only when the Callable is
                // garbage-collected, because every new subscription still needs it bound.
                acquire.release();
            }
        });
    }

    @Override
    public List<Long> insertAll(final List<DownloadEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        ArrayList<Long> arrayList;
        try {
            DownloadEntityInsertionAdapter entityInsertionAdapter = this.__insertionAdapterOfDownloadEntity;
            // One compiled statement serves the whole loop. bind writes all 18 placeholders each
            // time, so no value carries over from one entity to the next.
            SupportSQLiteStatement acquire = entityInsertionAdapter.acquire();
            try {
                // Sized to the input. An empty list commits an empty transaction and returns an
                // empty result.
                arrayList = new ArrayList<>(list.size());
                int i = 0;
                for (DownloadEntity downloadEntity : list) {
                    entityInsertionAdapter.bind(acquire, downloadEntity);
                    // executeInsert gives the rowid of the inserted row, or -1 if none was
                    // inserted. For three entities the result has three ids, with index i from the
                    // i-th insert.
                    arrayList.add(i, Long.valueOf(acquire.executeInsert()));
                    i++;
                }
            } finally {
                // Released inside the outer try, before committing, so the statement goes back to
                // the adapter even when an insert throws.
                entityInsertionAdapter.release(acquire);
            }
            // Reached only if every insert succeeded; endTransaction then commits.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return arrayList;
    }

    @Override
    public void deleteByIdOne(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByIdOne.acquire();
        acquire.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Both steps sit in finally, transaction first: a failed delete still rolls back, and
            // the shared statement is freed for the next caller.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByIdOne.release(acquire);
        }
    }

    @Override
    public void updateDownloadState(final int state, final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateDownloadState.acquire();
        acquire.bindLong(1, state);
        acquire.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDownloadState.release(acquire);
        }
    }

    @Override
    public void updateDownloadSize(final long size, final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateDownloadSize.acquire();
        acquire.bindLong(1, size);
        acquire.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDownloadSize.release(acquire);
        }
    }

    @Override
    public void updateDownSizeAndStatus(final long size, final int state, final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateDownSizeAndStatus.acquire();
        acquire.bindLong(1, size);
        acquire.bindLong(2, state);
        acquire.bindLong(3, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDownSizeAndStatus.release(acquire);
        }
    }

    @Override
    public void resetDownloadState() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfResetDownloadState.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetDownloadState.release(acquire);
        }
    }

    @Override
    public void updateTotalSize(final long size, final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateTotalSize.acquire();
        acquire.bindLong(1, size);
        acquire.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTotalSize.release(acquire);
        }
    }

    @Override
    public void updateImagePath(final String imgPath, final long fileid) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateImagePath.acquire();
        // A null path binds SQL NULL and so clears the url, since bindString does not take null.
        if (imgPath == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, imgPath);
        }
        acquire.bindLong(2, fileid);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateImagePath.release(acquire);
        }
    }

    /**
     * A try count of 3 or more keeps the row out of the next-download queries until resetRetryCount
     * runs.
     */
    @Override
    public void updateDownloadRetryCount(final int tryCount, final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateDownloadRetryCount.acquire();
        // The count is stored as given; the caller works out the new value, and nothing here
        // increments it.
        acquire.bindLong(1, tryCount);
        acquire.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDownloadRetryCount.release(acquire);
        }
    }

    @Override
    public void resetRetryCount() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfResetRetryCount.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetRetryCount.release(acquire);
        }
    }

    @Override
    public void updateOrderNumById(final long orderNum, final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateOrderNumById.acquire();
        acquire.bindLong(1, orderNum);
        acquire.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateOrderNumById.release(acquire);
        }
    }

    @Override
    public void updateOrderNumSyncId(final long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateOrderNumSyncId.acquire();
        // The same id fills both placeholders of this statement's query.
        acquire.bindLong(1, id);
        acquire.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateOrderNumSyncId.release(acquire);
        }
    }

    @Override
    public Single getDownloadListAscLimitOne() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM download WHERE download_state != ? AND download_try < 3 ORDER BY order_number ASC LIMIT 1", 1);
        // The excluded state is bound to 1 once here, so it stays fixed for every subscription.
        acquire.bindLong(1, 1);
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Long result;
                Cursor query = DownloadDao_Impl.this.__db.query(acquire);
                try {
                    // An empty result and a NULL id both end up as an EmptyResultSetException, for
                    // example when every row is at state 1 or has reached 3 tries.
                    if (!query.moveToFirst() || query.isNull(0)) {
                        result = null;
                    } else {
                        result = Long.valueOf(query.getLong(0));
                    }
                    if (result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                    }
                    return result;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // Released only on garbage collection, for the same reason as in
                // getDownloadListFromID.
                acquire.release();
            }
        });
    }

    @Override
    public Single getDownloadListDescLimitOne() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM download WHERE download_state != ?  AND download_try < 3  ORDER BY order_number DESC LIMIT 1", 1);
        acquire.bindLong(1, 1);
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Long result;
                Cursor query = DownloadDao_Impl.this.__db.query(acquire);
                try {
                    if (!query.moveToFirst() || query.isNull(0)) {
                        result = null;
                    } else {
                        result = Long.valueOf(query.getLong(0));
                    }
                    if (result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                    }
                    return result;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public void insertAllBySetOrder(final List<DownloadEntity> list) {
        this.__db.beginTransaction();
        try {
            super.insertAllBySetOrder(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateOrderList(final List<Pair<Long, Long>> list) {
        this.__db.beginTransaction();
        try {
            super.updateOrderList(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long checkfileIdCount(long fileid) {
        long count;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM download WHERE  fileid = ?", 1);
        acquire.bindLong(1, fileid);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            // COUNT always yields one row, so the 0 branch only covers a cursor that returned no
            // rows at all.
            if (query.moveToFirst()) {
                count = query.getLong(0);
            } else {
                count = 0;
            }
            return count;
        } finally {
            query.close();
            // Released right away, unlike in the Single queries, because nothing reads this query
            // after the call returns.
            acquire.release();
        }
    }

    @Override
    public LiveData<List<DownloadEntity>> getAll() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `download`.`id` AS `id`, `download`.`category` AS `category`, `download`.`contents_id` AS `contents_id`, `download`.`fileid` AS `fileid`, `download`.`filename` AS `filename`, `download`.`size` AS `size`, `download`.`svr_filename` AS `svr_filename`, `download`.`download_type` AS `download_type`, `download`.`download_state` AS `download_state`, `download`.`download_size` AS `download_size`, `download`.`download_try` AS `download_try`, `download`.`download_thumb_url` AS `download_thumb_url`, `download`.`order_number` AS `order_number`, `download`.`duration` AS `duration`, `download`.`last_position` AS `last_position`, `download`.`is_sdcard` AS `is_sdcard`, `download`.`secret_key` AS `secret_key`, `download`.`expire_date` AS `expire_date` FROM download ORDER BY order_number ASC", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"download"}, new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                Cursor query = DownloadDao_Impl.this.__db.query(acquire);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int _cursorIndexOfContentsId = CursorUtil.getColumnIndexOrThrow(query, "contents_id");
                    int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(query, "fileid");
                    int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(query, "filename");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(query, "size");
                    int _cursorIndexOfSvrFilename = CursorUtil.getColumnIndexOrThrow(query, "svr_filename");
                    int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(query, "download_type");
                    int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(query, "download_state");
                    int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(query, "download_size");
                    int _cursorIndexOfDownloadTry = CursorUtil.getColumnIndexOrThrow(query, "download_try");
                    int _cursorIndexOfDownloadThumbUrl = CursorUtil.getColumnIndexOrThrow(query, "download_thumb_url");
                    int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(query, "order_number");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(query, "last_position");
                    int _cursorIndexOfIsSdcard = CursorUtil.getColumnIndexOrThrow(query, "is_sdcard");
                    int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(query, "secret_key");
                    int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(query, "expire_date");
                    // An empty table gives an empty list, not an error, unlike the Single lookups.
                    ArrayList<DownloadEntity> arrayList = new ArrayList<>(query.getCount());
                    // The cursor starts before the first row, so moveToNext both advances to each
                    // row and ends the loop after the last one.
                    while (query.moveToNext()) {
                        arrayList.add(new DownloadEntity(query.getLong(_cursorIndexOfId), query.getString(_cursorIndexOfCategory), query.getLong(_cursorIndexOfContentsId), query.getLong(_cursorIndexOfFileid), query.getString(_cursorIndexOfFilename), query.getLong(_cursorIndexOfSize), query.getString(_cursorIndexOfSvrFilename), query.getString(_cursorIndexOfDownloadType), query.getInt(_cursorIndexOfDownloadState), query.getLong(_cursorIndexOfDownloadSize), query.getInt(_cursorIndexOfDownloadTry), query.getString(_cursorIndexOfDownloadThumbUrl), query.getLong(_cursorIndexOfOrderNumber), query.getInt(_cursorIndexOfDuration), query.getInt(_cursorIndexOfLastPosition), query.getInt(_cursorIndexOfIsSdcard), query.getString(_cursorIndexOfSecretKey), query.getLong(_cursorIndexOfExpireDate)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // Kept until garbage collection because every invalidation reruns the Callable
                // with this same query.
                acquire.release();
            }
        });
    }

    @Override
    public void deleteById(final List<Long> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("DELETE FROM download WHERE id in (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        // Compiled fresh on each call rather than shared, because the number of placeholders
        // follows the list size.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // SQLite parameters are numbered from 1, so i starts at 1 and follows list order.
        int i = 1;
        for (Long id : list) {
            if (id == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, id.longValue());
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
