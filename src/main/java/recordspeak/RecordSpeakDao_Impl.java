/*
 * Implements RecordSpeakDao over a RoomDatabase: insert binds a RecordSpeak's six fields into an
 * INSERT inside a transaction, and getAll runs the descending-id SELECT and rebuilds one
 * RecordSpeak per cursor row through its setters. The query text, the bind positions and the
 * cursor reads all list the same six fields, so a field added to RecordSpeak must be added to all
 * three.
 */
package recordspeak;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavolio.commerce.db.RecordSpeak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordSpeakDao_Impl implements RecordSpeakDao {
  private final RoomDatabase __db;

  // Supplies the INSERT text and the per-entity binding that insert uses.
  private final EntityInsertionAdapter<RecordSpeak> __insertionAdapterOfRecordSpeak;

  public RecordSpeakDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordSpeak = new EntityInsertionAdapter<RecordSpeak>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) lets SQLite assign the id when the entity still has the default id 0.
        return "INSERT OR ABORT INTO `RecordSpeak` (`id`,`recordSpeak`,`link`,`code`,`menu`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RecordSpeak value) {
        // Positions 1 to 6 follow the column list of the query above; an id of 0 becomes NULL
        // there, so a new entity gets its id from SQLite.
        stmt.bindLong(1, value.getId());
        // Each String field is bound as SQL NULL when it is null, and getAll reads NULL back as
        // null, so a null field survives the round trip.
        if (value.getRecordSpeak() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordSpeak());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getMenu() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMenu());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
      }
    };
  }

  @Override
  public void insert(final RecordSpeak recordSpeak) {
    __db.assertNotSuspendingTransaction();
    // An exception from the adapter, such as an abort on a duplicate id, skips
    // setTransactionSuccessful, so endTransaction rolls the insert back and the exception reaches
    // the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordSpeak.insert(recordSpeak);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecordSpeak> getAll() {
    final String _sql = "SELECT * FROM RecordSpeak ORDER BY id DESC";
    // A pooled query with no bound arguments; the finally block releases it after closing the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name; a missing column throws instead of filling
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecordSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSpeak");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "menu");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<RecordSpeak> _result = new ArrayList<RecordSpeak>(_cursor.getCount());
      // An empty table leaves this loop at once, so the result is an empty list, not null.
      while(_cursor.moveToNext()) {
        final RecordSpeak _item = new RecordSpeak();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRecordSpeak(_cursor.isNull(_cursorIndexOfRecordSpeak) ? null : _cursor.getString(_cursorIndexOfRecordSpeak));
        _item.setLink(_cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink));
        _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
        _item.setMenu(_cursor.isNull(_cursorIndexOfMenu) ? null : _cursor.getString(_cursorIndexOfMenu));
        _item.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
