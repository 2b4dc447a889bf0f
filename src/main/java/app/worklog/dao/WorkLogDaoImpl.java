/*
 * Room access code for WorkLogEntity. Inserts go through a reusable insertion adapter inside a
 * transaction. The two reads run pooled queries and map cursor rows into entities by column name:
 * getLatest keeps only the first row, and getRecent keeps every row returned for its bound limit.
 * SQL text and column names are decoded at run time, so they must keep matching the entity's
 * table.
 */
package app.worklog.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkLogDaoImpl implements WorkLogDao {
    private final RoomDatabase __db;
    /**
     * Built once per DAO and reused. Its bind step fills argument slots 1 to 3 with wid, tag and
     * detail, so the decoded insert statement must list those columns in that order.
     */
    private final EntityInsertionAdapter<WorkLogEntity> __insertionAdapterOfWorkLogEntity;

    public WorkLogDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWorkLogEntity = new EntityInsertionAdapter<WorkLogEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, WorkLogEntity entity) {
                statement.bindLong(1, entity.getWid());
                // Nullable text goes through bindNull, since bindString does not accept null.
                if (entity.getTag() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTag());
                }
                if (entity.getDetail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDetail());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return Base64DecodeKt.decodeString(new byte[]{}, 146);
            }
        };
    }

    /**
     * Empty because the entity needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // app.worklog.dao.WorkLogDao
    public void insert(WorkLogEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; if insert throws, the transaction is rolled back and the exception propagates.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWorkLogEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.worklog.dao.WorkLogDao
    public List<WorkLogEntity> getRecent(int limit) {
        String str = Base64DecodeKt.decodeString(new byte[]{}, 47);
        // Takes a pooled query with one argument slot, which is filled next with limit; it must be
        // released in the finally block so it returns to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(NativeStringDecryptor.decrypt(new byte[]{}, 255), 1);
        acquire.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null supplies no cancellation signal.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws
            // IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 229));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, Base64DecodeKt.decodeString(new byte[]{}, 40));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 36));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                WorkLogEntity entity = new WorkLogEntity();
                // wid is read back as an int, although insert binds it as a long.
                entity.setWid(query.getInt(columnIndexOrThrow));
                entity.setTag(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                entity.setDetail(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.worklog.dao.WorkLogDao
    public WorkLogEntity getLatest() {
        String str = Base64DecodeKt.decodeString(new byte[]{}, 212);
        // No argument slots, because this query takes no parameters.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(Base64DecodeKt.decodeString(new byte[]{}, 248), 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, Base64DecodeKt.decodeString(new byte[]{}, 54));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 130));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, Base64DecodeKt.decodeString(new byte[]{}, 206));
            WorkLogEntity entity = null;
            // Only the first row is mapped; an empty result leaves entity null, so callers get
            // null on an empty table.
            if (query.moveToFirst()) {
                WorkLogEntity entity2 = new WorkLogEntity();
                entity2.setWid(query.getInt(columnIndexOrThrow));
                entity2.setTag(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                entity2.setDetail(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                entity = entity2;
            }
            return entity;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
