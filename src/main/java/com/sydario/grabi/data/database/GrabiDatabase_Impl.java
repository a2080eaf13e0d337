/*
 * Implements the app's Room database over SQLite. createOpenHelper wraps a RoomOpenHelper at
 * schema version 3 that creates the three entity tables on a new file, checks ProfileEntity's
 * columns on open and drops the tables on a destructive migration. onOpen stores the open database
 * in mDatabase and starts invalidation tracking before the registered callbacks run. The DAOs are
 * made lazily, once per database instance, and clearAllTables empties all three tables in one
 * transaction.
 */
package com.sydario.grabi.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Found by Room.databaseBuilder through its name. Each table is named after its entity class,
 * which is the name the migrations in GrabiDatabase and the DAO implementations use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GrabiDatabase_Impl extends GrabiDatabase {
  // The field is volatile so the unlocked first read in _mediaDao() sees either null or a fully
  // built DAO.
  private volatile MediaDao _mediaDao;

  private volatile ProfileDao _profileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Both hash arguments equal the value createAllTables stores in room_master_table, so a
    // freshly created file passes RoomOpenHelper's identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Version 3 schema: version 1 plus organizationId (MIGRATION_1_2), mrn and linkedRecords
        // (MIGRATION_2_3).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `phone` TEXT, `pinCode` TEXT, `country` TEXT, `cityOrTown` TEXT, `dob` TEXT, `gender` TEXT, `demoMode` INTEGER, `status` TEXT, `mrn` TEXT, `organizationId` TEXT, `linkedRecords` TEXT)");
        // Every column except id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaFileEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eye` TEXT, `profileId` TEXT, `firstName` TEXT, `lastName` TEXT, `gender` TEXT, `age` TEXT, `filePath` TEXT, `fileType` TEXT, `status` INTEGER, `model_name` TEXT, `product_name` TEXT, `date_of_manufacture` TEXT, `version` TEXT, `designed_at` TEXT, `dateTime` TEXT, `flash` TEXT, `focalLength` TEXT, `imageLength` TEXT, `imageWidth` TEXT, `orientation` TEXT, `cameraMake` TEXT, `cameraModel` TEXT)");
        // Unlike the other tables, this id is not AUTOINCREMENT, so callers choose its value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastSelectedProfileEntity` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id when this runs again after a
        // destructive drop.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a81df772d9e2ce648129950db1e8ac14')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped. room_master_table stays, and createAllTables
        // rewrites its row with OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `ProfileEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaFileEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `LastSelectedProfileEntity`");
        // The field is read once into a local so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the invalidation tracker and the callbacks that follow can use
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Only the migrated table is checked, and only for its columns: after the migrations it
        // must hold every column the DAO reads.
        final TableInfo _existingProfileEntity = TableInfo.read(_db, "ProfileEntity");
        // Every name here must exist in the table, but types, nullability and indices are not
        // compared. A table still lacking mrn fails with "Missing column: mrn".
        final String[] _columnsProfileEntity = {"id", "profileId", "firstName", "middleName", "lastName", "phone", "pinCode", "country", "cityOrTown", "dob", "gender", "demoMode", "status", "mrn", "organizationId", "linkedRecords"};
        for (String _column : _columnsProfileEntity) {
          if (!_existingProfileEntity.columns.containsKey(_column)) {
            // Only the first missing column is reported, followed by everything TableInfo read.
            return new RoomOpenHelper.ValidationResult(false, "ProfileEntity(com.sydario.grabi.data.database.ProfileEntity).\n"
                    + " Missing column: " + _column + "\n"
                    + " Found:\n" + _existingProfileEntity);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a81df772d9e2ce648129950db1e8ac14", "a81df772d9e2ce648129950db1e8ac14");
    // A null configuration name, as an in-memory builder gives, makes a database that exists only
    // in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder makes the actual helper, and the callback above drives
    // creation, upgrade and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no FTS shadow tables and no views. The tracker watches the
    // three tables by the names used in the CREATE statements, so renaming a table means changing
    // it here too.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProfileEntity","MediaFileEntry","LastSelectedProfileEntity");
  }

  @Override
  public void clearAllTables() {
    // Allowed on the main thread because the database is built with allowMainThreadQueries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs commit together or not at all; endTransaction in finally rolls back if
      // one of them throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ProfileEntity`");
      _db.execSQL("DELETE FROM `MediaFileEntry`");
      _db.execSQL("DELETE FROM `LastSelectedProfileEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends. VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes it needs from the builder; ProfileDao_Impl
    // returns an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so no specs are required and getAutoMigrations returns none.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the second null test inside the lock means two racing callers get the
  // same instance.
  @Override
  public MediaDao _mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  // This uses the same lazy pattern as _mediaDao(), guarded by the same lock on this database.
  @Override
  public ProfileDao _profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }
}
