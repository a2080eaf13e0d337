/*
 * Maps ProfileEntity objects to rows of the ProfileEntity table and back, through insertion,
 * deletion and update adapters built once in the constructor over the shared database. Each write
 * runs in its own transaction, which commits only when the statement succeeds. Insert and update
 * share bindProfile, so both write the sixteen columns in table order as parameters 1 to 16, and
 * update then adds the id as parameter 17 for its WHERE. getAllProfiles reads every row by column
 * name, turning SQL NULLs into nulls, the demoMode integer into a Boolean and the linkedRecords
 * text into a list.
 */
package com.sydario.grabi.data.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ProfileDao on the `ProfileEntity` table, the name the migrations use. linkedRecords
 * goes through DataTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  // This database runs every transaction and query here, and the adapters below are built on the
  // same object.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  // One instance serves both directions: ListToString in bindProfile and stringToList in
  // getAllProfiles.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __deletionAdapterOfProfileEntity;

  // Like the deletion adapter, this one matches its row by id alone.
  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

  // The statement is compiled once and reused: acquire hands it out and release returns it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProfile;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id; REPLACE overwrites a row with
        // the same id.
        return "INSERT OR REPLACE INTO `ProfileEntity` (`id`,`profileId`,`firstName`,`middleName`,`lastName`,`phone`,`pinCode`,`country`,`cityOrTown`,`dob`,`gender`,`demoMode`,`status`,`mrn`,`organizationId`,`linkedRecords`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
        // Parameter 1 is the id, which the insert's nullif turns into NULL when it is 0.
        bindProfile(stmt, value);
      }
    };
    this.__deletionAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes and the object's other fields are not compared, so a
        // stale copy with id 5 still deletes row 5.
        return "DELETE FROM `ProfileEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
        // An id of 0 matches nothing, since SQLite AUTOINCREMENT ids start at 1, so deleting an
        // unsaved profile removes no row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes this statement and throws on a constraint conflict. SET `id` = ? writes
        // back the same id that is bound at both 1 and 17.
        return "UPDATE OR ABORT `ProfileEntity` SET `id` = ?,`profileId` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`phone` = ?,`pinCode` = ?,`country` = ?,`cityOrTown` = ?,`dob` = ?,`gender` = ?,`demoMode` = ?,`status` = ?,`mrn` = ?,`organizationId` = ?,`linkedRecords` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileEntity value) {
        bindProfile(stmt, value);
        // A profile with id 7 binds 7 at positions 1 and 17, so the query sets id = 7 where id = 7
        // and leaves the key unchanged.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProfileEntity";
        return _query;
      }
    };
  }

  @Override
  public long insertProfile(final ProfileEntity profileEntity) {
    // This is Room's check that the blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id: the one SQLite assigned when id is 0, and otherwise the given id,
      // whether the row was new or replaced.
      final long _result = __insertionAdapterOfProfileEntity.insertAndReturnId(profileEntity);
      // This line is reached only when the insert did not throw; otherwise endTransaction rolls
      // the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProfile(final ProfileEntity profileEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProfileEntity.handle(profileEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateProfile(final ProfileEntity profileEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns 0 when no row has this id and 1 otherwise, since id is the primary key.
      _total +=__updateAdapterOfProfileEntity.handle(profileEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllProfile() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProfile.acquire();
    __db.beginTransaction();
    try {
      // This removes every row, but AUTOINCREMENT numbering continues from the highest id used so
      // far.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProfile.release(_stmt);
    }
  }

  @Override
  public List<ProfileEntity> getAllProfiles() {
    final String _sql = "SELECT * FROM ProfileEntity";
    // The query has no arguments to bind, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCityOrTown = CursorUtil.getColumnIndexOrThrow(_cursor, "cityOrTown");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDemoMode = CursorUtil.getColumnIndexOrThrow(_cursor, "demoMode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMrn = CursorUtil.getColumnIndexOrThrow(_cursor, "mrn");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfLinkedRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedRecords");
      // The list is sized from the row count so it does not grow while filling.
      final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileEntity _item;
        final int _tmpId;
        // id is NOT NULL, so it is read without a null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpPinCode;
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _tmpPinCode = null;
        } else {
          _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCityOrTown;
        if (_cursor.isNull(_cursorIndexOfCityOrTown)) {
          _tmpCityOrTown = null;
        } else {
          _tmpCityOrTown = _cursor.getString(_cursorIndexOfCityOrTown);
        }
        final String _tmpDob;
        if (_cursor.isNull(_cursorIndexOfDob)) {
          _tmpDob = null;
        } else {
          _tmpDob = _cursor.getString(_cursorIndexOfDob);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        final Boolean _tmpDemoMode;
        final Integer _tmpDemoModeInt;
        if (_cursor.isNull(_cursorIndexOfDemoMode)) {
          _tmpDemoModeInt = null;
        } else {
          _tmpDemoModeInt = _cursor.getInt(_cursorIndexOfDemoMode);
        }
        // NULL stays null, 0 becomes false and any other value becomes true, so a stored 2 reads
        // back as true.
        _tmpDemoMode = _tmpDemoModeInt == null ? null : _tmpDemoModeInt != 0;
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpMrn;
        if (_cursor.isNull(_cursorIndexOfMrn)) {
          _tmpMrn = null;
        } else {
          _tmpMrn = _cursor.getString(_cursorIndexOfMrn);
        }
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final List<RecordEntity> _tmpLinkedRecords;
        final String _tmpLinkedRecordsText;
        if (_cursor.isNull(_cursorIndexOfLinkedRecords)) {
          _tmpLinkedRecordsText = null;
        } else {
          _tmpLinkedRecordsText = _cursor.getString(_cursorIndexOfLinkedRecords);
        }
        // A NULL column (rows from before MIGRATION_2_3) reads back as an empty list.
        _tmpLinkedRecords = __dataTypeConverter.stringToList(_tmpLinkedRecordsText);
        // The arguments follow the table's column order, which must also be the order of
        // ProfileEntity's constructor parameters.
        _item = new ProfileEntity(_tmpId,_tmpProfileId,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPhone,_tmpPinCode,_tmpCountry,_tmpCityOrTown,_tmpDob,_tmpGender,_tmpDemoMode,_tmpStatus,_tmpMrn,_tmpOrganizationId,_tmpLinkedRecords);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a read or the constructor
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // DataTypeConverter is created here, not provided by the builder, so none is required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Binds the 16 columns in table order, as the insert and the update both write them. */
  private void bindProfile(SupportSQLiteStatement stmt, ProfileEntity value) {
    // The update writes this id as it is; only the insert's nullif treats 0 specially.
    stmt.bindLong(1, value.getId());
    if (value.getProfileId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getProfileId());
    }
    if (value.getFirstName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getFirstName());
    }
    if (value.getMiddleName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMiddleName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getLastName());
    }
    if (value.getPhone() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getPhone());
    }
    if (value.getPinCode() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getPinCode());
    }
    if (value.getCountry() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getCountry());
    }
    if (value.getCityOrTown() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getCityOrTown());
    }
    if (value.getDob() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getDob());
    }
    if (value.getGender() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getGender());
    }
    // Stored as 1 or 0; a null flag stays NULL.
    final Integer _tmpDemoMode = value.getDemoMode() == null ? null : (value.getDemoMode() ? 1 : 0);
    if (_tmpDemoMode == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, _tmpDemoMode);
    }
    if (value.getStatus() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getStatus());
    }
    if (value.getMrn() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getMrn());
    }
    if (value.getOrganizationId() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getOrganizationId());
    }
    // The converter writes the list as JSON text; a null list becomes the text null.
    final String _tmpLinkedRecords = __dataTypeConverter.ListToString(value.getLinkedRecords());
    if (_tmpLinkedRecords == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, _tmpLinkedRecords);
    }
  }
}
