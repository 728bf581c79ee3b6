/*
 * Empty abstract base type; it declares no fields or methods of its own.
 */
package com.appbrain.cache;

public abstract class BaseMarker {
}
