/*
 * Stores, changes, deletes and lists MediaFileEntry rows in the MediaFileEntry table of a
 * RoomDatabase, implementing MediaDao. The constructor ties every statement to the one database:
 * an insert adapter for whole entities, a delete adapter and an update adapter that match on id,
 * and four shared statements for bulk deletes and column updates. Each write method first checks
 * it is not inside a suspending transaction. It then binds its arguments, runs one statement
 * between beginTransaction and endTransaction, and gives any shared statement back in a finally
 * block. The single read method maps every row back into a MediaFileEntry through its constructor,
 * so the column order in the INSERT, the UPDATE and that constructor call must stay aligned.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  // Database that every adapter and shared statement is bound to; it also supplies the
  // transactions that each write method opens and closes around its statement.
  private final RoomDatabase __db;

  // Builds the full-row INSERT and binds all 23 columns of one entity; insertMedia uses it to get
  // the new row id back.
  private final EntityInsertionAdapter<MediaFileEntry> __insertionAdapterOfMediaFileEntry;

  // Deletes one entity by matching only its id; no other field of the entity passed in takes part.
  private final EntityDeletionOrUpdateAdapter<MediaFileEntry> __deletionAdapterOfMediaFileEntry;

  // Rewrites every column of the row whose id equals the entity's id, binding 24 values in total.
  private final EntityDeletionOrUpdateAdapter<MediaFileEntry> __updateAdapterOfMediaFileEntry;

  // Shared statement used by deleteAllMediaFiles; each caller acquires it, binds, executes and
  // releases it, so one compiled statement is reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMediaFiles;

  // Shared statement used by updateMediaProfileId to move rows from one profileId to another.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaProfileId;

  // Shared statement used by updateMediaFilePath to change the filePath of the row with a given
  // id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaFilePath;

  // Shared statement used by deleteSpecificRecord to remove the rows of one profileId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSpecificRecord;

  // Only stores the database and creates the adapter and statement objects; no SQL is run here.
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaFileEntry = new EntityInsertionAdapter<MediaFileEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entry built with id 0 is inserted without
        // an explicit key, while an id of 7 is stored as 7. OR ABORT makes a constraint conflict
        // throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `MediaFileEntry` (`id`,`eye`,`profileId`,`firstName`,`lastName`,`gender`,`age`,`filePath`,`fileType`,`status`,`model_name`,`product_name`,`date_of_manufacture`,`version`,`designed_at`,`dateTime`,`flash`,`focalLength`,`imageLength`,`imageWidth`,`orientation`,`cameraMake`,`cameraModel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaFileEntry value) {
        // Position 1 is the id that the nullif in the query checks; positions 2 to 23 follow the
        // column list of the INSERT in order.
        stmt.bindLong(1, value.getId());
        // Each nullable field binds an explicit SQL NULL when it is absent, so the column ends up
        // NULL rather than keeping a value from an earlier use of the statement.
        if (value.getEye() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEye());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAge());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilePath());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        // status is the only field after id that is bound as a number; getAllMediaFiles reads it
        // back with getInt into an Integer.
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStatus());
        }
        if (value.getModel_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModel_name());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProduct_name());
        }
        if (value.getDate_of_manufacture() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDate_of_manufacture());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVersion());
        }
        if (value.getDesigned_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDesigned_at());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateTime());
        }
        if (value.getFlash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFlash());
        }
        if (value.getFocalLength() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFocalLength());
        }
        if (value.getImageLength() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImageLength());
        }
        if (value.getImageWidth() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImageWidth());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOrientation());
        }
        if (value.getCameraMake() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCameraMake());
        }
        if (value.getCameraModel() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCameraModel());
        }
      }
    };
    // Only the id reaches the WHERE clause, so an entity whose id matches no row deletes nothing
    // and raises no error.
    this.__deletionAdapterOfMediaFileEntry = new EntityDeletionOrUpdateAdapter<MediaFileEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MediaFileEntry` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaFileEntry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMediaFileEntry = new EntityDeletionOrUpdateAdapter<MediaFileEntry>(__db) {
      @Override
      public String createQuery() {
        // The SET list also rewrites id, but it is bound to the same value as the WHERE key, so
        // the row keeps its key; OR ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `MediaFileEntry` SET `id` = ?,`eye` = ?,`profileId` = ?,`firstName` = ?,`lastName` = ?,`gender` = ?,`age` = ?,`filePath` = ?,`fileType` = ?,`status` = ?,`model_name` = ?,`product_name` = ?,`date_of_manufacture` = ?,`version` = ?,`designed_at` = ?,`dateTime` = ?,`flash` = ?,`focalLength` = ?,`imageLength` = ?,`imageWidth` = ?,`orientation` = ?,`cameraMake` = ?,`cameraModel` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaFileEntry value) {
        // Positions 1 to 23 use the same order and the same null handling as the insert adapter.
        stmt.bindLong(1, value.getId());
        if (value.getEye() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEye());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAge());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilePath());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStatus());
        }
        if (value.getModel_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModel_name());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProduct_name());
        }
        if (value.getDate_of_manufacture() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDate_of_manufacture());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVersion());
        }
        if (value.getDesigned_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDesigned_at());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateTime());
        }
        if (value.getFlash() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFlash());
        }
        if (value.getFocalLength() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFocalLength());
        }
        if (value.getImageLength() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImageLength());
        }
        if (value.getImageWidth() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImageWidth());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOrientation());
        }
        if (value.getCameraMake() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCameraMake());
        }
        if (value.getCameraModel() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCameraModel());
        }
        // Position 24 is the WHERE key; it repeats the value bound at position 1, so an entity
        // whose id matches no row updates nothing.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllMediaFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM MediaFileEntry";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaProfileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder takes the new profileId and the second the old one; every row that
        // has the old value is moved, not just one.
        final String _query = "UPDATE MediaFileEntry SET profileId =? WHERE profileId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new path and the second selects the row by id.
        final String _query = "UPDATE MediaFileEntry SET filePath =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSpecificRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row that has the given profileId, which can be many rows or none.
        final String _query = "DELETE FROM MediaFileEntry WHERE profileId = ?";
        return _query;
      }
    };
  }

  // Returns the row id that the insert reports. If the insert aborts, the exception skips
  // setTransactionSuccessful, and endTransaction in finally then rolls the transaction back.
  @Override
  public long insertMedia(final MediaFileEntry media) {
    // Checks that the caller is not inside a suspending transaction before this blocking work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMediaFileEntry.insertAndReturnId(media);
      // The transaction is committed only when this call runs before endTransaction; any exception
      // thrown earlier leaves it uncommitted.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The adapter returns a count of deleted rows, but it is discarded here, so a caller cannot tell
  // whether a row matched.
  @Override
  public void deleteMedia(final MediaFileEntry media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMediaFileEntry.handle(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the update changed: it starts at 0 and adds the adapter's count, so
  // an entity whose id matches no row returns 0.
  @Override
  public int updateMediaFile(final MediaFileEntry media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfMediaFileEntry.handle(media);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction opens and released in finally after the
  // transaction ends, so it is returned even when the delete throws.
  @Override
  public void deleteAllMediaFiles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMediaFiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMediaFiles.release(_stmt);
    }
  }

  // Returns the number of rows moved; for example, three rows with profileId "A" and a call with
  // ("B", "A") gives 3, and every one of those rows then holds "B".
  @Override
  public int updateMediaProfileId(final String newProfileId, final String oldProfileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaProfileId.acquire();
    int _argIndex = 1;
    // A null new id writes NULL into profileId for each matching row.
    if (newProfileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newProfileId);
    }
    // Index 2 is the WHERE value. If oldProfileId is null, "profileId = NULL" is never true in
    // SQL, so no row changes and 0 is returned.
    _argIndex = 2;
    if (oldProfileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldProfileId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaProfileId.release(_stmt);
    }
  }

  // Returns how many rows had the given id and received the new path; 0 means no row matched.
  @Override
  public int updateMediaFilePath(final String filePath, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaFilePath.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // The int id is widened to a long to bind it, so its value is unchanged.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaFilePath.release(_stmt);
    }
  }

  // Deletes every row of the given profile and returns nothing. A null profileId binds NULL, which
  // matches no row under SQL equality, so nothing is deleted.
  @Override
  public void deleteSpecificRecord(final String profileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpecificRecord.acquire();
    int _argIndex = 1;
    if (profileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpecificRecord.release(_stmt);
    }
  }

  // Reads the whole table in one query, with no transaction and no ordering, so the list order is
  // whatever the database returns.
  @Override
  public List<MediaFileEntry> getAllMediaFiles() {
    final String _sql = "SELECT * FROM MediaFileEntry";
    // Acquired with 0 bind arguments because the query has no placeholders; it is released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied first and null means no cancellation signal is passed;
    // the cursor is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name, so the column order of SELECT * does not
      // matter. A column missing from the table throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEye = CursorUtil.getColumnIndexOrThrow(_cursor, "eye");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfDateOfManufacture = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_manufacture");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDesignedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "designed_at");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfFlash = CursorUtil.getColumnIndexOrThrow(_cursor, "flash");
      final int _cursorIndexOfFocalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "focalLength");
      final int _cursorIndexOfImageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLength");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfCameraMake = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraMake");
      final int _cursorIndexOfCameraModel = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraModel");
      // Sized from the row count up front; an empty table gives an empty list, never null.
      final List<MediaFileEntry> _result = new ArrayList<MediaFileEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaFileEntry _item;
        final int _tmpId;
        // id is read as an int with no null check, matching the int the constructor takes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpEye;
        // Each nullable column is checked with isNull first, so a NULL in the table comes back as
        // null in the entity.
        if (_cursor.isNull(_cursorIndexOfEye)) {
          _tmpEye = null;
        } else {
          _tmpEye = _cursor.getString(_cursorIndexOfEye);
        }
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
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final Integer _tmpStatus;
        // status is boxed into an Integer so that a NULL status reads back as null, matching how
        // the adapters bind a null status.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpProduct_name;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProduct_name = null;
        } else {
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpDate_of_manufacture;
        if (_cursor.isNull(_cursorIndexOfDateOfManufacture)) {
          _tmpDate_of_manufacture = null;
        } else {
          _tmpDate_of_manufacture = _cursor.getString(_cursorIndexOfDateOfManufacture);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpDesigned_at;
        if (_cursor.isNull(_cursorIndexOfDesignedAt)) {
          _tmpDesigned_at = null;
        } else {
          _tmpDesigned_at = _cursor.getString(_cursorIndexOfDesignedAt);
        }
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final String _tmpFlash;
        if (_cursor.isNull(_cursorIndexOfFlash)) {
          _tmpFlash = null;
        } else {
          _tmpFlash = _cursor.getString(_cursorIndexOfFlash);
        }
        final String _tmpFocalLength;
        if (_cursor.isNull(_cursorIndexOfFocalLength)) {
          _tmpFocalLength = null;
        } else {
          _tmpFocalLength = _cursor.getString(_cursorIndexOfFocalLength);
        }
        final String _tmpImageLength;
        if (_cursor.isNull(_cursorIndexOfImageLength)) {
          _tmpImageLength = null;
        } else {
          _tmpImageLength = _cursor.getString(_cursorIndexOfImageLength);
        }
        final String _tmpImageWidth;
        if (_cursor.isNull(_cursorIndexOfImageWidth)) {
          _tmpImageWidth = null;
        } else {
          _tmpImageWidth = _cursor.getString(_cursorIndexOfImageWidth);
        }
        final String _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
        }
        final String _tmpCameraMake;
        if (_cursor.isNull(_cursorIndexOfCameraMake)) {
          _tmpCameraMake = null;
        } else {
          _tmpCameraMake = _cursor.getString(_cursorIndexOfCameraMake);
        }
        final String _tmpCameraModel;
        if (_cursor.isNull(_cursorIndexOfCameraModel)) {
          _tmpCameraModel = null;
        } else {
          _tmpCameraModel = _cursor.getString(_cursorIndexOfCameraModel);
        }
        // Arguments follow the same column order as the INSERT; swapping two String columns here
        // would compile and silently swap their values.
        _item = new MediaFileEntry(_tmpId,_tmpEye,_tmpProfileId,_tmpFirstName,_tmpLastName,_tmpGender,_tmpAge,_tmpFilePath,_tmpFileType,_tmpStatus,_tmpModel_name,_tmpProduct_name,_tmpDate_of_manufacture,_tmpVersion,_tmpDesigned_at,_tmpDateTime,_tmpFlash,_tmpFocalLength,_tmpImageLength,_tmpImageWidth,_tmpOrientation,_tmpCameraMake,_tmpCameraModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps both from leaking when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String, an int or an Integer, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
