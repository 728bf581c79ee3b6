package com.appbrain.cache;

import java.util.HashMap;

/**
 * Stands in for the SDK's in-memory cache map.
 */
final class CacheMap extends HashMap {
}
