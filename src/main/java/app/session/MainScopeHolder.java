/*
 * A CoroutineScopeOwner backed by kotlinx MainScope whose setActive does nothing.
 */
package app.session;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * <p>
 * Main scope holder.
 */
public final class MainScopeHolder implements CoroutineScopeOwner {

    @Override
    public CoroutineScope getScope() {
        // A new MainScope is created on every call, so separate callers get independent scopes.
        return CoroutineScopeKt.MainScope();
    }

    @Override
    public void setActive(boolean active) {

    }
}
