/*
 * Stores, removes and reads saved video entries in one SQLite table through Room, with href as the
 * column used to delete and look up rows. The constructor builds two statement adapters on the
 * same database: one writes all five columns with INSERT OR REPLACE, and the other deletes by
 * href. Writes wrap the adapter call in a transaction that commits only if
 * setTransactionSuccessful is reached. Reads run a query, copy each row's columns into a new
 * VideoListBean, and always close the cursor and release the pooled query. Every method first
 * checks that no suspending transaction is active on this database.
 */
package com.bribeno.video.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bribeno.video.bean.VideoListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
  // The one Room database that both adapters and every query run against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoListBean> __insertionAdapterOfVideoListBean;

  private final EntityDeletionOrUpdateAdapter<VideoListBean> __deletionAdapterOfVideoListBean;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoListBean = new EntityInsertionAdapter<VideoListBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing unique key overwrite that row
        // instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `VideoListBean` (`cover`,`filmName`,`filmType`,`href`,`viewingRecord`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoListBean value) {
        // Parameter indexes are 1-based and follow the column order in the INSERT text: cover=1,
        // filmName=2, filmType=3, href=4, viewingRecord=5. Null strings are bound as SQL NULL
        // because bindString does not accept null.
        if (value.getCover() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCover());
        }
        if (value.getFilmName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilmName());
        }
        // filmType and viewingRecord come from int getters, so they are bound as longs and are
        // never NULL.
        stmt.bindLong(3, value.getFilmType());
        if (value.getHref() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHref());
        }
        stmt.bindLong(5, value.getViewingRecord());
      }
    };
    this.__deletionAdapterOfVideoListBean = new EntityDeletionOrUpdateAdapter<VideoListBean>(__db) {
      @Override
      public String createQuery() {
        // In SQL, href = NULL is never true, so deleting a bean whose href is null removes no row.
        return "DELETE FROM `VideoListBean` WHERE `href` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoListBean value) {
        if (value.getHref() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHref());
        }
      }
    };
  }

  @Override
  public void insertFansDB(final VideoListBean... videoBeans) {
    // Room rejects the call if it is made inside a suspending transaction, since this blocking
    // transaction would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans passed in go into this one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty
      // array commits nothing.
      __insertionAdapterOfVideoListBean.insert(videoBeans);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when an insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void del(final VideoListBean videoBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the bean's href is bound, so every row with that href is deleted whatever the bean's
      // other fields hold.
      __deletionAdapterOfVideoListBean.handle(videoBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoListBean> getAllVideo() {
    final String _sql = "select * from VideoListBean";
    // The query object is taken from a pool with zero arguments and must be handed back with
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before any row is read; a column absent from the
      // result makes the lookup throw.
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFilmName = CursorUtil.getColumnIndexOrThrow(_cursor, "filmName");
      final int _cursorIndexOfFilmType = CursorUtil.getColumnIndexOrThrow(_cursor, "filmType");
      final int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
      final int _cursorIndexOfViewingRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "viewingRecord");
      // The list is sized to the row count so it never regrows. An empty table gives an empty
      // list, not null.
      final List<VideoListBean> _result = new ArrayList<VideoListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoListBean _item;
        _item = new VideoListBean();
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.setCover(_tmpCover);
        final String _tmpFilmName;
        if (_cursor.isNull(_cursorIndexOfFilmName)) {
          _tmpFilmName = null;
        } else {
          _tmpFilmName = _cursor.getString(_cursorIndexOfFilmName);
        }
        _item.setFilmName(_tmpFilmName);
        final int _tmpFilmType;
        _tmpFilmType = _cursor.getInt(_cursorIndexOfFilmType);
        _item.setFilmType(_tmpFilmType);
        final String _tmpHref;
        if (_cursor.isNull(_cursorIndexOfHref)) {
          _tmpHref = null;
        } else {
          _tmpHref = _cursor.getString(_cursorIndexOfHref);
        }
        _item.setHref(_tmpHref);
        final int _tmpViewingRecord;
        _tmpViewingRecord = _cursor.getInt(_cursorIndexOfViewingRecord);
        _item.setViewingRecord(_tmpViewingRecord);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoListBean getFavir(final String href) {
    // == is SQLite's equality operator, the same as =. A null href binds NULL, matches no row, and
    // so the method returns null.
    final String _sql = "select * from VideoListBean where href==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (href == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, href);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFilmName = CursorUtil.getColumnIndexOrThrow(_cursor, "filmName");
      final int _cursorIndexOfFilmType = CursorUtil.getColumnIndexOrThrow(_cursor, "filmType");
      final int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "href");
      final int _cursorIndexOfViewingRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "viewingRecord");
      final VideoListBean _result;
      // Only the first matching row is read; any further rows with the same href are ignored, and
      // no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new VideoListBean();
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.setCover(_tmpCover);
        final String _tmpFilmName;
        if (_cursor.isNull(_cursorIndexOfFilmName)) {
          _tmpFilmName = null;
        } else {
          _tmpFilmName = _cursor.getString(_cursorIndexOfFilmName);
        }
        _result.setFilmName(_tmpFilmName);
        final int _tmpFilmType;
        _tmpFilmType = _cursor.getInt(_cursorIndexOfFilmType);
        _result.setFilmType(_tmpFilmType);
        final String _tmpHref;
        if (_cursor.isNull(_cursorIndexOfHref)) {
          _tmpHref = null;
        } else {
          _tmpHref = _cursor.getString(_cursorIndexOfHref);
        }
        _result.setHref(_tmpHref);
        final int _tmpViewingRecord;
        _tmpViewingRecord = _cursor.getInt(_cursorIndexOfViewingRecord);
        _result.setViewingRecord(_tmpViewingRecord);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // This DAO uses no type converters, so the list is empty.
    return Collections.emptyList();
  }
}
