package com.appbrain.mediationflow;

/**
 * Stands in for the SDK's event states; values()[i] is the state stored as i.
 */
final class EventState {
    static final int PENDING = 1;
    static final int LOADED = 2;
    static final int LOAD_ENDED = 3;
    static final int COMPLETED = 4;

    static int[] values() {
        return new int[] {PENDING, LOADED, LOAD_ENDED, COMPLETED};
    }
}
