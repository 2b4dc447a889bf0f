/*
 * Stores ad event rows in the adpre table through Room and answers count and ecpm-sum questions
 * over them, each filtered by an event name and a creation-time bound. The insert path binds a
 * record's eight fields into a reusable Room insertion statement and runs it inside a transaction.
 * Every read method follows one pattern: get the SQL text, acquire a pooled RoomSQLiteQuery sized
 * to its placeholder count, and bind the time value first and the event name last, with any list
 * or ecpm arguments in between. It then runs the query through DBUtil.query, reads one integer
 * from the first row, and closes the cursor and releases the statement in finally. The list-taking
 * methods build their SQL at call time from text fragments plus one placeholder per list element,
 * so their bind positions depend on the list sizes.
 */
package app.ad.cache.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.codec.decode.Base64DecodeKt;

import com.jra.crypto.NativeStringDecryptor;

import java.util.Collections;
import java.util.List;

/**
 * Implements AdEventDao over a RoomDatabase passed in by the caller. The class holds no state
 * besides the database and the insertion adapter, so each read method is independent of the
 * others.
 */
public final class ItemDaoImpl implements AdEventDao {
    /**
     * Database used for every query and for the transaction around insert. All methods go through
     * it, so they share its connection pool and transaction state.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call. It pairs the INSERT text from
     * createQuery with the field binding in bind.
     */
    private final EntityInsertionAdapter<AdPreRecord> __insertionAdapterOfAdPreRecord;

    public ItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter supplies the two pieces Room needs: the SQL text and a way to bind
        // one AdPreRecord into the compiled statement.
        this.__insertionAdapterOfAdPreRecord = new EntityInsertionAdapter<AdPreRecord>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception
                // rather than replace or skip the row. nullif(?, 0) turns a bound id of 0 into
                // NULL, so a record whose id is still 0 does not insert a literal 0 key. The eight
                // placeholders must match the eight binds below in order.
                return "INSERT OR ABORT INTO `adpre` (`id`,`ev_name`,`adt`,`adt_raw`,`space_id`,`ecpm`,`aid`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdPreRecord value) {
                // Bind positions are 1-based and follow the column list in createQuery: 1 id, 2
                // ev_name, 3 adt, 4 adt_raw, 5 space_id, 6 ecpm, 7 aid, 8 created_at. Reordering
                // either side would store fields in the wrong columns.
                stmt.bindLong(1, value.getId());
                // Each String field is null-checked because bindString does not accept null. A
                // null field is stored as SQL NULL through bindNull.
                if (value.getEvName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEvName());
                }
                if (value.getAdt() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAdt());
                }
                if (value.getAdtRaw() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAdtRaw());
                }
                if (value.getSpaceId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSpaceId());
                }
                // ecpm and created_at are numeric getters bound with bindLong without a null
                // branch. The int ecpm is widened to long here.
                stmt.bindLong(6, value.getEcpm());
                if (value.getAid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAid());
                }
                // created_at is the column that every read query below compares against its time
                // argument.
                stmt.bindLong(8, value.getCreatedAt());
            }
        };
    }

    /**
     * Returns Java's shared immutable empty list, so callers cannot add to it. No method in this
     * class uses it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void insert(AdPreRecord row) {
        // Room's guard that stops this blocking call from running inside a coroutine-based
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction so that a failure leaves nothing half-written.
        __db.beginTransaction();
        try {
            // The adapter compiles or reuses its statement, runs bind with the row, and executes
            // it. An OR ABORT conflict throws here and skips setTransactionSuccessful.
            __insertionAdapterOfAdPreRecord.insert(row);
            __db.setTransactionSuccessful();
        } finally {
            // Always reached. It commits if the transaction was marked successful and rolls back
            // otherwise, for example after a constraint failure.
            __db.endTransaction();
        }
    }

    /**
     * Counts adpre rows whose created_at is at or before sinceTime and whose ev_name equals
     * evName. A null evName is bound as NULL, and an equality test against NULL is never true in
     * SQL, so that call returns 0.
     */
    @Override
    public int countByEvent(long sinceTime, String evName) {
        // the decoded value is not used
        Base64DecodeKt.decodeString(new byte[] {  }, 250);
        // The parameter name says "since", but the condition is created_at <= ?, so the time value
        // acts as an upper bound. For example, rows at times 100, 200 and 300 with sinceTime 200
        // give a count of 2.
        final String _sql = "SELECT COUNT(id) FROM adpre WHERE created_at <= ? AND ev_name = ?";
        // acquire takes a pooled statement object sized for two arguments. It must be returned
        // with release in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        // Same guard as in insert. Reads are also blocking calls and must not run inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor into memory, and null means no
        // cancellation signal. The cursor is therefore live and must be closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY yields exactly one row, so moveToFirst succeeds here.
            // The 0 branch only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both run even when
            // reading throws, so neither the cursor nor the pooled statement leaks.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows matching the time bound and event name whose adt is one of the given values. The
     * SQL text is assembled at call time because its placeholder count depends on adts.size(). A
     * null adts list throws NullPointerException at size().
     */
    @Override
    public int countByAdt(long sinceTime, String evName, List<String> adts) {
        // The text is built from decodeString and decryptToString fragments appended in a fixed
        // order. The order and the position where placeholders are inserted must stay as they are,
        // or the bind positions below no longer match.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 46);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] { 13 }, 73);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 153);
        _stringBuilder.append(_tmp);
        // appendPlaceholders writes one comma-separated ? per element, so three adts give ?,?,?.
        // An empty list writes nothing into that spot.
        final int _inputSize = adts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 92);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] {  }, 98)).toString();
        // One slot for the time value, one per adt, and one for evName. With 3 adts this is 5:
        // time at 1, adts at 2 to 4, evName at 5.
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        // Elements are bound in iteration order starting at 2. A null element becomes NULL, and
        // under SQL IN semantics a NULL entry never matches.
        for (String _item : adts) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The index is set explicitly instead of relying on the loop's last increment, so evName
        // always lands at 1 + size + 1, which is 2 when the list is empty.
        _argIndex = 1 + _inputSize + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like countByAdt, but it also takes a minimum ecpm. Binding order is time, adts, minEcpm,
     * then evName, and the fragments must place their placeholders in that same order.
     */
    @Override
    public int countByAdtAboveEcpm(long sinceTime, String evName, List<String> adts, int minEcpm) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 119);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 199);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 14);
        _stringBuilder.append(_tmp);
        final int _inputSize = adts.size();
        // Placeholders for adts go after the third fragment. Three more fragments and a final one
        // complete the query text.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 76);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 147);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 179);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] { 63 }, 80)).toString();
        // Adds one slot for minEcpm. With 2 adts this is 5: time at 1, adts at 2 and 3, minEcpm at
        // 4, evName at 5.
        final int _argCount = 1 + _inputSize + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : adts) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // minEcpm goes right after the last list slot and evName after it. Both positions are
        // computed from the list size, not from the loop counter.
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, minEcpm);
        _argIndex = 1 + _inputSize + 1 + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same shape as countByAdt, except the list holds space ids. The only list arguments are the
     * spaceIds, bound from position 2.
     */
    @Override
    public int countBySpace(long sinceTime, String evName, List<String> spaceIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 217);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] { 63 }, 224);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 62);
        _stringBuilder.append(_tmp);
        // A null spaceIds list throws NullPointerException at size() before any statement is
        // acquired, so nothing needs to be released in that case.
        final int _inputSize = spaceIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 55);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] {  }, 74)).toString();
        // With 4 space ids this gives 6 slots: time at 1, ids at 2 to 5, evName at 6.
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : spaceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows with created_at at or before sinceTime, ecpm at least minEcpm, and ev_name equal
     * to evName. The SQL is a fixed string, so positions are constant.
     */
    @Override
    public int countAboveEcpm(long sinceTime, String evName, int minEcpm) {
        // the decoded value is not used
        Base64DecodeKt.decodeString(new byte[] {  }, 148);
        // ecpm >= ? includes the threshold itself. With minEcpm 50, rows with ecpm 49, 50 and 80
        // count 2.
        final String _sql = "SELECT COUNT(id) FROM adpre WHERE created_at <= ? AND ecpm >= ? AND ev_name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        // minEcpm is an int widened to long for binding, matching the bindLong used for the ecpm
        // column on insert.
        _statement.bindLong(_argIndex, minEcpm);
        _argIndex = 3;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Combines the space-id list and the ecpm threshold. Order is time, spaceIds, minEcpm, then
     * evName.
     */
    @Override
    public int countBySpaceAboveEcpm(long sinceTime, String evName, List<String> spaceIds,
            int minEcpm) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 239);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 192);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 174);
        _stringBuilder.append(_tmp);
        final int _inputSize = spaceIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 232);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] { 63 }, 64);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 226);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] { -65 }, 44)).toString();
        // With 2 space ids this gives 5 slots: time at 1, ids at 2 and 3, minEcpm at 4, evName at
        // 5.
        final int _argCount = 1 + _inputSize + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : spaceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // These positions depend on the fragments after the placeholder run containing the ecpm
        // and event-name placeholders in that order.
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, minEcpm);
        _argIndex = 1 + _inputSize + 1 + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters on both lists plus the ecpm threshold. Two placeholder runs are written, space ids
     * first and then adts, and the bind loops follow the same order.
     */
    @Override
    public int countBySpaceAdtAboveEcpm(long sinceTime, String evName, List<String> spaceIds,
            List<String> adts, int minEcpm) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 231);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 4);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 155);
        _stringBuilder.append(_tmp);
        // The first run is sized by spaceIds. A fragment separates it from the second run sized by
        // adts.
        final int _inputSize = spaceIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 132);
        _stringBuilder.append(_tmp);
        final int _inputSize_1 = adts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 51);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 96);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 96);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] { 49 }, 151)).toString();
        // With 2 space ids and 3 adts this gives 1 + 2 + 3 + 1 + 1 = 8 slots: time at 1, ids at 2
        // and 3, adts at 4 to 6, minEcpm at 7, evName at 8.
        final int _argCount = 1 + _inputSize + _inputSize_1 + 1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : spaceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The adts loop starts right after the last space id, at 1 + spaceIds.size() + 1, which is
        // 2 when there are no space ids.
        _argIndex = 1 + _inputSize + 1;
        for (String _item_1 : adts) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // minEcpm and evName come after both lists. Each position adds both sizes, so a change to
        // either list shifts them.
        _argIndex = 1 + _inputSize + _inputSize_1 + 1;
        _statement.bindLong(_argIndex, minEcpm);
        _argIndex = 1 + _inputSize + _inputSize_1 + 1 + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like countBySpaceAdtAboveEcpm without the ecpm threshold. Order is time, spaceIds, adts,
     * then evName.
     */
    @Override
    public int countBySpaceAndAdt(long sinceTime, String evName, List<String> spaceIds,
            List<String> adts) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 239);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 50);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 220);
        _stringBuilder.append(_tmp);
        final int _inputSize = spaceIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 4);
        _stringBuilder.append(_tmp);
        final int _inputSize_1 = adts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 203);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] { 69 }, 197)).toString();
        // With 1 space id and 2 adts this gives 1 + 1 + 2 + 1 = 5 slots: time at 1, id at 2, adts
        // at 3 and 4, evName at 5.
        final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : spaceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + 1;
        for (String _item_1 : adts) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // evName follows both lists. For the example above it is 1 + 1 + 2 + 1 = 5.
        _argIndex = 1 + _inputSize + _inputSize_1 + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the total ecpm of rows at or before sinceTime with the given event name, read back
     * as an int.
     */
    @Override
    public int sumEcpmByEvent(long sinceTime, String evName) {
        // the decoded value is not used
        Base64DecodeKt.decodeString(new byte[] {  }, 109);
        // SUM over no matching rows yields NULL, not 0. Android's SQLite cursor reads that NULL
        // through getInt as 0, so "no rows" and "a total of 0" return the same value.
        final String _sql = "SELECT SUM(ecpm) FROM adpre WHERE created_at <= ? AND ev_name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // One aggregate row is always returned, so the sum or its NULL is read from column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums ecpm for rows matching the time bound, event name and any of the given space ids. Bind
     * order is time, spaceIds, then evName.
     */
    @Override
    public int sumEcpmBySpace(long sinceTime, String evName, List<String> spaceIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 173);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] { -65 }, 52);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 25);
        _stringBuilder.append(_tmp);
        final int _inputSize = spaceIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 218);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] {  }, 56)).toString();
        // With 3 space ids this gives 5 slots: time at 1, ids at 2 to 4, evName at 5.
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : spaceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums ecpm for rows matching the time bound, event name and any of the given adt values, with
     * the same layout as sumEcpmBySpace.
     */
    @Override
    public int sumEcpmByAdt(long sinceTime, String evName, List<String> adts) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 142);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] { -65 }, 212);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 164);
        _stringBuilder.append(_tmp);
        final int _inputSize = adts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 28);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] {  }, 199)).toString();
        // An empty adts list still gives 2 slots, with evName at 2, but no placeholders are
        // written between the surrounding fragments.
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : adts) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums ecpm with both list filters. Bind order is time, spaceIds, adts, then evName.
     */
    @Override
    public int sumEcpmBySpaceAndAdt(long sinceTime, String evName, List<String> spaceIds,
            List<String> adts) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        Object _tmp = null;
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 9);
        _stringBuilder.append(_tmp);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] { -65 }, 36);
        _stringBuilder.append(_tmp);
        _tmp = Base64DecodeKt.decodeString(new byte[] {  }, 12);
        _stringBuilder.append(_tmp);
        final int _inputSize = spaceIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 241);
        _stringBuilder.append(_tmp);
        final int _inputSize_1 = adts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _tmp = NativeStringDecryptor.decryptToString(new byte[] {  }, 145);
        _stringBuilder.append(_tmp);
        final String _sql = _stringBuilder.append(Base64DecodeKt.decodeString(new byte[] { -123 }, 165)).toString();
        // With 2 space ids and 2 adts this gives 1 + 2 + 2 + 1 = 6 slots: time at 1, ids at 2 and
        // 3, adts at 4 and 5, evName at 6.
        final int _argCount = 1 + _inputSize + _inputSize_1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sinceTime);
        _argIndex = 2;
        for (String _item : spaceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize + 1;
        for (String _item_1 : adts) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // evName is the last slot, at 1 + spaceIds.size() + adts.size() + 1.
        _argIndex = 1 + _inputSize + _inputSize_1 + 1;
        if (evName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, evName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            // Returns the value read from the first row, or 0 if there was none. The finally block
            // still closes the cursor and releases the pooled statement.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
