/*
 * Defines the on-disk schema for four tables and the Room plumbing around it. createOpenHelper
 * wires a delegate into RoomOpenHelper: on a fresh file the delegate runs createAllTables and the
 * onCreate callbacks, and on open it records the database, starts invalidation tracking and runs
 * the onOpen callbacks. onValidateSchema compares the live tables against the expected
 * descriptions. createInvalidationTracker lists the same four table names so change notifications
 * cover them, and clearAllTables empties them in one transaction. The three DAO accessors each
 * create their implementation lazily and then return that same instance.
 */
package app.shortcuts.db.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.shortcuts.db.dao.ArchiveDao;
import app.shortcuts.db.dao.ArchiveDao_Impl;
import app.shortcuts.db.dao.DownloadDao;
import app.shortcuts.db.dao.DownloadDao_Impl;
import app.shortcuts.db.dao.PlaySeekDao;
import app.shortcuts.db.dao.PlaySeekDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Volatile so the unsynchronized null check in downloadDao sees a fully constructed instance
   * published by another thread.
   */
  public volatile DownloadDao_Impl _downloadDao;

  public volatile ArchiveDao_Impl _archiveDao;

  public volatile PlaySeekDao_Impl _playSeekDao;

  /**
   * The delegate and the identity hash passed at the end of this call go together. The same hash
   * string is written into room_master_table by createAllTables, so changing one without the other
   * makes the stored and expected identities disagree.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version handed to RoomOpenHelper. It passes this on as the callback version,
    // so the open helper compares it with the file's stored version to choose between create,
    // upgrade or a plain open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        SupportSQLiteDatabase database = _db;
        // Every column except id, filename and size has a DEFAULT, so inserts must supply those
        // three. The column list, types and defaults here must match _columnsDownload in
        // onValidateSchema exactly, or validation fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL DEFAULT '', `contents_id` INTEGER NOT NULL DEFAULT 0, `fileid` INTEGER NOT NULL DEFAULT 0, `filename` TEXT NOT NULL, `size` INTEGER NOT NULL, `svr_filename` TEXT NOT NULL DEFAULT '', `download_type` TEXT NOT NULL DEFAULT '', `download_state` INTEGER NOT NULL DEFAULT 0, `download_size` INTEGER NOT NULL DEFAULT 0, `download_try` INTEGER NOT NULL DEFAULT 0, `download_thumb_url` TEXT NOT NULL DEFAULT '', `order_number` INTEGER NOT NULL DEFAULT 0, `duration` INTEGER NOT NULL DEFAULT 0, `last_position` INTEGER NOT NULL DEFAULT 0, `is_sdcard` INTEGER NOT NULL DEFAULT 0, `secret_key` TEXT NOT NULL DEFAULT '', `expire_date` INTEGER NOT NULL DEFAULT 0)");
        // IF NOT EXISTS on each statement lets this run against a file where some of these objects
        // already exist without throwing.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_download_contents_id` ON `download` (`contents_id`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_download_fileid` ON `download` (`fileid`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_download_order_number` ON `download` (`order_number`)");
        // archive shares most of download's columns but lacks svr_filename, download_state,
        // download_size, download_try, secret_key and expire_date, and adds is_delete_check,
        // last_play_check and md5.
        database.execSQL("CREATE TABLE IF NOT EXISTS `archive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL DEFAULT '', `contents_id` INTEGER NOT NULL DEFAULT 0, `fileid` INTEGER NOT NULL DEFAULT 0, `filename` TEXT NOT NULL, `size` INTEGER NOT NULL, `download_type` TEXT NOT NULL DEFAULT '', `download_thumb_url` TEXT NOT NULL DEFAULT '', `order_number` INTEGER NOT NULL DEFAULT 0, `duration` INTEGER NOT NULL DEFAULT 0, `last_position` INTEGER NOT NULL DEFAULT 0, `is_sdcard` INTEGER NOT NULL DEFAULT 0, `is_delete_check` INTEGER NOT NULL DEFAULT 0, `last_play_check` INTEGER NOT NULL DEFAULT 0, `md5` TEXT NOT NULL DEFAULT '')");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_archive_category` ON `archive` (`category`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_archive_contents_id` ON `archive` (`contents_id`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_archive_fileid` ON `archive` (`fileid`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_archive_order_number` ON `archive` (`order_number`)");
        // One row per saved playback position. fileid is indexed because PlaySeekDao_Impl both
        // reads and updates by fileid.
        database.execSQL("CREATE TABLE IF NOT EXISTS `play_seek` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contents_id` INTEGER NOT NULL DEFAULT 0, `fileid` INTEGER NOT NULL DEFAULT 0, `seek` INTEGER NOT NULL DEFAULT 0, `last_date` INTEGER NOT NULL DEFAULT 0)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_play_seek_fileid` ON `play_seek` (`fileid`)");
        // ebook_seek mirrors play_seek, with last_page in place of seek.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ebook_seek` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contents_id` INTEGER NOT NULL DEFAULT 0, `fileid` INTEGER NOT NULL DEFAULT 0, `last_page` INTEGER NOT NULL DEFAULT 0, `last_date` INTEGER NOT NULL DEFAULT 0)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ebook_seek_fileid` ON `ebook_seek` (`fileid`)");
        // Because the row id is fixed, INSERT OR REPLACE overwrites one row rather than adding
        // another. The stored hash must equal the one passed to RoomOpenHelper below.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '508cb77056c55e0973594dddce601e0d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four data tables, leaving room_master_table in place. No foreign keys are
        // declared, so the drop order does not matter.
        for (String table : new String[]{"download", "archive", "play_seek", "ebook_seek"}) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null-checked before looping because it may be unset when no callbacks were
        // registered.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before internalInitInvalidationTracker and the callbacks run, so both see this
        // database as already recorded.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is described by its expected columns, foreign keys and indices, then compared
        // with what TableInfo.read finds in the file. The first mismatch returns a failed result
        // naming the entity, with both descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
        // otherwise) and default value as SQL text. filename and size have null as their default
        // because the CREATE statement gives them none.
        _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("category", new TableInfo.Column("category", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("contents_id", new TableInfo.Column("contents_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("fileid", new TableInfo.Column("fileid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("svr_filename", new TableInfo.Column("svr_filename", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_type", new TableInfo.Column("download_type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_state", new TableInfo.Column("download_state", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_size", new TableInfo.Column("download_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_try", new TableInfo.Column("download_try", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("download_thumb_url", new TableInfo.Column("download_thumb_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("last_position", new TableInfo.Column("last_position", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("is_sdcard", new TableInfo.Column("is_sdcard", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("secret_key", new TableInfo.Column("secret_key", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so the expected set is empty and any foreign key found in
        // the file fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        // Index entries must agree by name, uniqueness and column list with the CREATE INDEX
        // statements above; all three are non-unique.
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(3);
        _indicesDownload.add(new TableInfo.Index("index_download_contents_id", false, Arrays.asList("contents_id")));
        _indicesDownload.add(new TableInfo.Index("index_download_fileid", false, Arrays.asList("fileid")));
        _indicesDownload.add(new TableInfo.Index("index_download_order_number", false, Arrays.asList("order_number")));
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(_db, "download");
        // Returning on a mismatch skips the remaining tables, so only the first mismatching table
        // is reported.
        if (! _infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "download(app.shortcuts.db.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // Same check for archive, with 15 columns and four non-unique indices.
        final HashMap<String, TableInfo.Column> _columnsArchive = new HashMap<String, TableInfo.Column>(15);
        _columnsArchive.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("category", new TableInfo.Column("category", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("contents_id", new TableInfo.Column("contents_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("fileid", new TableInfo.Column("fileid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("download_type", new TableInfo.Column("download_type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("download_thumb_url", new TableInfo.Column("download_thumb_url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("last_position", new TableInfo.Column("last_position", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("is_sdcard", new TableInfo.Column("is_sdcard", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("is_delete_check", new TableInfo.Column("is_delete_check", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("last_play_check", new TableInfo.Column("last_play_check", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArchive.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArchive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArchive = new HashSet<TableInfo.Index>(4);
        _indicesArchive.add(new TableInfo.Index("index_archive_category", false, Arrays.asList("category")));
        _indicesArchive.add(new TableInfo.Index("index_archive_contents_id", false, Arrays.asList("contents_id")));
        _indicesArchive.add(new TableInfo.Index("index_archive_fileid", false, Arrays.asList("fileid")));
        _indicesArchive.add(new TableInfo.Index("index_archive_order_number", false, Arrays.asList("order_number")));
        final TableInfo _infoArchive = new TableInfo("archive", _columnsArchive, _foreignKeysArchive, _indicesArchive);
        final TableInfo _existingArchive = TableInfo.read(_db, "archive");
        if (! _infoArchive.equals(_existingArchive)) {
          return new RoomOpenHelper.ValidationResult(false, "archive(app.shortcuts.db.entity.ArchiveEntity).\n"
                  + " Expected:\n" + _infoArchive + "\n"
                  + " Found:\n" + _existingArchive);
        }
        // play_seek expects five columns and the single fileid index used by the filters in
        // PlaySeekDao_Impl's queries.
        final HashMap<String, TableInfo.Column> _columnsPlaySeek = new HashMap<String, TableInfo.Column>(5);
        _columnsPlaySeek.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaySeek.put("contents_id", new TableInfo.Column("contents_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaySeek.put("fileid", new TableInfo.Column("fileid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaySeek.put("seek", new TableInfo.Column("seek", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaySeek.put("last_date", new TableInfo.Column("last_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaySeek = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaySeek = new HashSet<TableInfo.Index>(1);
        _indicesPlaySeek.add(new TableInfo.Index("index_play_seek_fileid", false, Arrays.asList("fileid")));
        final TableInfo _infoPlaySeek = new TableInfo("play_seek", _columnsPlaySeek, _foreignKeysPlaySeek, _indicesPlaySeek);
        final TableInfo _existingPlaySeek = TableInfo.read(_db, "play_seek");
        if (! _infoPlaySeek.equals(_existingPlaySeek)) {
          return new RoomOpenHelper.ValidationResult(false, "play_seek(app.shortcuts.db.entity.PlaySeekEntity).\n"
                  + " Expected:\n" + _infoPlaySeek + "\n"
                  + " Found:\n" + _existingPlaySeek);
        }
        // ebook_seek is checked the same way as play_seek, with last_page instead of seek.
        final HashMap<String, TableInfo.Column> _columnsEbookSeek = new HashMap<String, TableInfo.Column>(5);
        _columnsEbookSeek.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEbookSeek.put("contents_id", new TableInfo.Column("contents_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEbookSeek.put("fileid", new TableInfo.Column("fileid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEbookSeek.put("last_page", new TableInfo.Column("last_page", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEbookSeek.put("last_date", new TableInfo.Column("last_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEbookSeek = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEbookSeek = new HashSet<TableInfo.Index>(1);
        _indicesEbookSeek.add(new TableInfo.Index("index_ebook_seek_fileid", false, Arrays.asList("fileid")));
        final TableInfo _infoEbookSeek = new TableInfo("ebook_seek", _columnsEbookSeek, _foreignKeysEbookSeek, _indicesEbookSeek);
        final TableInfo _existingEbookSeek = TableInfo.read(_db, "ebook_seek");
        if (! _infoEbookSeek.equals(_existingEbookSeek)) {
          return new RoomOpenHelper.ValidationResult(false, "ebook_seek(app.shortcuts.db.entity.EBookSeekEntity).\n"
                  + " Expected:\n" + _infoEbookSeek + "\n"
                  + " Found:\n" + _existingEbookSeek);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "508cb77056c55e0973594dddce601e0d");
    final Context context = configuration.context;
    final String name=configuration.name;
    // The context is checked after the helper is built but before the factory is called, so a
    // missing context fails here with a clear message rather than inside the factory.
    if (context == null) throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    // The factory from the configuration decides the concrete SQLite helper. RoomOpenHelper is
    // attached as its callback so the create, open and validate steps above run through it.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name).callback(_openHelper).build());
  }

  @Override
  public void clearAllTables() {
    // Getting the writable database opens the file if needed, which runs the open helper's create
    // or validate steps before any row is deleted.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      // DELETE rather than DROP keeps the tables and indices. All four tables are emptied
      // together; if one delete fails, none is committed.
      for (String table : new String[]{"download", "archive", "play_seek", "ebook_seek"}) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and only the four named tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables; a table left out here would not
    // trigger invalidation when written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download","archive","play_seek","ebook_seek");
  }

  @Override
  public DownloadDao downloadDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized block re-checks it so two racing threads still create only one
    // DownloadDao_Impl.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public ArchiveDao archiveDao() {
    // Same lazy single-instance pattern as downloadDao, locking on this database object.
    if (_archiveDao != null) {
      return _archiveDao;
    } else {
      synchronized(this) {
        if(_archiveDao == null) {
          _archiveDao = new ArchiveDao_Impl(this);
        }
        return _archiveDao;
      }
    }
  }

  @Override
  public PlaySeekDao playSeekDao() {
    // Same pattern. The PlaySeekDao_Impl built here is shared by every caller, so its shared
    // statements are used by all of them.
    if (_playSeekDao != null) {
      return _playSeekDao;
    } else {
      synchronized(this) {
        if(_playSeekDao == null) {
          _playSeekDao = new PlaySeekDao_Impl(this);
        }
        return _playSeekDao;
      }
    }
  }
}
