package app.service.ads.entity;

import androidx.room.Entity;

@Entity(
    tableName = "adRecord"
)
public final class AdRecord {}
