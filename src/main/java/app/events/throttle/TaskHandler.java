package app.events.throttle;

import app.feature.ad.dispatch.BackoffAction;

public abstract class TaskHandler {
    public abstract void handle (BackoffAction input);
}
