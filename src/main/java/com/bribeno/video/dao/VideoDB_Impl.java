/*
 * Room's concrete VideoDB: it creates, validates and tracks the single VideoListBean table, builds
 * the SQLite open helper from the configuration Room passes in, and hands out one shared VideoDao.
 * On open, RoomOpenHelper compares the identity hash kept in room_master_table with the one given
 * here. On a fresh file createAllTables runs; on an existing one onValidateSchema checks the
 * stored columns before the database is used.
 */
package com.bribeno.video.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDB_Impl extends VideoDB {
  // volatile, paired with the check and lock in fansDao, so threads racing on first use all get
  // the same VideoDao_Impl.
  private volatile VideoDao _videoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; the two hashes passed after the delegate
    // are checked against the one createAllTables stores.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // href is the primary key, so inserting an existing href under REPLACE overwrites that
        // row; filmType and viewingRecord may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoListBean` (`cover` TEXT, `filmName` TEXT, `filmType` INTEGER NOT NULL, `href` TEXT NOT NULL, `viewingRecord` INTEGER NOT NULL, PRIMARY KEY(`href`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the schema identity hash that later opens read back.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f2d8a1c6e0b93d7a5c1e8f02b7d6c34')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VideoListBean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is kept and invalidation tracking starts here, so observers hear of table
        // changes from this open onwards.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVideoListBean = new HashMap<String, TableInfo.Column>(5);
        _columnsVideoListBean.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoListBean.put("filmName", new TableInfo.Column("filmName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoListBean.put("filmType", new TableInfo.Column("filmType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // href is the only column with primary key position 1; the others use 0.
        _columnsVideoListBean.put("href", new TableInfo.Column("href", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoListBean.put("viewingRecord", new TableInfo.Column("viewingRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoVideoListBean = new TableInfo("VideoListBean", _columnsVideoListBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVideoListBean = TableInfo.read(_db, "VideoListBean");
        // On a mismatch it returns false with the expected and found tables in the message, and
        // the open fails instead of using a differently shaped table.
        if (! _infoVideoListBean.equals(_existingVideoListBean)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoListBean(com.bribeno.video.bean.VideoListBean).\n"
                  + " Expected:\n" + _infoVideoListBean + "\n"
                  + " Found:\n" + _existingVideoListBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f2d8a1c6e0b93d7a5c1e8f02b7d6c34", "9b3e5f7a1d2c4e6f8a0b1c3d5e7f9a2b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // Only VideoListBean is tracked, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoListBean");
  }

  @Override
  public void clearAllTables() {
    // Clearing is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoListBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended; VACUUM is skipped while an
      // outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public VideoDao fansDao() {
    // Once the DAO exists this path returns it without locking; the second null check inside the
    // lock stops two threads from building two DAOs.
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }
}
