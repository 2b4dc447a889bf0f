/*
 * Implements the key-value DAO for KvEntry rows on a Room database. Inserts and updates run
 * through adapters built once in the constructor, each wrapped in its own transaction. Upsert
 * wraps the inherited logic in a transaction the same way. findByKey runs a one-parameter query
 * and turns the first matching row into a KvEntry, or returns null. Both write adapters bind the
 * six entry fields in one fixed order: key, textValue, intValue, longValue, createdAt, updatedAt.
 */
package app.data.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;

public final class EntityDao extends KvDao {
    /**
     * The database is shared by every adapter and query here and is the target of all transaction
     * calls.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<KvEntry> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<KvEntry> updateAdapter;

    public EntityDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Room compiles the statement text from createQuery once and reuses it for each insert, so
        // bind must fill the same placeholder positions every time.
        this.insertAdapter = new EntityInsertionAdapter<KvEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                return NativeStringDecryptor.decrypt(new byte[]{}, 46);
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, KvEntry kvEntry) {
                // Null strings go in as SQL NULL because bindString does not accept null; the four
                // numeric fields are bound directly.
                if (kvEntry.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, kvEntry.key);
                }
                if (kvEntry.textValue == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, kvEntry.textValue);
                }
                supportSQLiteStatement.bindLong(3, kvEntry.intValue);
                supportSQLiteStatement.bindLong(4, kvEntry.longValue);
                supportSQLiteStatement.bindLong(5, kvEntry.createdAt);
                supportSQLiteStatement.bindLong(6, kvEntry.updatedAt);
            }
        };
        // Key-only adapter; built but never kept
        new EntityDeletionOrUpdateAdapter<KvEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                return NativeStringDecryptor.decrypt(new byte[]{}, 2);
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, KvEntry kvEntry) {
                if (kvEntry.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, kvEntry.key);
                }
            }
        };
        // Performs the row update: positions 1 to 6 carry the new values, and the key is bound
        // again at position 7.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KvEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                return Base64DecodeKt.decodeString(new byte[]{},
                        212);
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, KvEntry kvEntry) {
                if (kvEntry.key == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, kvEntry.key);
                }
                if (kvEntry.textValue == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, kvEntry.textValue);
                }
                supportSQLiteStatement.bindLong(3, kvEntry.intValue);
                supportSQLiteStatement.bindLong(4, kvEntry.longValue);
                supportSQLiteStatement.bindLong(5, kvEntry.createdAt);
                supportSQLiteStatement.bindLong(6, kvEntry.updatedAt);
                // The key is bound a second time, so the statement text must have a seventh
                // placeholder for it.
                if (kvEntry.key == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, kvEntry.key);
                }
            }
        };
    }

    @Override
    public void insert(KvEntry kvEntry) {
        // Room throws here if the thread is inside a suspending transaction, so this blocking
        // write is kept out of coroutine transactions.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(kvEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(KvEntry kvEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(kvEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public KvEntry upsert(KvEntry kvEntry) {
        // Unlike insert and update, there is no suspending-transaction assertion here. Whatever
        // the inherited upsert writes commits or rolls back as one unit.
        this.database.beginTransaction();
        try {
            super.upsert(kvEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // Returns the same object the caller passed in, not a row re-read from the database.
        return kvEntry;
    }

    @Override
    public KvEntry findByKey(String str) {
        KvEntry kvEntry;
        NativeStringDecryptor.decrypt(new byte[]{}, 95);
        // The acquired query object comes from a pool sized for one argument; the finally block
        // must release it, or the pooled object is never returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(NativeStringDecryptor.decrypt(new byte[]{}, 25), 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // Passing false uses the cursor directly instead of a copy, and null means no cancellation
        // signal.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result set lacks that column, so
            // a schema mismatch fails loudly instead of reading the wrong index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 1));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 91));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 183));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 94));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, NativeStringDecryptor.decrypt(new byte[]{}, 179));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, Base64DecodeKt.decodeString(new byte[]{}, 1));
            // With zero rows, moveToFirst is false and the method returns null; with several rows,
            // only the first is read.
            if (query.moveToFirst()) {
                // Only the two string columns get isNull checks; the four numeric columns are read
                // directly, and the six values are passed to the constructor by position.
                kvEntry = new KvEntry(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6));
            } else {
                kvEntry = null;
            }
            return kvEntry;
        } finally {
            // The cursor is closed before the query object is released, on both the return path
            // and the exception path.
            query.close();
            acquire.release();
        }
    }
}
