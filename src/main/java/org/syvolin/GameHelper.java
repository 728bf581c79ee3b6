package org.syvolin;

/**
 * The type of GLGame's gameHelper field, which nothing sets or reads.
 */
public final class GameHelper {
}
