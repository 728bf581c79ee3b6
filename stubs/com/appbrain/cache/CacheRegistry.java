package com.appbrain.cache;

/**
 * Stands in for the SDK's registry of the caches refreshed at every start. The server stand-in
 * serves none of their values, so each holds nothing and a refresh loads nothing.
 */
final class CacheRegistry {
  private static final Cache EMPTY = new Cache() {
    @Override
    public Object get() {
      return null;
    }

    @Override
    public void refresh() {
    }
  };

  static Cache primaryCache() {
    return EMPTY;
  }

  static Cache secondaryCache() {
    return EMPTY;
  }

  static Cache tertiaryCache() {
    return EMPTY;
  }
}
