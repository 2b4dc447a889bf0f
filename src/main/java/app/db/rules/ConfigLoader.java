package app.db.rules;

import app.feature.ad.dispatch.BackoffAction;

public abstract class ConfigLoader {
    public abstract String getLabel();

    public abstract Verdict load (BackoffAction interactor) throws LookupException;
}
