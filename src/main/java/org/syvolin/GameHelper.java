package org.syvolin;

/**
 * The type of GLGame's arHelper field, which nothing sets or reads.
 */
public final class GameHelper {
}
