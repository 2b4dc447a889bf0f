/*
 * Contract for objects that supply a CoroutineScope and can be switched active or inactive.
 */
package app.session;

import kotlinx.coroutines.CoroutineScope;

public interface CoroutineScopeOwner {
    CoroutineScope getScope();
    void setActive(boolean active);
}
