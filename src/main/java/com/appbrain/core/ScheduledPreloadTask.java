/*
 * Delayed runnable that InterstitialManager posts to retry a backed-off preload through
 * onScheduledPreload.
 */
package com.appbrain.core;

final class ScheduledPreloadTask implements Runnable {

    final InterstitialManager manager;

    ScheduledPreloadTask(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.onScheduledPreload();
    }
}
