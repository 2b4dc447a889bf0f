/*
 * Subclasses map a BaseEvent to a Verdict under a label, and may throw LookupException.
 */
package app.db.rules;

import app.event.dispatch.BaseEvent;

public abstract class ConfigLoader {
    public abstract String getLabel();

    public abstract Verdict load (BaseEvent event) throws LookupException;
}
