package app.service.ads.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(
    tableName = "adRecord"
)
public final class AdRecord {
    // Room wants a key on every entity.
    @PrimaryKey(autoGenerate = true)
    public long id;
}
