/*
 * Empty public final class with no members or behavior.
 */
package com.appbrain.core;

public final class Placeholder {
}
