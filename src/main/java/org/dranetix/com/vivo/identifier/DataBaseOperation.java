/*
 * Reads, deletes and bulk-inserts rows through the Android ContentResolver, choosing the target
 * content URI by an integer type. getUri maps types 0 to 7 to a URI: some types use a fixed prefix
 * and others append a caller value to it. queryValue only accepts types 0 to 5 and returns one
 * column of the first row. bulkInsert2 only accepts types 6 and 7. deleteRows builds its own URI
 * for type 6 instead of calling getUri. All three methods catch exceptions, log them and report
 * failure as null or false instead of throwing.
 */
package org.dranetix.com.vivo.identifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;
import app.logging.Logger2;

public class DataBaseOperation {
    private static final String nativeText255 = NativeStringDecryptor.decryptToString(new byte[]{}, 255);
    private static final String nativeText146 = NativeStringDecryptor.decryptToString(new byte[]{}, 146);
    private static final String encodedText179 = Base64DecodeKt.decodeString(new byte[]{}, 179);
    private static final String encodedText140 = Base64DecodeKt.decodeString(new byte[]{}, 140);
    private static final String nativeText132 = NativeStringDecryptor.decryptToString(new byte[]{}, 132);
    private static final String encodedText165 = Base64DecodeKt.decodeString(new byte[]{}, 165);
    private static final String encodedText118 = Base64DecodeKt.decodeString(new byte[]{}, 118);
    private static final String encodedText223 = Base64DecodeKt.decodeString(new byte[]{}, 223);
    private static final String nativeText119 = NativeStringDecryptor.decryptToString(new byte[]{}, 119);
    private static final String encodedText141 = Base64DecodeKt.decodeString(new byte[]{}, 141);
    private static final String nativeText159 = NativeStringDecryptor.decryptToString(new byte[]{}, 159);
    private static final int URI_TYPE_0 = 0;
    private static final int URI_TYPE_1 = 1;
    private static final int URI_TYPE_2 = 2;
    private static final int URI_TYPE_3 = 3;
    private static final int URI_TYPE_4 = 4;
    private static final int URI_TYPE_5 = 5;
    private static final int URI_TYPE_6 = 6;
    private static final int URI_TYPE_7 = 7;
    /**
     * Supplies the ContentResolver for every operation; it is kept as given, so a short-lived
     * Context passed in stays referenced for the life of this object.
     */
    private Context context;

    public DataBaseOperation(Context context) {
        this.context = context;
    }

    /**
     * Returns the string in one named column of the first result row, or null when the type is out
     * of range, the provider gives no cursor, there are no rows, or the query throws. For example,
     * queryValue(7, "x") returns null without querying, even though getUri knows type 7.
     */
    public String queryValue(int uriType, String condition) {
        Cursor cursor = null;
        // Only the types 0 to 5 can be queried
        Uri uri = uriType <= 5 ? getUri(uriType, condition) : null;
        if (uri == null) {
            return null;
        }
        try {
            // A null projection, selection and sort order asks the provider for all columns and
            // rows in its default order.
            cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            String str = null;
            if (cursor != null) {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    str = cursor.getString(cursor.getColumnIndex(NativeStringDecryptor.decryptToString(new byte[]{}, 82)));
                }
            } else {
                // A null cursor means the provider could not be reached or returned nothing, so
                // the method logs it and falls through with a null result.
                String logTag = NativeStringDecryptor.decryptToString(new byte[]{}, 1);
                String logMessage = Base64DecodeKt.decodeString(new byte[]{80, 70, 107, 118, 86, 121, 49, 57, 84,
                        52, 102, 83, 122, 73, 49, 55, 81, 83, 115, 103, 120, 71,
                        83, 83, 82, 85, 122, 111, 48, 108, 76, 48, 111, 70, 70,
                        120, 98, 103, 61, 61, 10}, 247);
                Logger2.logVerboseLegacy(logTag, logMessage);
            }
            String value = (cursor == null) ? str : str;
            if (cursor != null) {
                cursor.close();
                return value;
            }
            return value;
        } catch (Exception e) {
            Logger2.logInfo(Base64DecodeKt.decodeString(new byte[]{}, 29),
                    Base64DecodeKt.decodeString(new byte[]{}, 125));
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Deletes rows from the type 6 provider, whose URI ends in selectionKeyName; any other type
     * returns false at once. oldCondition and newCondition are passed as selection arguments in
     * that order. Returns true only when at least one row was removed, so a delete that matches
     * nothing reports false.
     */
    public boolean deleteRows(int uriType, String selectionKeyName, String oldCondition, String newCondition) {
        Uri uri = null;
        if (uriType == 6) {
            // This prefix is decoded separately from the one getUri uses for type 6.
            uri = Uri.parse(NativeStringDecryptor.decryptToString(new byte[]{}, 235) + selectionKeyName);
        }
        if (uri == null) {
            return false;
        }
        try {
            String selection = NativeStringDecryptor.decryptToString(new byte[]{}, 18);
            int executeCount = this.context.getContentResolver().delete(uri, selection,
                    new String[]{oldCondition, newCondition});
            Logger2.logVerboseLegacy(Base64DecodeKt.decodeString(new byte[]{}, 166),
                    NativeStringDecryptor.decryptToString(new byte[]{}, 160) + executeCount);
            if (executeCount != 0) {
                return true;
            }
        } catch (Exception e) {
            Logger2.logInfo(Base64DecodeKt.decodeString(new byte[]{}, 189),
                    NativeStringDecryptor.decryptToString(new byte[]{}, 46));
        }
        return false;
    }

    /**
     * Types 0, 3 and 5 ignore value and give a fixed URI; types 1, 2, 4, 6 and 7 append value to a
     * prefix. Any other type leaves uri null, which each caller treats as failure.
     */
    private Uri getUri(int uriType, String value) {
        Uri uri = null;
        switch (uriType) {
            case 0:
                uri = Uri.parse(NativeStringDecryptor.decryptToString(new byte[]{}, 220));
                break;
            case 1:
                uri = Uri.parse(Base64DecodeKt.decodeString(new byte[]{}, 220) + value);
                break;
            case 2:
                uri = Uri.parse(NativeStringDecryptor.decryptToString(new byte[]{}, 254) + value);
                break;
            case 3:
                uri = Uri.parse(Base64DecodeKt.decodeString(new byte[]{}, 81));
                break;
            case 4:
                uri = Uri.parse(NativeStringDecryptor.decryptToString(new byte[]{}, 227) + value);
                break;
            case 5:
                uri = Uri.parse(Base64DecodeKt.decodeString(new byte[]{}, 250));
                break;
            case 6:
                uri = Uri.parse(NativeStringDecryptor.decryptToString(new byte[]{}, 196) + value);
                break;
            case 7:
                uri = Uri.parse(NativeStringDecryptor.decryptToString(new byte[]{}, 89) + value);
                break;
        }
        return uri;
    }

    /**
     * Inserts all values in one bulkInsert call and returns true when the provider reports a
     * nonzero row count. For example, an empty array normally yields 0 and so false; an exception
     * is logged and also gives false.
     */
    public boolean bulkInsert2(int uriType, String value, ContentValues[] values) {
        // Only the types 6 and 7 accept inserts
        Uri uri = (uriType == 6 || uriType == 7) ? getUri(uriType, value) : null;
        if (uri == null) {
            return false;
        }
        try {
            int returnSizeFive = this.context.getContentResolver().bulkInsert(uri, values);
            String logTag = Base64DecodeKt.decodeString(new byte[]{90, 105, 116, 54, 75, 72, 77, 74, 85, 75, 84, 65, 55, 103, 61, 61, 10}, 86);
            Logger2.logVerboseLegacy(logTag, Base64DecodeKt.decodeString(new byte[]{}, 245) + returnSizeFive);
            if (returnSizeFive != 0) {
                return true;
            }
        } catch (Exception e) {
            Logger2.logInfo(Base64DecodeKt.decodeString(new byte[]{}, 143),
                    NativeStringDecryptor.decryptToString(new byte[]{}, 193));
        }
        return false;
    }
}
