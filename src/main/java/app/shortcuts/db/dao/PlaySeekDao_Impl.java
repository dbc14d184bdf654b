/*
 * Saves and reads playback positions in the play_seek table. Each operation is wrapped in a
 * deferred RxJava type, so the database is not touched until a subscriber runs it. insert and
 * updateSeek each run a reusable prepared statement inside a database transaction. getSeek builds
 * a pooled one-argument query when it is called and reads the newest row for a file when it is
 * subscribed. All three share the single RoomDatabase passed to the constructor.
 */
package app.shortcuts.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shortcuts.db.entity.PlaySeekEntity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaySeekDao_Impl extends PlaySeekDao
{
    public final RoomDatabase __db;

    /**
     * Builds the INSERT OR REPLACE statement once and hands it out through acquire and release, so
     * repeated inserts reuse one compiled statement.
     */
    public final PlaySeekInsertionAdapter __insertionAdapterOfPlaySeekEntity;

    /**
     * Shared UPDATE statement that must be released after each use so the cached statement can be
     * reused rather than a fresh one compiled.
     */
    public final PlaySeekUpdateStatement __preparedStmtOfUpdateSeek;

    public PlaySeekDao_Impl(RoomDatabase db) {
        super(3);

        this.__db = db;

        this.__insertionAdapterOfPlaySeekEntity = new PlaySeekInsertionAdapter(db);

        this.__preparedStmtOfUpdateSeek = new PlaySeekUpdateStatement(db);

        new AtomicBoolean(false);
    }

    @Override
    public Completable insert(final PlaySeekEntity playSeekEntity) {
        // The callable runs only on subscription, and once per subscription, so subscribing to the
        // same Completable twice inserts twice.
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction ends in finally. If bind or executeInsert throws,
                // setTransactionSuccessful is skipped, endTransaction rolls the insert back, and
                // the exception reaches the Completable's error path.
                __db.beginTransaction();
                try {
                    SupportSQLiteStatement _stmt = __insertionAdapterOfPlaySeekEntity.acquire();
                    try {
                        __insertionAdapterOfPlaySeekEntity.bind(_stmt, playSeekEntity);
                        _stmt.executeInsert();
                    } finally {
                        // Released in its own finally so the statement goes back to the adapter
                        // even when the insert fails.
                        __insertionAdapterOfPlaySeekEntity.release(_stmt);
                    }
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable updateSeek(final long seek, final long last_date, final long fileID) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Values are bound before the transaction opens. Index 1 is seek, 2 is last_date
                // and 3 is fileid, matching the placeholder order in the UPDATE text.
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeek.acquire();
                _stmt.bindLong(1, seek);
                _stmt.bindLong(2, last_date);
                _stmt.bindLong(3, fileID);
                __db.beginTransaction();
                try {
                    // Rewrites every row whose fileid matches, not only the newest one. If no row
                    // matches, nothing changes and the Completable still completes normally.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Release comes after endTransaction, so the statement stays held until the
                    // update has been committed or rolled back.
                    __preparedStmtOfUpdateSeek.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<Long> getSeek(final long fileID) {
        // Picks the newest row for the file by highest id. For example, rows (id 4, seek 100) and
        // (id 7, seek 250) with fileid 9 give 250.
        final String _sql = "SELECT seek FROM play_seek WHERE fileid = ? ORDER BY id DESC LIMIT 1";
        // The query and its bound fileID are fixed when getSeek is called, not at subscription, so
        // every subscription re-runs the same lookup.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fileID);
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    // A missing row is reported as an error rather than a null item, because a
                    // Single cannot emit null; callers see EmptyResultSetException on their error
                    // path.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed on both the success path and the exception path.
                    _cursor.close();
                }
            }

            // The pooled query object is handed back only when this callable is finalized by the
            // garbage collector.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
