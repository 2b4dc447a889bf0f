package app.db.events;

import app.db.events.store.UserEntity;

public final class EventCache {

  private int cachedId;
  private UserEntity cachedLookup;

  // Keeps only the most recently loaded entry and returns it again for the same id.
  public UserEntity loadLookup(int id) {
    if (id == cachedId) {
      return cachedLookup;
    }
    final UserEntity lookup = CacheDatabaseHolder.INSTANCE.getUserDao().findById(id);
    cachedId = id;
    cachedLookup = lookup;
    return lookup;
  }

  /**
   * Key must be a Number; only its int value is used, so larger long ids wrap.
   */
  public Object lookup(Object key) {
    return loadLookup(((Number) key).intValue());
  }
}
