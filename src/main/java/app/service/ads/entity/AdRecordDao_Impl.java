package app.service.ads.entity;

import androidx.room.RoomDatabase;

// Hand-written in the form Room 2.3 generates (the build runs no Room processor): the DAO declares no queries.
public final class AdRecordDao_Impl implements AdRecordDao {
    private final RoomDatabase __db;

    public AdRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
