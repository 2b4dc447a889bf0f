/*
 * Wraps one UserEntity created with the object and exposes it. The row id is read from that entity
 * on each call.
 */
package app.core.task.analytics.events;

import app.db.events.store.UserEntity;

public final class Logger2 {

    private UserEntity entity = new UserEntity();

    public final UserEntity getEntity() {
        return entity;
    }

    public final int getRowId() {
        return entity.getRowId();
    }
}
