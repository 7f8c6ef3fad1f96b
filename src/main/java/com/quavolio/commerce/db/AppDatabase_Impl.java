package com.quavolio.commerce.db;

import f0.o_2;
import f0.u_2;
import f0.w_2;

import j0.g_2;
import j0.h_2;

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
  protected o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // RecordSpeak is the only table listed here, so change tracking and invalidation cover just
    // that table. Both maps are empty because there are no shadow tables or views.
    return new o_2(this, _shadowTablesMap, _viewTables, "RecordSpeak");
  }

  @Override
  protected h_2 h(f0.f_2 configuration) {
    // The 1 passed to b_2 is the schema version this callback creates and validates against.
    final w_2 _openCallback = new w_2(configuration, new w_2.b_2(1) {
      // Creates the schema and stores its identity hash.
      @Override
      public void a(g_2 _db) {
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL. This must stay in step with
        // the column check in g below, which expects id to be non-null, INTEGER and primary key
        // position 1.
        _db.w("CREATE TABLE IF NOT EXISTS `RecordSpeak` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordSpeak` TEXT, `link` TEXT, `code` TEXT, `menu` TEXT, `date` TEXT)");
        _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to w_2 below. If they differ, the
        // stored identity check fails on open.
        _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bde01a3d9e83870b9623cea9d5fccef')");
      }

      // Drops the table and notifies the registered callbacks.
      @Override
      public void b(g_2 _db) {
        // Only RecordSpeak is dropped. room_master_table is left in place, and the callbacks in h
        // run after the drop.
        _db.w("DROP TABLE IF EXISTS `RecordSpeak`");
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        // h may be null when no callbacks were registered, so each loop over it is guarded.
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void d(g_2 _db) {
        // The database must be stored in a before u runs and before the callbacks are told it is
        // open.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.u(_db);
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        h0.b_2.a(_db);
      }

      // Compares the expected RecordSpeak table with the one found in the database.
      @Override
      public w_2.c_2 g(g_2 _db) {
        // The expected layout has six columns. Only id is non-null and part of the primary key,
        // and every other column is nullable TEXT with no default.
        final HashMap<String, h0.d_2.a_2> _columnsRecordSpeak = new HashMap<String, h0.d_2.a_2>(6);
        _columnsRecordSpeak.put("id", new h0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRecordSpeak.put("recordSpeak", new h0.d_2.a_2("recordSpeak", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("link", new h0.d_2.a_2("link", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("code", new h0.d_2.a_2("code", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("menu", new h0.d_2.a_2("menu", "TEXT", false, 0, null, 1));
        _columnsRecordSpeak.put("date", new h0.d_2.a_2("date", "TEXT", false, 0, null, 1));
        // The table is expected to have no foreign keys and no indices. Adding either to the
        // schema requires adding it here as well.
        final HashSet<h0.d_2.c_2> _foreignKeysRecordSpeak = new HashSet<h0.d_2.c_2>(0);
        final HashSet<h0.d_2.e_2> _indicesRecordSpeak = new HashSet<h0.d_2.e_2>(0);
        final h0.d_2 _infoRecordSpeak = new h0.d_2("RecordSpeak", _columnsRecordSpeak, _foreignKeysRecordSpeak, _indicesRecordSpeak);
        // This reads the table layout that actually exists in the opened database, for comparison
        // with the expected one.
        final h0.d_2 _existingRecordSpeak = h0.d_2.a(_db, "RecordSpeak");
        if (! _infoRecordSpeak.equals(_existingRecordSpeak)) {
          // Any difference in columns, types, nullability, keys or indices yields an invalid
          // result, with both layouts included in the message.
          return new w_2.c_2(false, "RecordSpeak(com.quavolio.commerce.db.RecordSpeak).\n"
                  + " Expected:\n" + _infoRecordSpeak + "\n"
                  + " Found:\n" + _existingRecordSpeak);
        }
        return new w_2.c_2(true, null);
      }
    }, "2bde01a3d9e83870b9623cea9d5fccef", "4bf007e3db77c95a20ee25e9886672e1");
    // The name and callback are taken from the configuration, and the configured factory builds
    // the helper.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
    return configuration.c.a(_sqliteConfig);
  }

  @Override
  public List<g0.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so this returns an empty list.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> o() {
    // No auto-migration specs are declared, so the returned set is empty.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecordSpeakDao is the only DAO listed, along with the converters its implementation
    // requires.
    _typeConvertersMap.put(recordspeak.RecordSpeakDao.class, recordspeak.RecordSpeakDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
