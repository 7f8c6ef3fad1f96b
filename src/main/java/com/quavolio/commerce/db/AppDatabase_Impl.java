package com.quavolio.commerce.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so the unlocked read in recordSpeakDao sees a fully built DAO published
   * by another thread.
   */
  private volatile recordspeak.RecordSpeakDao dao;

  @Override
  public recordspeak.RecordSpeakDao recordSpeakDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads that both saw null from building two DAOs.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new recordspeak.RecordSpeakDao_Impl(this);
        }
        return dao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // RecordSpeak is the only table listed here, so change tracking and invalidation cover just
    // that table. Both maps are empty because there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecordSpeak");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to RoomOpenHelper.Delegate is the schema version this callback creates and
    // validates against.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates the schema and stores its identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL. This must stay in step with
        // the column check in onValidateSchema below, which expects id to be non-null, INTEGER and
        // primary key
        // position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordSpeak` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordSpeak` TEXT, `link` TEXT, `code` TEXT, `menu` TEXT, `date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below; else the
        // stored identity check fails on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bde01a3d9e83870b9623cea9d5fccef')");
      }

      // Drops the table and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only RecordSpeak is dropped. room_master_table is left in place, and mCallbacks
        // run after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `RecordSpeak`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so each loop over it is guarded.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored in mDatabase before internalInitInvalidationTracker runs and
        // before the callbacks are told it is
        // open.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected RecordSpeak table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected layout has six columns. Only id is non-null and part of the primary key,
        // and every other column is nullable TEXT with no default.
        final HashMap<String, TableInfo.Column> _columnsRecordSpeak = new HashMap<String, TableInfo.Column>(6);
        _columnsRecordSpeak.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecordSpeak.put("recordSpeak", new TableInfo.Column("recordSpeak", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("menu", new TableInfo.Column("menu", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        // The table is expected to have no foreign keys and no indices. Adding either to the
        // schema requires adding it here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordSpeak = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordSpeak = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordSpeak = new TableInfo("RecordSpeak", _columnsRecordSpeak, _foreignKeysRecordSpeak, _indicesRecordSpeak);
        // This reads the table layout that actually exists in the opened database, for comparison
        // with the expected one.
        final TableInfo _existingRecordSpeak = TableInfo.read(_db, "RecordSpeak");
        if (! _infoRecordSpeak.equals(_existingRecordSpeak)) {
          // Any difference in columns, types, nullability, keys or indices yields an invalid
          // result, with both layouts included in the message.
          return new RoomOpenHelper.ValidationResult(false, "RecordSpeak(com.quavolio.commerce.db.RecordSpeak).\n"
                  + " Expected:\n" + _infoRecordSpeak + "\n"
                  + " Found:\n" + _existingRecordSpeak);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2bde01a3d9e83870b9623cea9d5fccef", "4bf007e3db77c95a20ee25e9886672e1");
    // The name and callback are taken from the configuration, and the configured factory builds
    // the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecordSpeak`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so this returns an empty list.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the returned set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecordSpeakDao is the only DAO listed, along with the converters its implementation
    // requires.
    _typeConvertersMap.put(recordspeak.RecordSpeakDao.class, recordspeak.RecordSpeakDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
