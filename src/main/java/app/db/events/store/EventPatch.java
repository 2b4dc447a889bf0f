package app.db.events.store;

import androidx.room.ColumnInfo;

/**
 * Column names must match EventEntity's; Room picks the row by the primary key among them and
 * writes the rest.
 */
public final class EventPatch {
    @ColumnInfo(name = "id")
    private long eventId;
    @ColumnInfo(name = "flags")
    private int flags;
    @ColumnInfo(name = "updated_at")
    private long updatedAt;

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final long getEventId() {
        return this.eventId;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(long l) {
        this.updatedAt = l;
    }

    public final void setEventId(long l) {
        this.eventId = l;
    }

    public final int getFlags() {
        return this.flags;
    }
}
